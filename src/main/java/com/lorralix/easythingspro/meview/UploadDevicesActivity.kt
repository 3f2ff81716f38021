/*
 * Runs a screen that finds the Bluetooth mesh devices of the current network and saves the new
 * ones to the local database. A tap on the main button calls doSync, which picks its action from
 * btnStatus. A scan logs in to the mesh if needed, then collects DevicesEvent and DeviceTypeEvent
 * results into DeviceManager and tempDeviceMap. A main-thread handler times the steps: TIMEOUT
 * fails a scan that gets no result, and SYNC, rescheduled after each result, writes the collected
 * devices through insertDevice and shows success. From then on isSyncing makes the event handlers
 * ignore further results.
 */
package com.lorralix.easythingspro.meview

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.Animation
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation

import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.bean.Device
import com.lorralix.easythingspro.bean.DeviceBean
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

import java.util.ArrayList
import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class UploadDevicesActivity : BaseToolBarActivity() {

    lateinit var binding: ActivityUploadDevicesBinding

    lateinit var animation: RotateAnimation
    var START :Int = 0x00
        private set
    val STOP :Int = 0x01
    val FAIL :Int = 0x02
    val SUCCESS :Int = 0x03
    /**
     * Holds one of the four values above and tells doSync what the next tap does: START and FAIL
     * begin a scan, STOP stops the running one, and SUCCESS closes the screen.
     */
    var btnStatus :Int = START

    /**
     * Handler message code for the scan timeout; its value 0 differs from SYNC's 0x6F, so each
     * kind can be removed on its own.
     */
    private var TIMEOUT :Int = 0

    /**
     * Read from the intent in onCreate; in add mode the scan starts right away and the cancel
     * button appears on failure.
     */
    var isAdd :Boolean = false
    /**
     * Set once the collected devices have been written; while true both event handlers return at
     * once, and scanDevice clears it for the next run.
     */
    var isSyncing :Boolean = false

    private val SYNC = 0x6F

    /**
     * MeshDevice objects reported by DevicesEvent whose type is still unknown, keyed by mesh
     * address; DeviceTypeEvent turns an entry into a Device. Cleared at the start of each scan.
     */
    val tempDeviceMap = HashMap<Int,MeshDevice>()


    /**
     * Runs on the main thread, so both branches may touch the views. TIMEOUT ends a scan that got
     * no result in time and drops the mesh connection, so the next scan logs in again. SYNC fires
     * once results have stopped arriving for the delay set by the last event.
     */
    val handler = Handler(Looper.getMainLooper()){
        when(it.what){
            TIMEOUT -> {
                getDeviceFail()
                DevicesFragment.isBLELogin = false
                System.out.println("fail 111")
                MeshManager.getInstance().disconnect()
            }
            SYNC -> {
                // A SYNC left over after the user stopped the scan does nothing.
                if(btnStatus == START) return@Handler true
                // An empty collection counts as failure, so nothing is written.
                if(DeviceManager.getAll().isEmpty()){
                    getDeviceFail()
                    System.out.println("fail 2222")
                }else{
                    System.out.println("开始同步---")

                    insertDevice()
                    // Set after the write so that events still arriving cannot add devices to a
                    // finished run.
                    isSyncing = true
                    uploadSuccess()
                }
                return@Handler true
            }
        }

        true
    }

    /**
     * Writes the devices in DeviceManager for the current network. Every address is appended to
     * MeshAddressManager, but only devices with a known meshType and no saved DeviceBean at that
     * address are inserted. Example: with saved addresses 1 and 2 and found addresses 2 and 3,
     * both 2 and 3 are appended, only 3 is inserted, and networkTimeUpdate runs once.
     */
    private fun insertDevice(
    ) {
        val netId = DataStoreUtils.getString("current_net_id", "")


        System.out.println("DeviceManager.getAll()->${DeviceManager.getAll()}")

        val currentNetName = DataStoreUtils.getString("current_net_name", "")
        val currentNetPwd = DataStoreUtils.getString("current_net_pwd", "")
        val meshNetwork = MeshNetwork(currentNetName, currentNetPwd)


        val deviceDao = DataBase.getAppDatabase().deviceDao()
        // A null DAO gives an empty list, so every typed device then counts as new.
        val devices = deviceDao?.getDeviceList(netId) ?: arrayListOf()
        // Keyed by short address so each found device can be checked against the stored rows by
        // lookup.
        val deviceBeanMap = hashMapOf<Int, DeviceBean>()
        devices.forEach { device ->
            deviceBeanMap[device.shortAddress] = device
        }

        DeviceManager.getAll().forEach { device ->
            System.out.println("device->$device")
            MeshAddressManager.getInstance(this)
                .append(
                    device.meshAddress,
                    meshNetwork
                )
            if(device.meshType!=null) {

                if(deviceBeanMap[device.meshAddress] == null) {
                    // Id 0L is passed for the new row; the name is built from the type and the
                    // address.
                    val deviceBean = DeviceBean(
                        0L,
                        device.meshAddress,
                        device.mac,
                        device.meshType!!.rawValue1,
                        device.meshType!!.rawValue2,
                        DeviceUtils.getDeviceName(
                            this,
                            device.meshType!!,
                            device.meshAddress
                        ),
                        netId
                    )
                    System.out.println("add deviceBean>$deviceBean")
                    // Recording the new bean means a later entry with the same address is skipped.
                    deviceBeanMap[deviceBean.shortAddress] = deviceBean
                    DataBase.getAppDatabase().deviceDao()?.insertDevice(deviceBean)
                    DataBase.networkTimeUpdate()
                }
            }
        }


    }

    /**
     * Puts the screen into FAIL, so the next tap of startSync, now labelled try again, starts a
     * fresh scan through doSync.
     */
    private fun getDeviceFail(){
        btnStatus = FAIL
        binding.ivSyncDevice.setImageResource(com.lorralix.easythingspro.R.mipmap.sync_2)
        binding.syncLoad.visibility = View.GONE
        animation.cancel()
        binding.syncTip.setText(com.lorralix.easythingspro.R.string.failed_to_get_local_device_msg)
        binding.startSync.setText(com.lorralix.easythingspro.R.string.try_again_new)
        binding.startSync.visibility = View.VISIBLE
        // The cancel button is offered only in add mode.
        if(isAdd) binding.btnCancel.visibility = View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUploadDevicesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Add mode starts scanning at once; otherwise the scan waits for the user to tap
        // startSync.
        isAdd = intent.getBooleanExtra("isAdd", false)

        binding.headView.done.visibility = View.GONE
        if(isAdd){
            DevicesFragment.isBLELogin = false
            val isAccessory = intent.getBooleanExtra("isAccessory", false)
            if(isAccessory){
                binding.headView.title.setText(com.lorralix.easythingspro.R.string.add_accessory)
            }else{
                binding.headView.title.setText(com.lorralix.easythingspro.R.string.add_device)
            }
        }else{
            binding.headView.title.setText(com.lorralix.easythingspro.R.string.sync_all_devices)
        }
        val toolBar = binding.headView.toolBar
        initToolbar(toolBar)

        setAnimation()
        // doSync runs here with btnStatus still START, so it begins the scan; the lines after it
        // set the loading views and start the rotation.
        if(isAdd){
            doSync()
            binding.syncTip.setText(com.lorralix.easythingspro.R.string.getting_local_device_info)
            binding.startSync.visibility = View.GONE
            binding.syncLoad.visibility = View.VISIBLE
            binding.ivSyncDevice.setImageResource(com.lorralix.easythingspro.R.mipmap.sync_1)
            animation.start()
        }



        // The same button starts, stops, retries or finishes, depending on btnStatus at the time
        // of the tap.
        binding.startSync.setOnClickListener {
           doSync()
        }

        binding.btnCancel.setOnClickListener {
            finish()
        }

    }

    /**
     * Picks the action from btnStatus. On SUCCESS the screen finishes and posts AddDeviceEvent.
     */
    private fun doSync(){
        when(btnStatus){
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
                this.finish()
                EventBus.getDefault().post(AddDeviceEvent())
            }
        }
    }

    /**
     * Cancels both pending handler messages first, so neither a late TIMEOUT nor a SYNC can change
     * the screen after the stop. It then returns to START and stops the node scan. The login flag
     * is cleared, so the next scan logs in again.
     */
    private fun stopScan() {
        DevicesFragment.isBLELogin = false
        handler.removeMessages(TIMEOUT)
        handler.removeMessages(SYNC)
        binding.ivSyncDevice.setImageResource(com.lorralix.easythingspro.R.mipmap.sync_4)
        binding.startSync.setText(com.lorralix.easythingspro.R.string.start_sync)
        btnStatus = START
        binding.syncTip.setText(com.lorralix.easythingspro.R.string.sync_local_devices_with_phone)
        MeshManager.getInstance().stopScanNode()
        animation.cancel()
    }

    /**
     * Moves to STOP before starting, so a second tap stops this scan. isSyncing is reset so the
     * event handlers accept results again.
     */
    private fun scanDevice() {
        isSyncing =false
        btnStatus = STOP
        binding.startSync.setText(com.lorralix.easythingspro.R.string.stop_sync)
        binding.ivSyncDevice.setImageResource(com.lorralix.easythingspro.R.mipmap.sync_1)
        binding.syncLoad.visibility = View.VISIBLE
        binding.syncTip.setText(com.lorralix.easythingspro.R.string.getting_local_device_info)
        getDeviceByBluetooth()
        binding.syncLoad.startAnimation(animation)
        if(isAdd){
            binding.startSync.visibility = View.GONE
            binding.btnCancel.visibility = View.GONE
        }
    }


    /**
     * Builds one endless linear turn around the view's centre, one full turn per second.
     */
    private fun setAnimation() {
        animation = RotateAnimation(
            0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        val interpolator: Interpolator = LinearInterpolator()
        animation.interpolator = interpolator
        animation.duration = 1000
        //设置重复次数
        animation.repeatCount = -1
        //设置是否保持动画结束时的状态
        animation.fillAfter = false
    }


    /**
     * Sets the mesh callbacks before scanning and clears the collected state, so results of an
     * earlier run do not mix in. Example: when already logged in, the timeout is 8 seconds and
     * devices are requested directly; otherwise 30 seconds are allowed for login plus the device
     * report.
     */
    private fun getDeviceByBluetooth() {
        MeshManager.getInstance().setNodeCallback(MeshNodeListener)
        MeshManager.getInstance().setDeviceCallback(MeshDeviceListener)
        DeviceManager.clear()
        tempDeviceMap.clear()
        if(DevicesFragment.isBLELogin){
            System.out.println("isLogin true upload")
            handler.sendEmptyMessageDelayed(TIMEOUT,8*1000)
            getDevices()
        }else{
            System.out.println("isLogin  false  upload")
            handler.sendEmptyMessageDelayed(TIMEOUT,30*1000)
            loginNetWork()
        }

    }



    /**
     * Starts a node scan with the stored network name and password; after a successful LoginEvent,
     * getLoginEvent goes on to request the devices.
     */
    private fun loginNetWork() {
        val currentNetName = DataStoreUtils.getString("current_net_name", "")
        val currentNetPwd = DataStoreUtils.getString("current_net_pwd", "")
        MeshManager.getInstance().scanNode(
            MeshNetwork(currentNetName, currentNetPwd),
            true
        )

        System.out.println("loginNetWork $currentNetName")
    }

    private fun getDevices() {
        MeshManager.getInstance().scanMeshDevices()
    }


    /**
     * A singleton shared by every instance of this screen that holds the devices found in the
     * current run. The list keeps discovery order for insertDevice, and the map gives lookup by
     * mesh address. Each method changes both together, so they hold the same devices.
     */
    object DeviceManager {
        val devices = arrayListOf<Device>()

        val deviceMap = HashMap<Int, Device>()

        fun getAll(): ArrayList<Device> {
            return devices
        }

        /**
         * Returns true for a new address. For an address already present, only the existing
         * entry's meshDevice is replaced and false is returned, so its name and type stay as first
         * recorded.
         */
        fun addDevice(device: Device): Boolean {
            val temp = deviceMap[device.meshAddress]
            if (temp == null) {
                devices.add(device)
                deviceMap[device.meshAddress] = device
                return true
            }
            temp.meshDevice = device.meshDevice
            return false
        }

        fun getDeviceByAddress(meshAddress: Int): Device? {
            return deviceMap[meshAddress]
        }


        /**
         * Does nothing for an unknown address.
         */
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

    /**
     * After SUCCESS, the next tap of startSync finishes the screen and posts AddDeviceEvent.
     */
    private fun uploadSuccess() {
        btnStatus = SUCCESS
        binding.ivSyncDevice.setImageResource(com.lorralix.easythingspro.R.mipmap.sync_3)
        binding.syncLoad.visibility = View.GONE
        animation.cancel()
        if(isAdd) binding.syncTip.setText(com.lorralix.easythingspro.R.string.completed)
        else binding.syncTip.setText(com.lorralix.easythingspro.R.string.completed)
        binding.startSync.visibility = View.VISIBLE
        binding.btnCancel.visibility = View.GONE
        binding.startSync.setText(com.lorralix.easythingspro.R.string.done)
    }

    /**
     * EventBus calls these subscribers on the posting thread, as no thread mode is given. A failed
     * login only clears the flag, and the pending TIMEOUT still ends the scan.
     */
    @Subscribe
    fun getLoginEvent(loginEvent: LoginEvent) {
        if (loginEvent.loginStatus) {
            System.out.println("loginStatus u true")
            DevicesFragment.isBLELogin = true
            getDevices()
        } else {
            System.out.println("loginStatus u false")
            DevicesFragment.isBLELogin = false
        }
    }



    /**
     * Each report cancels the timeout and schedules a SYNC in 10 seconds. Unknown addresses get a
     * type request and wait in tempDeviceMap, while known ones just receive the new MeshDevice.
     */
    @Subscribe
    fun getEvent(devicesEvent: DevicesEvent) {
        if(isSyncing) return
        System.out.println("DevicesEvent ${devicesEvent.devices} ")
        handler.removeMessages(TIMEOUT)
        handler.sendEmptyMessageDelayed(SYNC,10*1000)

        for (meshDevice in devicesEvent.devices!!) {
            val deviceByAddress =
                DeviceManager.getDeviceByAddress(meshDevice.address)
            System.out.println(" meshDevice222-> ${meshDevice.address} ---${meshDevice.state}"+"deviceByAddress=null is "+(deviceByAddress==null))
            if(deviceByAddress==null){
                val command = MeshCommand.requestMacDeviceType(
                    meshDevice.address
                )
                MeshManager.getInstance().send(command)
                tempDeviceMap[meshDevice.address] = meshDevice
                continue
            }
            deviceByAddress.meshDevice = meshDevice
        }
    }


    /**
     * Turns a type answer into a Device only when the address is not yet collected and the
     * DevicesEvent handler kept its MeshDevice; other answers add nothing. SYNC is then moved to 2
     * seconds from now, so the write happens 2 seconds after the last answer.
     */
    @Subscribe
    fun getEvent(mDeviceTypeEvent: DeviceTypeEvent) {
        if(isSyncing) return
        val meshDeviceAddress = mDeviceTypeEvent.deviceAddr
        val deviceByAddress = DeviceManager.getDeviceByAddress(meshDeviceAddress)
        System.out.println("DeviceTypeEvent ${mDeviceTypeEvent.deviceAddr}  ${mDeviceTypeEvent.deviceType}")
        val meshDevice = tempDeviceMap[meshDeviceAddress]
        handler.removeMessages(TIMEOUT)
        if (deviceByAddress == null) {
            if (meshDevice != null) {
                val name = DeviceUtils.getDeviceName(
                    this, mDeviceTypeEvent.deviceType, meshDeviceAddress
                )
                val device = Device(
                    name,
                    meshDevice,
                    mDeviceTypeEvent.mac,
                    mDeviceTypeEvent.macData,
                    mDeviceTypeEvent.deviceType,
                    meshDevice.address
                )
                DeviceManager.addDevice(device)
            }
        }

        handler.removeMessages(SYNC)
        handler.sendEmptyMessageDelayed(SYNC,2*1000)

    }

    /**
     * Removing all handler messages keeps a pending TIMEOUT or SYNC from touching views after
     * destroy. A scan still running (STOP) is stopped. AddDeviceEvent is posted in add mode, when
     * not logged in, or after success.
     */
    override fun onDestroy() {
        super.onDestroy()
        System.out.println(" upload onDestroy")
        handler.removeCallbacksAndMessages(null)
        if(btnStatus == STOP) MeshManager.getInstance().stopScanNode()

        if(isAdd || !DevicesFragment.isBLELogin || btnStatus == SUCCESS) EventBus.getDefault().post(AddDeviceEvent())
    }



}
