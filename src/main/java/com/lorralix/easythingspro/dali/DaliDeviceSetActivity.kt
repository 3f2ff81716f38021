/*
 * Shows and edits the settings of one DALI device, chosen by the gateway id and DALI address
 * passed in the intent and loaded from UartDaliDeviceManager. On creation it sends requests
 * through UartDaliManager for the level range, both CCT ranges, the failure and power-on states
 * and the fade values. Replies arrive as EventBus events in the getEvent overloads, which store
 * them in fields that start at -1 and fill the labels. Each row's click opens an editor with the
 * cached values or, while a value is still -1, repeats the request behind a loading dialog whose
 * 2-second timeout runs through handler and is cancelled by the matching reply. Device type
 * changes and deletion are announced as DaliDeviceEvent posts.
 */
package com.lorralix.easythingspro.dali

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import com.lorralix.commonpart.dialogFragments.ChooseDialog
import com.lorralix.commonpart.dialogFragments.ContentChooseDialog
import com.lorralix.commonpart.dialogFragments.DialogClickListener
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.bean.Contents
import com.lorralix.easythingspro.dali.event.DaliDeviceEvent
import com.lorralix.easythingspro.dali.event.DaliDeviceStateEvent
import com.lorralix.easythingspro.dali.event.DaliRangeEvent
import com.lorralix.easythingspro.dali.event.FadeEvent
import com.lorralix.easythingspro.databinding.ActivityDaliDeviceSetBinding
import com.lorralix.easythingspro.dialog.ItemDialog
import com.lorralix.easythingspro.dialog.UpdateDialog
import com.lorralix.easythingspro.utils.ToastUtil
import com.lorralix.easythingspro.gone
import com.lorralix.easythingspro.visible
import com.lorralix.telinkblemeshlib.db.UartDaliDeviceManager
import com.lorralix.telinkblemeshlib.models.UartDaliDevice
import com.lorralix.telinkblemeshlib.models.UartDaliManager

