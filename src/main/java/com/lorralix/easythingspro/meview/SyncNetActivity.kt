/*
 * Drives a sync screen for the network passed in the intent, using one button whose meaning
 * follows btnStatus. Each tap on startSync goes through doSync: START or FAIL enter the syncing
 * state via scanDevice, STOP returns to START via stopScan, and SUCCESS closes the screen and
 * posts an AddDeviceEvent. A main-looper handler treats a TIMEOUT message as a failed BLE login
 * and disconnects the mesh, while LoginEvent updates the BLE login flag held by DevicesFragment.
 */
package com.lorralix.easythingspro.meview

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.bean.NetworkBean
import com.lorralix.easythingspro.databinding.ActivityUploadDevicesBinding
import com.lorralix.easythingspro.event.AddDeviceEvent
import com.lorralix.easythingspro.event.LoginEvent
import com.lorralix.easythingspro.mainview.DevicesFragment
import com.lorralix.telinkblemeshlib.MeshDevice
import com.lorralix.telinkblemeshlib.MeshManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class SyncNetActivity : BaseToolBarActivity() {
    lateinit var binding: ActivityUploadDevicesBinding
    lateinit var networkBean: NetworkBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUploadDevicesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Requires a NetworkBean under the "network" key; the cast throws if it is missing or of
        // another type.
        networkBean = intent.getSerializableExtra("network") as NetworkBean
        with(binding.headView) {
            done.visibility = View.GONE
            title.setText(R.string.sync_network)
        }
        val toolBar = binding.headView.toolBar
        initToolbar(toolBar)
        // Must run before any tap can arrive, because scanDevice, stopScan and uploadSuccess all
        // use the lateinit animation.
        setAnimation()
        binding.startSync.setOnClickListener { doSync() }
        binding.btnCancel.setOnClickListener { finish() }
    }


    /**
     * Button states kept in btnStatus; doSync reads them to decide what a tap on startSync does.
     */
    val START = 0
    val STOP = 1
    val FAIL = 2
    val SUCCESS = 3
    var btnStatus = START
    var isSyncing = false
    /**
     * Message codes for handler: TIMEOUT is 0 and SYNC is 111, and stopScan removes pending
     * messages with either code.
     */
    private var TIMEOUT = 0
    private val SYNC = 111

    private fun doSync() {
        when (btnStatus) {
            START -> scanDevice()
            STOP -> stopScan()
            FAIL -> scanDevice()
            SUCCESS -> {
                finish()
                EventBus.getDefault().post(AddDeviceEvent())
            }
        }
    }

    lateinit var animation: RotateAnimation
    val tempDeviceMap = HashMap<Int, MeshDevice>()
    private fun stopScan() {
        DevicesFragment.setBLELogin(false)
        // Clears any pending timeout so the handler does not disconnect the mesh after the user
        // has already stopped.
        handler.removeMessages(TIMEOUT)
        handler.removeMessages(SYNC)
        binding.ivSyncDevice.setImageResource(R.mipmap.sync_4)
        binding.startSync.setText(R.string.start_sync)
        btnStatus = START
        MeshManager.getInstance().stopScanNode()
        animation.cancel()
    }


    /**
     * Runs on the main thread; returning true marks each message as handled by this callback.
     */
    val handler = Handler(Looper.getMainLooper()) { msg ->
        if (msg.what == TIMEOUT) {
            DevicesFragment.setBLELogin(false)
            println("fail 111")
            MeshManager.getInstance().disconnect()
        } else if (msg.what == SYNC) {
        }
        true
    }

    private fun getDevices() {
    }

    /**
     * Switches the UI into the syncing state and sets btnStatus to STOP, so the next tap on
     * startSync calls stopScan.
     */
    private fun scanDevice() {
        isSyncing = false
        btnStatus = STOP
        binding.startSync.setText(R.string.cancel)
        binding.ivSyncDevice.setImageResource(R.mipmap.sync_1)
        binding.syncLoad.visibility = View.VISIBLE
        binding.syncTip.setText(R.string.syncing)
        binding.syncLoad.startAnimation(animation)
    }

    /**
     * Rotates 0 to 360 degrees around the view's centre, one turn per 1000 ms at constant speed,
     * repeating until cancelled; with fillAfter false the view returns to its unrotated pose when
     * stopped.
     */
    private fun setAnimation() {
        animation = RotateAnimation(
            0f,
            360f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        val lin = LinearInterpolator()
        animation.interpolator = lin
        animation.duration = 1000
        animation.repeatCount = Animation.INFINITE
        animation.fillAfter = false
    }

    /**
     * Puts the button into SUCCESS, so its next tap finishes the activity and posts
     * AddDeviceEvent, and hides cancel so that button is the only way onward.
     */
    private fun uploadSuccess() {
        btnStatus = SUCCESS
        binding.ivSyncDevice.setImageResource(R.mipmap.sync_3)
        binding.syncLoad.visibility = View.GONE
        animation.cancel()
        binding.syncTip.setText(R.string.sync_ok)
        binding.startSync.visibility = View.VISIBLE
        binding.btnCancel.visibility = View.GONE
        binding.startSync.setText(R.string.ok)
    }

    @Subscribe
    fun getLoginEvent(event: LoginEvent) {
        // A successful login sets the BLE login flag in DevicesFragment before getDevices runs; a
        // failed one clears it.
        if (event.loginStatus) {
            println("loginStatus u true")
            DevicesFragment.setBLELogin(true)
            getDevices()
        } else {
            println("loginStatus u false")
            DevicesFragment.setBLELogin(false)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        println(" upload onDestroy")
    }
}
