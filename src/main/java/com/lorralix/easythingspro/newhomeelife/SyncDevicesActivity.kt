/*
 * Drives a screen that finds the devices on the saved Bluetooth mesh network and stores any new
 * ones in the local database. A tap, or opening with isAdd set, starts a scan. If the app is not
 * logged into the mesh, scanNode logs in first and a LoginEvent then triggers the device request.
 * Device lists and per-device type replies arrive as EventBus events and are collected in the
 * shared DeviceManager, while the main-thread handler runs a timeout and a delayed SYNC message.
 * When SYNC fires with devices collected, they are written to the database, and btnStatus decides
 * what the next button tap does.
 */
package com.lorralix.easythingspro.newhomeelife

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation

import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.bean.DeviceBean
import com.lorralix.easythingspro.bean.DeviceBeanManager
import com.lorralix.easythingspro.dao.DataBase
import com.lorralix.easythingspro.databinding.ActivityUploadDevicesBinding
import com.lorralix.easythingspro.event.AddDeviceEvent
import com.lorralix.easythingspro.event.DeviceTypeEvent
import com.lorralix.easythingspro.event.DevicesEvent
import com.lorralix.easythingspro.event.LoginEvent
import com.lorralix.easythingspro.mainview.DevicesFragment
import com.lorralix.easythingspro.meshListener.MeshDeviceListener
import com.lorralix.easythingspro.meshListener.MeshNodeListener
import com.lorralix.easythingspro.utils.DataStoreUtils
import com.lorralix.easythingspro.utils.DeviceUtils
import com.lorralix.telinkblemeshlib.MeshCommand
import com.lorralix.telinkblemeshlib.MeshDevice
import com.lorralix.telinkblemeshlib.MeshManager
import com.lorralix.telinkblemeshlib.MeshNetwork
import com.lorralix.telinkblemeshlib.db.MeshAddressManager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class SyncDevicesActivity : BaseToolBarActivity() {
    var isAdd = false
    lateinit var binding: ActivityUploadDevicesBinding
    /**
     * Button states held in btnStatus: START is idle, STOP is while scanning (the button reads
     * stop), FAIL is after a timeout or an empty result, and SUCCESS is after devices are saved;
     * doSync branches on them.
     */
    val START = 0
    val STOP = 1
    val FAIL = 2
    val SUCCESS = 3
    var btnStatus = START
    private val SYNC = 111
    /**
     * Mesh devices from a DevicesEvent whose address is not yet in DeviceManager, kept until their
     * DeviceTypeEvent supplies the mac and type needed to build a Device; cleared at each new
     * scan.
     */
    val tempDeviceMap = HashMap<Int, MeshDevice>()
    /**
     * Runs on the main looper, so both messages may touch views. TIMEOUT means no data came in
     * time: it fails the scan, clears the login flag and disconnects. SYNC is ignored if the user
     * already stopped (btnStatus back to START). Otherwise an empty DeviceManager counts as
     * failure, and a non-empty one is saved, after which isSyncing blocks further events. TIMEOUT
     * is read only when a message is handled, so declaring it further down is fine.
     */
    val handler: Handler = Handler(Looper.getMainLooper(), Handler.Callback { msg: Message ->
        if (msg.what == TIMEOUT) {
            getDeviceFail()
            DevicesFragment.isBLELogin = false
            println("fail 111")
            MeshManager.getInstance().disconnect()
        } else if (msg.what == SYNC) {
            if (btnStatus == START) return@Callback true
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
        true
    })

    /**
     * For each collected device, registers its address with MeshAddressManager under the current
     * network. If the device's type is known and no DeviceBean exists for that address, it inserts
     * one tagged with the saved network id; addresses that already have a bean are skipped.
     */
    private fun insertDevice() {
        val netId = DataStoreUtils.getString("current_net_id", "")
        println("DeviceManager.getAll()->" + DeviceManager.getAll())
        val netName = DataStoreUtils.getString("current_net_name", "")
        val netPwd = DataStoreUtils.getString("current_net_pwd", "")
        val meshNetwork = MeshNetwork(netName, netPwd)
        for (device in DeviceManager.getAll()) {
            println("device->" + device)
            MeshAddressManager.getInstance(this)
                .append(device.meshAddress, meshNetwork)
            if (device.meshType != null
                && DeviceBeanManager.getDeviceBeanByAddress(device.meshAddress) == null
            ) {
                val deviceBean = DeviceBean(
                    0,
                    device.meshAddress,
                    device.mac,
                    device.meshType!!.rawValue1,
                    device.meshType!!.rawValue2,
                    DeviceUtils.getDeviceName(this, device.meshType!!, device.meshAddress),
                    netId
                )
                println("add deviceBean>$deviceBean")
                val deviceDao = DataBase.getAppDatabase().deviceDao()
                // If deviceDao is null, the safe call skips the insert, but the network timestamp
                // below is still updated, once per new device.
                deviceDao?.insertDevice(deviceBean)

                DataBase.networkTimeUpdate()
            }
        }
    }

    lateinit var animation: RotateAnimation
    /**
     * Sets FAIL so the next tap rescans, stops the spinner and turns the button into a retry; with
     * isAdd the cancel button reappears, since scanDevice hid it.
     */
    private fun getDeviceFail() {
        btnStatus = FAIL
        binding.ivSyncDevice.setImageResource(R.mipmap.sync_2)
        binding.syncLoad.visibility = View.GONE
        animation!!.cancel()
        binding.syncTip.setText(R.string.failed_to_get_local_device_msg)
        binding.startSync.setText(R.string.try_again_new)
        binding.startSync.visibility = View.VISIBLE
        if (isAdd) {
            binding.btnCancel.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUploadDevicesBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        // With isAdd the screen goes straight into a scan without a tap; a missing macList extra
        // becomes an empty list.
        isAdd = intent.getBooleanExtra("isAdd", false)
        macList.addAll(intent.getStringArrayListExtra("macList") ?: ArrayList())
        binding!!.headView.done.visibility = View.GONE
        binding!!.headView.title.setText(R.string.sync_all_devices)
        initToolbar(binding!!.headView.toolBar)
        setAnimation()
        // btnStatus is still START here, so doSync runs scanDevice; the lines after it repeat its
        // loading UI and start the animation directly.
        if (isAdd) {
            doSync()
            binding!!.syncTip.setText(R.string.getting_local_device_info)
            binding!!.startSync.visibility = View.GONE
            binding!!.syncLoad.visibility = View.VISIBLE
            binding!!.ivSyncDevice.setImageResource(R.mipmap.sync_1)
            animation!!.start()
        }
        binding!!.startSync.setOnClickListener { v: View? -> doSync() }
        binding!!.btnCancel.setOnClickListener { v: View? -> finish() }
    }

    /**
     * Single handler for the main button: START and FAIL begin a scan, STOP cancels it, and
     * SUCCESS closes the screen and posts AddDeviceEvent.
     */
    private fun doSync() {
        if (btnStatus == START) {
            scanDevice()
        } else if (btnStatus == STOP) {
            stopScan()
        } else if (btnStatus == FAIL) {
            scanDevice()
        } else if (btnStatus == SUCCESS) {
            finish()
            EventBus.getDefault().post(AddDeviceEvent())
        }
    }

    /**
     * True once devices have been saved; both event handlers then return early, so late replies
     * cannot change a finished result. Reset at each new scan.
     */
    var isSyncing = false
    /**
     * Cancels pending TIMEOUT and SYNC so neither fires after a manual stop, and resets to START.
     * Clearing the login flag makes the next scan log in again under the 30 s timeout.
     */
    private fun stopScan() {
        DevicesFragment.isBLELogin = false
        handler.removeMessages(TIMEOUT)
        handler.removeMessages(SYNC)
        binding!!.ivSyncDevice.setImageResource(R.mipmap.sync_4)
        binding!!.startSync.setText(R.string.start_sync)
        btnStatus = START
        binding!!.syncTip.setText(R.string.sync_local_devices_with_phone)
        MeshManager.getInstance().stopScanNode()
        animation!!.cancel()
    }

    /**
     * Sets STOP before scanning starts, so a tap during the scan goes to stopScan; with isAdd both
     * buttons stay hidden until failure or success.
     */
    private fun scanDevice() {
        isSyncing = false
        btnStatus = STOP
        binding!!.startSync.setText(R.string.stop_sync)
        binding!!.ivSyncDevice.setImageResource(R.mipmap.sync_1)
        binding!!.syncLoad.visibility = View.VISIBLE
        binding!!.syncTip.setText(R.string.getting_local_device_info)
        getDeviceByBluetooth()
        binding!!.syncLoad.startAnimation(animation)
        if (isAdd) {
            binding!!.startSync.visibility = View.GONE
            binding!!.btnCancel.visibility = View.GONE
        }
    }

    private fun setAnimation() {
        // One full turn around the view's center every 1000 ms, linear, repeating until cancelled.
        animation = RotateAnimation(
            0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        val lin = LinearInterpolator()
        animation!!.setInterpolator(lin)
        animation!!.setDuration(1000) //设置动画持续时间
        animation!!.setRepeatCount(Animation.INFINITE) //设置重复次数
        animation!!.setFillAfter(false)
    }

    /**
     * Message code for the scan timeout, distinct from SYNC.
     */
    private var TIMEOUT = 0
    /**
     * Clears any earlier scan's results first. When already logged in, it sets an 8 s timeout and
     * requests devices. Otherwise it sets a 30 s timeout to leave room for the login, whose result
     * arrives as a LoginEvent.
     */
    private fun getDeviceByBluetooth() {
        MeshManager.getInstance().setNodeCallback(MeshNodeListener)
        MeshManager.getInstance().setDeviceCallback(MeshDeviceListener)
        DeviceManager.clear()
        tempDeviceMap.clear()
        if (DevicesFragment.isBLELogin) {
            println("isLogin true upload")
            handler.sendEmptyMessageDelayed(TIMEOUT, 8000)
            getDevices()
        } else {
            println("isLogin  false  upload")
            handler.sendEmptyMessageDelayed(TIMEOUT, 30000)
            loginNetWork()
        }
    }

    /**
     * Scans for nodes of the network saved under current_net_name and current_net_pwd.
     */
    private fun loginNetWork() {
        val netName = DataStoreUtils.getString("current_net_name", "")
        val netPwd = DataStoreUtils.getString("current_net_pwd", "")
        val meshNetwork = MeshNetwork(netName, netPwd)
        MeshManager.getInstance().scanNode(meshNetwork, true)
        println("loginNetWork $netName")
    }

    /**
     * The device list comes back as a DevicesEvent.
     */
    private fun getDevices() {
        MeshManager.getInstance().scanMeshDevices()
    }

    private fun uploadSuccess() {
        btnStatus = SUCCESS
        binding!!.ivSyncDevice.setImageResource(R.mipmap.sync_3)
        binding!!.syncLoad.visibility = View.GONE
        animation!!.cancel()
        if (isAdd) {
            binding!!.syncTip.setText(R.string.completed)
        } else {
            binding!!.syncTip.setText(R.string.completed)
        }
        binding!!.startSync.visibility = View.VISIBLE
        binding!!.btnCancel.visibility = View.GONE
        binding!!.startSync.setText(R.string.done)
    }

    /**
     * A successful login sets the shared login flag and requests the device list; a failed one
     * only clears the flag, leaving the pending TIMEOUT to end the scan.
     */
    @Subscribe
    fun getLoginEvent(event: LoginEvent) {
        if (event.loginStatus) {
            println("loginStatus u true")
            DevicesFragment.isBLELogin = true
            getDevices()
        } else {
            println("loginStatus u false")
            DevicesFragment.isBLELogin = false
        }
    }

    /**
     * A device list cancels the timeout and schedules SYNC 10 s later. Unknown addresses get a
     * type request and wait in tempDeviceMap, while known ones only get their mesh device
     * refreshed. For example, with addresses 1 and 2 where only 1 is known, a single request goes
     * out, for 2.
     */
    @Subscribe
    fun getEvent(event: DevicesEvent) {
        if (isSyncing) return
        println("DevicesEvent " + event.devices + " ")
        handler.removeMessages(TIMEOUT)
        handler.sendEmptyMessageDelayed(SYNC, 10000)
        for (meshDevice in event.devices!!) {
            var device = DeviceManager.getDeviceByAddress(meshDevice.address)
            println(
                " meshDevice222-> "
                        + meshDevice.address + " ---"
                        + meshDevice.state + "deviceByAddress=null is " + (device == null)
            )
            if (device == null) {
                val data = MeshCommand.requestMacDeviceType(meshDevice.address)
                MeshManager.getInstance().send(data)
                tempDeviceMap[meshDevice.address] = meshDevice
            } else {
                device.meshDevice = meshDevice
            }
        }
    }

    /**
     * Adds a Device only when the address was parked in tempDeviceMap and is not already stored.
     * Moving SYNC to 2 s after each reply makes saving wait for the last reply. For example,
     * replies at 0.5 s and 1.2 s push SYNC to 3.2 s and also drop the 10 s SYNC from DevicesEvent.
     */
    @Subscribe
    fun getEvent(event: DeviceTypeEvent) {
        if (isSyncing) return
        val address = event.deviceAddr
        val device = DeviceManager.getDeviceByAddress(address)
        println("DeviceTypeEvent " + event.deviceAddr + "  " + event.deviceType)
        val meshDevice = tempDeviceMap[address]
        handler.removeMessages(TIMEOUT)
        if (device == null && meshDevice != null) {
            val deviceNew = com.lorralix.easythingspro.bean.Device(
                DeviceUtils.getDeviceName(this, event.deviceType, address),
                meshDevice,
                event.mac,
                event.macData,
                event.deviceType,
                meshDevice.address
            )
            DeviceManager.addDevice(deviceNew)
        }
        handler.removeMessages(SYNC)
        handler.sendEmptyMessageDelayed(SYNC, 2000)
    }

    var macList: ArrayList<String> = ArrayList<String>()
    /**
     * Being an object, it is shared by every instance of this activity and outlives each one;
     * devices and deviceMap hold the same entries keyed by meshAddress and are changed together.
     */
    object DeviceManager {
        val devices = ArrayList<com.lorralix.easythingspro.bean.Device>()
        val deviceMap: HashMap<Int, com.lorralix.easythingspro.bean.Device> =
            HashMap<Int, com.lorralix.easythingspro.bean.Device>()

        // Returns true for a new address. For a known address it only swaps in the new meshDevice
        // and returns false, so the first entry is kept.
        fun addDevice(device: com.lorralix.easythingspro.bean.Device): Boolean {
            val deviceByAddress: com.lorralix.easythingspro.bean.Device? =
                deviceMap[device.meshAddress]
            if (deviceByAddress == null) {
                devices.add(device)
                deviceMap[device.meshAddress] = device
            } else {
                deviceByAddress.meshDevice = device.meshDevice
                return false
            }
            return true
        }

        fun getDeviceByAddress(address: Int): com.lorralix.easythingspro.bean.Device? {
            return deviceMap[address]
        }

        fun getAll(): ArrayList<com.lorralix.easythingspro.bean.Device> {
            return devices
        }

        // Does nothing for an unknown address.
        fun deleteDevice(address: Int) {
            val device = deviceMap[address]
            if (device != null) {
                deviceMap.remove(address)
                devices.remove(device)
            }
        }

        fun clear() {
            devices.clear()
            deviceMap.clear()
        }
    }

    /**
     * Drops all pending handler messages so no TIMEOUT or SYNC touches destroyed views, and stops
     * a scan still running. AddDeviceEvent is posted when opened with isAdd, when not logged in,
     * or after success.
     */
    override fun onDestroy() {
        super.onDestroy()
        println(" upload onDestroy")
        handler.removeCallbacksAndMessages(null)
        if (btnStatus == STOP) {
            MeshManager.getInstance().stopScanNode()
        }
        if (isAdd || !DevicesFragment.isBLELogin || btnStatus == SUCCESS
        ) {
            EventBus.getDefault().post(AddDeviceEvent())
        }
    }
}