import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class DaliDeviceSetActivity : BaseToolBarActivity() {

    lateinit var binding: ActivityDaliDeviceSetBinding

    /**
     * Both ids fall back to 0 when the intent lacks the extra, and together they pick the device
     * record and address every request below.
     */
    var gwId: Int = 0
    var daliAddress: Int = 0
    /**
     * Assigned in onCreate before any listener or event handler can run, and all later methods
     * read it.
     */
    lateinit var deviceBean: UartDaliDevice
    /**
     * Set to true only by a row click that re-requests data, and read by the event handlers to
     * decide whether to close the loading dialog and cancel the timeout. Only the timeout callback
     * sets it back to false.
     */
    var isReload: Boolean = false

    /**
     * Replaced with a new dialog on each reload, so only the latest one can be dismissed or marked
     * failed.
     */
    var updateDialog: UpdateDialog? = null

    /**
     * The value -1 means the device has not reported yet, and the click listeners test for it to
     * choose between reloading and opening the editor. Each min/max pair is shown only once both
     * halves are known.
     */
    var minLevel: Int = -1
    var maxLevel: Int = -1
    var minCct: Int = -1
    var maxCct: Int = -1
    /**
     * Physical CCT limits, kept apart from the configured CCT range above and edited in the same
     * screen with isCctRange set to false.
     */
    var minCctP: Int = -1
    var maxCctP: Int = -1

    /**
     * Brightness values from DaliDeviceStateEvent, where 255 is shown as the mask text rather than
     * a level.
     */
    var failBr: Int = -1
    var powerBr: Int = -1

    /**
     * Both values come from one FadeEvent, so they leave -1 together.
     */
    var fadeTime: Int = -1
    var fadeRate: Int = -1

    /**
     * Runs on the main looper so the failure dialog is touched on the UI thread. Any message that
     * gets delivered counts as a timeout, and returning true marks it handled. Replies cancel it
     * with removeMessages(0).
     */
    val handler = Handler(Looper.getMainLooper()) {
        isReload = false
        updateDialog?.showFail()
        true
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDaliDeviceSetBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initProgressBar()
        // The progress view stays up until a FadeEvent arrives or the 10-second fallback at the
        // end of this method fires.
        showProgress()

        val toolBar = binding.headView.toolBar
        initToolbar(toolBar)
        binding.headView.done.gone()
        binding.headView.title.setText(R.string.edit_device)

        gwId = intent.getIntExtra("gwId", 0)
        daliAddress = intent.getIntExtra("daliAddress", 0)
        deviceBean = UartDaliDeviceManager.getInstance(this).getDevice(daliAddress, gwId)

        binding.shortAddr.setText(deviceBean.daliAddress.toString())
        binding.deviceType.setText(deviceBean.deviceType)

        // The two CCT rows are made visible only for this exact type string, and doType toggles
        // them later.
        if (deviceBean.deviceType == "DT8 CCT") {
            binding.rlCctRange.visible()
            binding.rlCctPhysicalRange.visible()
        }

        binding.rlLevelRange.setOnClickListener {
            if (minLevel != -1 && maxLevel != -1) {
                val intent = Intent(this, LevelRangeActivity::class.java)
                intent.putExtra("gwId", gwId)
                intent.putExtra("daliAddress", daliAddress)
                intent.putExtra("minLevel", minLevel)
                intent.putExtra("maxLevel", maxLevel)
                startActivity(intent)
            } else {
                // isReload must be set before the request goes out, or a fast reply would leave
                // the loading dialog open until the timeout shows a failure.
                isReload = true
                doReload()
                UartDaliManager.getInstance().getLevelRange(gwId, daliAddress)
            }
        }
        binding.rlCctRange.setOnClickListener {
            if (minCct != -1 && maxCct != -1) {
                val intent = Intent(this, CctRangeActivity::class.java)
                intent.putExtra("gwId", gwId)
                intent.putExtra("daliAddress", daliAddress)
                intent.putExtra("isCctRange", true)
                intent.putExtra("minCct", minCct)
                intent.putExtra("maxCct", maxCct)
                startActivity(intent)
            } else {
                isReload = true
                doReload()
                UartDaliManager.getInstance().getCctRange(gwId, daliAddress)
            }
        }

        // This opens the same editor as the CCT range row, told apart only by isCctRange being
        // false.
        binding.rlCctPhysicalRange.setOnClickListener {
            if (minCctP != -1 && maxCctP != -1) {
                val intent = Intent(this, CctRangeActivity::class.java)
                intent.putExtra("gwId", gwId)
                intent.putExtra("daliAddress", daliAddress)
                intent.putExtra("isCctRange", false)
                intent.putExtra("minCct", minCctP)
                intent.putExtra("maxCct", maxCctP)
                startActivity(intent)
            } else {
                isReload = true
                doReload()
                UartDaliManager.getInstance().getCctPhysicalRange(gwId, daliAddress)
            }
        }

        // Failure and power-on states share one editor; brTye 1 marks failure and 2 marks
        // power-on.
        binding.rlSystemFailureState.setOnClickListener {
            if(failBr == -1){
                isReload = true
                doReload()
                UartDaliManager.getInstance().getSystemFailureState(gwId, daliAddress)
            }else{
                val intent = Intent(this, SystemFailStateActivity::class.java)
                intent.putExtra("gwId", gwId)
                intent.putExtra("daliAddress", daliAddress)
                intent.putExtra("br", failBr)
                intent.putExtra("brTye", 1)
                startActivity(intent)
            }
        }

        binding.rlPowerOnSate.setOnClickListener {
            if(powerBr == -1){
                isReload = true
                doReload()
                UartDaliManager.getInstance().getPowerOnState(gwId, daliAddress)
            }else{
                val intent = Intent(this, SystemFailStateActivity::class.java)
                intent.putExtra("gwId", gwId)
                intent.putExtra("daliAddress", daliAddress)
                intent.putExtra("br", powerBr)
                intent.putExtra("brTye", 2)
                startActivity(intent)
            }

        }

        // Fade time and fade rate rows send the same request, because one reply fills both fields.
        binding.rlFadeTime.setOnClickListener {
            if(fadeTime == -1){
                isReload = true
                doReload()
                UartDaliManager.getInstance().getFadeTimeAndFadeRate(gwId, daliAddress)
            }else{
                val intent = Intent(this, FadeActivity::class.java)
                intent.putExtra("gwId", gwId)
                intent.putExtra("daliAddress", daliAddress)
                intent.putExtra("isTime", true)
                intent.putExtra("fade", fadeTime)
                startActivity(intent)
            }
        }

        binding.rlFadeRate.setOnClickListener {
            if(fadeRate == -1){
                isReload = true
                doReload()
                UartDaliManager.getInstance().getFadeTimeAndFadeRate(gwId, daliAddress)
            }else{
                val intent = Intent(this, FadeActivity::class.java)
                intent.putExtra("gwId", gwId)
                intent.putExtra("daliAddress", daliAddress)
                intent.putExtra("isTime", false)
                intent.putExtra("fade", fadeRate)
                startActivity(intent)
            }
        }

        binding.deleteGw.setOnClickListener {
            doDeleteDevice()
        }

        // These first requests leave isReload false, so their replies only fill the labels and
        // never touch a loading dialog.
        UartDaliManager.getInstance().getLevelRange(gwId, daliAddress)
        UartDaliManager.getInstance().getCctRange(gwId, daliAddress)
        UartDaliManager.getInstance().getCctPhysicalRange(gwId, daliAddress)

        UartDaliManager.getInstance().getSystemFailureState(gwId, daliAddress)
        UartDaliManager.getInstance().getPowerOnState(gwId, daliAddress)

        UartDaliManager.getInstance().getFadeTimeAndFadeRate(gwId, daliAddress)

        binding.rlDeviceType.setOnClickListener {
            doType()
        }

        // A fallback dismissal, in case the FadeEvent that normally closes the progress view never
        // comes.
        binding.shortAddr.postDelayed({
            dismissProgress()
        }, 10000)
    }

    /**
     * Each call queues another message 0 for 2 seconds later. A single removeMessages(0) in a
     * reply clears every queued one, so repeated taps share one timeout fate.
     */
    private fun doReload() {
        updateDialog = UpdateDialog(this)
        updateDialog?.showTip(R.string.loading)
        handler.sendEmptyMessageDelayed(0, 2000)
    }

    /**
     * The list gives the type strings the user can pick; only "DT8 CCT" changes which rows are
     * shown.
     */
    private fun doType() {
        val listTypes = arrayListOf("DT6", "DT8 CCT", "DT8 XY", "DT8 RGBW", "DT8 RGBWA")
        val dialog = ItemDialog(this, listTypes)
        dialog.show()
        dialog.setListener(object : ItemDialog.ItemDialogListener {
            override fun onItemClick(position: Int, item: String) {
                // The manager is told of the change first. The local bean and label are updated
                // afterwards, then the bean is posted so other listeners see the new type.
                UartDaliManager.getInstance().changeDeviceTypeManually(deviceBean, item, this@DaliDeviceSetActivity)
                if(item == "DT8 CCT"){
                    println("getcct")
                    // Picking CCT requests both ranges again so their labels can fill in, with no
                    // loading dialog because isReload is left unchanged.
                    UartDaliManager.getInstance().getCctRange(gwId, daliAddress)
                    UartDaliManager.getInstance().getCctPhysicalRange(gwId, daliAddress)
                    binding.rlCctRange.visible()
                    binding.rlCctPhysicalRange.visible()
                }else{
                    binding.rlCctRange.gone()
                    binding.rlCctPhysicalRange.gone()
                }
                deviceBean.deviceType = item
                binding.deviceType.text = item
                EventBus.getDefault().post(DaliDeviceEvent(deviceBean))
            }
        })
    }

    /**
     * A MEMBER role is refused with a toast before any dialog opens; every other role value,
     * including null, continues.
     */
    private fun doDeleteDevice() {
        // Return if current netWork's role is not right
        when (Contents.currentNetRole) {
            "MEMBER" -> {
                ToastUtil.showToast(R.string.status_msg_no_permission)
                return
            }
            else -> {}
        }

        // The title is the delete word followed by the device's common name and a question mark.
        val deletedName = "${getString(R.string.delete)} ${deviceBean.commonName}?"
        val deleteMsg = getString(R.string.remove_dali_device_alert_msg)

        val alertDialog = ContentChooseDialog(
            deletedName,
            deleteMsg,
            getString(R.string.remove),
            okColor = getColor(R.color.deleteColor)
        )

        alertDialog.show(supportFragmentManager, ChooseDialog.TAG)
        alertDialog.setListener(object : DialogClickListener() {
            override fun onOkClick() {
                // Progress is shown before deleteDevice, which finishes the activity right after.
                showProgress()
                deleteDevice()
            }
        })
    }

    /**
     * The manager call runs before the remove event is posted, and result code 100 tells the
     * calling screen the device was removed.
     */
    private fun deleteDevice() {
        UartDaliManager.getInstance().deleteDeviceManually(deviceBean, this)
        EventBus.getDefault().post(DaliDeviceEvent(deviceBean, DaliDeviceEvent.msg_remove))
        setResult(100)
        finish()
    }

    /**
     * No gateway or address check is made here, unlike the range handler, so any delivered state
     * event updates this screen.
     */
    @Subscribe
    fun getEvent(event: DaliDeviceStateEvent) {
        println("DaliDeviceStateEvent->$event")
        if (event.msg == DaliDeviceStateEvent.msg_power_on) {
            // The !! and the Int cast throw if dataPoints is null or BRIGHTNESS is missing or not
            // an Int.
            powerBr = event.dataPoints!!["BRIGHTNESS"] as Int
            if (powerBr == 255) {
                binding.powerOnSate.setText(getString(R.string.mask))
            } else {
                binding.powerOnSate.setText(
                    UartDaliDevice.getConfigStateDetail(
                        powerBr
                    )
                )
            }
            // The dialog is closed only for a reload the user started; initial replies leave
            // isReload false and skip this.
            if (isReload) {
                updateDialog?.dismiss()
                handler.removeMessages(0)
            }
        } else if (event.msg == DaliDeviceStateEvent.msg_system_failure_state) {
            failBr = event.dataPoints!!["BRIGHTNESS"] as Int
            if (failBr == 255) {
                binding.systemFailureState.setText(getString(R.string.mask))
            } else {
                binding.systemFailureState.setText(
                    UartDaliDevice.getConfigStateDetail(
                        failBr
                    )
                )
            }
            if (isReload) {
                updateDialog?.dismiss()
                handler.removeMessages(0)
            }
        }
    }


    /**
     * Each reply carries one bound. The label is set only once the other bound of the same pair is
     * known.
     */
    @Subscribe
    fun getEvent(event: DaliRangeEvent) {
        println("DaliRangeEvent->$event")
        // Events for other devices or gateways are ignored, so the cached values stay tied to this
        // device.
        if (event.daliAddress == daliAddress && event.gatewayAddress == gwId) {
            if (event.msg == DaliRangeEvent.msg_range_min_level) {
                minLevel = event.value
                // Example: min level 10 arrives while maxLevel is still -1, so it is only stored.
                // When max 254 arrives, the label is built from 10 and 254 and any pending reload
                // dialog closes.
                if (maxLevel != -1) {
                    binding.levelRange.text =
                        UartDaliDevice.getConfigLevelRangeDetail(minLevel, maxLevel)
                    if (isReload) {
                        updateDialog?.dismiss()
                        handler.removeMessages(0)
                    }
                }
            } else if (event.msg == DaliRangeEvent.msg_range_max_level) {
                maxLevel = event.value
                if (minLevel != -1) {
                    binding.levelRange.text =
                        UartDaliDevice.getConfigLevelRangeDetail(minLevel, maxLevel)
                    if (isReload) {
                        updateDialog?.dismiss()
                        handler.removeMessages(0)
                    }
                }
            } else if (event.msg == DaliRangeEvent.msg_range_min_cct) {
                minCct = event.value
                if (maxCct != -1) {
                    binding.cctRange.text =
                        UartDaliDevice.getConfigCctRangeDetail(minCct, maxCct)
                    if (isReload) {
                        updateDialog?.dismiss()
                        handler.removeMessages(0)
                    }
                }
            } else if (event.msg == DaliRangeEvent.msg_range_max_cct) {
                maxCct = event.value
                if (minCct != -1) {
                    binding.cctRange.text =
                        UartDaliDevice.getConfigCctRangeDetail(minCct, maxCct)
                    if (isReload) {
                        updateDialog?.dismiss()
                        handler.removeMessages(0)
                    }
                }
            } else if (event.msg == DaliRangeEvent.msg_range_min_PhysicalCct) {
                minCctP = event.value
                if (maxCctP != -1) {
                    binding.cctPhysicalRange.text =
                        UartDaliDevice.getConfigCctRangeDetail(minCctP, maxCctP)
                    if (isReload) {
                        updateDialog?.dismiss()
                        handler.removeMessages(0)
                    }
                }
            }else if (event.msg == DaliRangeEvent.msg_range_max_PhysicalCct) {
                maxCctP = event.value
                if (minCctP != -1) {
                    binding.cctPhysicalRange.text =
                        UartDaliDevice.getConfigCctRangeDetail(minCctP, maxCctP)
                    if (isReload) {
                        updateDialog?.dismiss()
                        handler.removeMessages(0)
                    }
                }
            }
        }
    }


    /**
     * Both fade values are stored and shown from one event, which also closes any reload dialog
     * started from either fade row.
     */
    @Subscribe
    fun getEvent(event: FadeEvent) {
        println("FadeEvent->$event")
        fadeTime = event.fadeTime
        fadeRate = event.fadeRate
        binding.fadeTime.setText(
            UartDaliDevice.getConfigFadeTimeDetail(
                event.fadeTime,
                getString(R.string.seconds_simple).lowercase(Locale.ROOT)
            )
        )

        // The rate label uses its own unit string, while the time label above uses the lowercased
        // seconds string.
        binding.fadeRate.setText(
            UartDaliDevice.getConfigFadeRateDetail(event.fadeRate, getString(R.string.fade_rate_unit))
        )
        if (isReload) {
            updateDialog?.dismiss()
            handler.removeMessages(0)
        }
        // This dismisses the progress view opened in onCreate, so the screen unlocks as soon as
        // the first fade reply arrives.
        dismissProgress()
    }

}
