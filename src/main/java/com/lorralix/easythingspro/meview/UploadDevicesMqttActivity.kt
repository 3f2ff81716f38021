/*
 * Runs a one-screen device sync over MQTT: a tap starts waiting for device reports, and once the
 * reports pause, the collected devices are saved to the local database. The start button drives a
 * four-state machine held in btnStatus. A main-looper Handler carries two delayed messages: a
 * 15-second TIMEOUT that fails the sync if nothing is discovered, and a SYNC that fires after a
 * quiet period. EventBus subscribers feed discovered and updated devices into the shared
 * DeviceManager object and re-arm those messages, while gateway or connection loss shows a notice
 * or closes the screen.
 */
package com.lorralix.easythingspro.meview

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.lifecycle.lifecycleScope
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.bean.DeviceBean
import com.lorralix.easythingspro.bean.DeviceBeanManager
import com.lorralix.easythingspro.bean.MyConfig
import com.lorralix.easythingspro.dao.DataBase
import com.lorralix.easythingspro.databinding.ActivityUploadDevicesBinding
import com.lorralix.easythingspro.event.AddDeviceEvent
import com.lorralix.easythingspro.event.MqttConnectEvent
import com.lorralix.easythingspro.event.mqttevent.DeviceMqttEvent
import com.lorralix.easythingspro.event.mqttevent.GwStatusEvent
import com.lorralix.easythingspro.mainview.DevicesFragment
import com.lorralix.easythingspro.mqtt.MqttDevice
import com.lorralix.easythingspro.utils.DataStoreUtils
import com.lorralix.easythingspro.utils.DeviceUtils
import com.lorralix.telinkblemeshlib.MeshDevice
import com.lorralix.telinkblemeshlib.MeshDeviceType
import com.lorralix.telinkblemeshlib.MeshManager
import com.lorralix.telinkblemeshlib.MeshNetwork
import com.lorralix.telinkblemeshlib.db.MeshAddressManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class UploadDevicesMqttActivity : BaseToolBarActivity() {
    /**
     * Handler message code for the discovery deadline. Its value equals START, but TIMEOUT is only
     * used as a Message.what and START only as a btnStatus value, so the two are never compared.
     */
    private val TIMEOUT = 0
    val START = 0
    val STOP = 1
    val FAIL = 2
    val SUCCESS = 3
    lateinit var binding: ActivityUploadDevicesBinding
    lateinit var animation: RotateAnimation
    /**
     * Read by doSync on each tap: START and FAIL begin a scan, STOP cancels it and SUCCESS closes
     * the screen. The SYNC handler also reads it to ignore late messages.
     */
    var btnStatus = START
    var isSyncing = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUploadDevicesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.headView.done.visibility = View.GONE
        binding.headView.title.setText(R.string.sync_all_devices)
        initToolbar(binding.headView.toolBar)
        setAnimation()
        binding.startSync.setOnClickListener {
            doSync()
        }
        binding.btnCancel.setOnClickListener {
            finish()
        }
    }

    private fun doSync() {
        when (btnStatus) {
            START -> {
                scanDevice()
            }

            STOP -> {
                stopScan()
            }

            FAIL -> {
                scanDevice()
            }

            SUCCESS -> {
                // finish() only schedules teardown, so the AddDeviceEvent post after it still runs
                // during this call.
                finish()
                EventBus.getDefault().post(AddDeviceEvent())
            }

        }
    }

    private fun stopScan() {
        DevicesFragment.setBLELogin(false)
        // Removing both pending messages keeps a queued deadline or quiet-period message from
        // switching the screen to fail or done after the user stopped.
        handler.removeMessages(TIMEOUT)
        handler.removeMessages(SYNC)
        binding.ivSyncDevice.setImageResource(R.mipmap.sync_4)
        binding.startSync.setText(R.string.start_sync)
        btnStatus = START
        binding.syncTip.setText(R.string.sync_local_devices_with_phone)
        MeshManager.getInstance().stopScanNode()
        animation.cancel()
    }

    private fun scanDevice() {
        isSyncing = false
        // Setting STOP first makes the next tap cancel the scan, and it lets a later SYNC pass the
        // START guard.
        btnStatus = STOP
        binding.startSync.setText(R.string.stop_sync)
        binding.ivSyncDevice.setImageResource(R.mipmap.sync_1)
        binding.syncLoad.visibility = View.VISIBLE
        binding.syncTip.setText(R.string.getting_local_device_info)
        //超时
        getDevice()
        binding.syncLoad.startAnimation(animation)
    }

    private fun setAnimation() {
        // Turns the view a full circle about its centre (0.5 of its own width and height) once per
        // second. A repeatCount of -1 keeps it spinning until stopScan, uploadSuccess or
        // getDeviceFail calls cancel().
        animation =
            RotateAnimation(
                0f,
                360f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            );
        val lin = LinearInterpolator();
        animation.interpolator = lin;
        animation.duration = 1000
        animation.repeatCount = -1;
        animation.fillAfter = false;//动画播放完成后控件是否显示为动画的最后一个动作状态，true：显示；false：不显示
    }

    val tempDeviceMap = HashMap<Int, MeshDevice>()
    /**
     * Built on the main looper, so both messages update views on the UI thread whichever thread
     * posted them. The lambda reads SYNC, which is declared further down, only when a message
     * arrives, and by then that property is set.
     */
    val handler: Handler = Handler(Looper.getMainLooper(), Handler.Callback { msg ->
        when (msg.what) {
            TIMEOUT -> {
                getDeviceFail()
                DevicesFragment.setBLELogin(false)
                //超时
                println("fail 111")
                // On timeout the mesh link is dropped along with the BLE login flag, and the
                // screen stays in FAIL so that a tap retries.
                MeshManager.getInstance().disconnect()
            }

            SYNC -> {
                //如果一段时间没有收到设备状态，则认为同步完成
                if (btnStatus == START) {
                    return@Callback true
                }
                // A device_statue can post SYNC without any discovery, so the list may be empty
                // here. Because DeviceManager is an object, the list may also still hold devices
                // from an earlier run.
                if (DeviceManager.getAll().size == 0) {
                    getDeviceFail()
                    println("fail 2222")
                } else {
                    println("开始同步---")
                    insertDevice()
                    isSyncing = true
                    uploadSuccess()

                }
            }
        }
        return@Callback true
    })

    private fun insertDevice() {
        // The network id tags each new row, while the name and password build the MeshNetwork that
        // every address is registered under.
        val netId = DataStoreUtils.getString("current_net_id", "")
        println("DeviceManager.getAll()->" + DeviceManager.getAll())
        val netName = DataStoreUtils.getString("current_net_name", "")
        val netPwd = DataStoreUtils.getString("current_net_pwd", "")

        val network = MeshNetwork(
            netName,
            netPwd,
        )

        for (device in DeviceManager.getAll()) {
            println("device->$device")
            // Each address is appended to the mesh address table even when a database row already
            // exists for it; only the row insert below is skipped for known addresses.
            MeshAddressManager.getInstance(this).append(device.address, network)
            val deviceByAddress = DeviceBeanManager.getDeviceBeanByAddress(
                device.address,
            )
            if (deviceByAddress == null) {
                //不存在的时候插入
                val mac = device.mac ?: ""
                // high byte of the device type is the vendor part, low byte the type part
                val deviceBean = DeviceBean(
                    0L,
                    shortAddress = device.address,
                    mac = mac,
                    type = (device.deviceType!! shr 8) and 0xff,
                    subtype = device.deviceType!! and 0xff,
                    name = DeviceUtils.getDeviceName(
                        this,
                        MeshDeviceType((device.deviceType!! shr 8) and 0xff, device.deviceType!! and 0xff),
                        device.address
                    ),
                    network_id = netId,
                )
                println("add deviceBean>$deviceBean")
                // The insert is skipped if deviceDao() returns null, while networkTimeUpdate still
                // runs once for each new device.
                DataBase.getAppDatabase().deviceDao()?.insertDevice(deviceBean)
                DataBase.networkTimeUpdate()
            }

        }
    }

    private fun uploadSuccess() {
        btnStatus = SUCCESS
        binding.ivSyncDevice.setImageResource(R.mipmap.sync_3)
        binding.syncLoad.visibility = View.GONE
        animation.cancel()
        binding.syncTip.setText(R.string.completed)
        // In the done state, startSync becomes the close button (btnStatus SUCCESS) and Cancel is
        // hidden.
        binding.startSync.visibility = View.VISIBLE
        binding.btnCancel.visibility = View.GONE
        binding.startSync.setText(R.string.done)
    }

    private fun getDeviceFail() {
        // The retry label maps back to scanDevice through doSync; the Cancel button is left as it
        // was.
        btnStatus = FAIL
        binding.ivSyncDevice.setImageResource(R.mipmap.sync_2)
        binding.syncLoad.visibility = View.GONE
        animation.cancel()
        binding.syncTip.setText(R.string.failed_to_get_local_device_msg)
        binding.startSync.setText(R.string.try_again_new)
        binding.startSync.visibility = View.VISIBLE

    }


    private val SYNC = 112
    private fun getDevice() {
        handler.sendEmptyMessageDelayed(TIMEOUT, 15000)
    }

    override fun onDestroy() {
        // Clearing every pending message stops TIMEOUT or SYNC from touching views after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
        println(" upload onDestroy")
    }

    /**
     * With default EventBus delivery this runs on the posting thread. It changes DeviceManager
     * directly but leaves all view work to the main-looper handler.
     */
    @Subscribe
    fun getDeviceMqttEvent(event: DeviceMqttEvent) {
        if (event.msg == "device_discover") {
            val deviceBean = event.deviceBean
            if (deviceBean != null) {
                // addDevice ignores an address it already holds. Earlier SYNC messages stay
                // queued, so with discoveries at 0 s and 3 s, SYNC fires at 10 s and again at 13 s
                // unless a status report clears them.
                handler.removeMessages(TIMEOUT)
                DeviceManager.addDevice(deviceBean)
                handler.sendEmptyMessageDelayed(SYNC, 10000)
            }
        } else if (event.msg == "device_statue") {
            val deviceBean = event.deviceBean
            if (deviceBean != null) {
                handler.removeMessages(TIMEOUT)
                // Each status report clears every pending SYNC and arms a new one 5 s out, so a
                // steady stream of reports postpones completion until the stream pauses.
                handler.removeMessages(SYNC)
                val deviceByAddress = DeviceManager.getDeviceByAddress(deviceBean.address)
                // Reports for addresses that were never discovered only reset the timers.
                if (deviceByAddress != null) {
                    deviceByAddress.deviceType = deviceBean.deviceType
                    deviceByAddress.deviceState = deviceBean.deviceState
                    val deviceState = deviceBean.deviceState
                    deviceByAddress.brightness = deviceState?.brightness
                    deviceByAddress.isOnline = true
                }
                handler.sendEmptyMessageDelayed(SYNC, 5000)


            }
        }
    }

    @Subscribe
    fun getGwStatusEvent(event: GwStatusEvent) {
        // Gateway status is handled only while not on Bluetooth; with Bluetooth connected the
        // event is ignored.
        if (MyConfig.isBluetoothConnect) {
            return
        }
        // Moved to the main thread because showLost changes the UI and the event may arrive on
        // another thread.
        lifecycleScope.launch(Dispatchers.Main) {
            if (event.status != "ONLINE"){
                showLost(R.string.gateway_connect_off)
            }
        }
    }

    @Subscribe
    fun getConnectEvent(event: MqttConnectEvent) {
        println("MqttConnectEvent -" + event.msg)
        if (MyConfig.isBluetoothConnect) {//蓝牙连接时不做处理
            return
        }
        lifecycleScope.launch(Dispatchers.Main) {
            // Losing the broker connection, or reconnecting to it, closes the screen mid-sync, and
            // onDestroy then drops the pending messages.
            when (event.msg) {
                MqttConnectEvent.MQTT_CONNECT_LOST, MqttConnectEvent.MQTT_RECONNECTING -> {
                    finish()
                }
            }
        }
    }


    /**
     * Process-wide store of reported devices: a list keeps arrival order and a map gives lookup by
     * mesh address. addDevice and deleteDevice change both together, and the contents outlive this
     * activity.
     */
    object DeviceManager {
        private val devices = ArrayList<MqttDevice>()
        private val deviceMap = HashMap<Int, MqttDevice>()

        fun getDevices(): ArrayList<MqttDevice> {
            return devices
        }

        fun getDeviceMap(): HashMap<Int, MqttDevice> {
            return deviceMap
        }

        /**
         * When the address is already present, this returns false and keeps the first instance, so
         * adding through here leaves one entry per address.
         */
        fun addDevice(device: MqttDevice): Boolean {
            val sameDevice = deviceMap[device.address]
            if (sameDevice == null) {
                devices.add(device)
                deviceMap[device.address] = device
                return true
            }
            return false
        }

        fun getDeviceByAddress(meshAddress: Int): MqttDevice? {
            return deviceMap[meshAddress]
        }

        fun getAll() = devices

        fun deleteDevice(meshAddress: Int) {
            val device = deviceMap[meshAddress]
            if (device != null) {
                deviceMap.remove(meshAddress)
                devices.remove(device)
            }
        }

        fun clear() {
            devices.clear()
            deviceMap.clear()
        }

    }

}
