/*
 * Runs a Bluetooth mesh pairing session that adds new devices to the network currently stored in
 * DataStoreUtils. The start button shows the progress bar and calls doAddDevice. That method
 * reserves the addresses already stored for this network, installs pairCallback and starts
 * DevicePairingManager. Each pairing outcome then swaps the progress bar for an exit button. After
 * success, btnAddOk opens UploadDevicesActivity. After a failure, btnOk returns RESULT_OK and
 * posts AddDeviceEvent. Back navigation is disabled, so the cancel and result buttons are the only
 * ways out of the screen.
 */
package com.lorralix.easythingspro.lightView

import android.bluetooth.BluetoothGatt
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.bean.DeviceBean
import com.lorralix.easythingspro.dao.DataBase
import com.lorralix.easythingspro.databinding.ActivityAddBridgeBinding
import com.lorralix.easythingspro.event.AddDeviceEvent
import com.lorralix.easythingspro.meview.UploadDevicesActivity
import com.lorralix.easythingspro.utils.DataStoreUtils
import com.lorralix.telinkblemeshlib.DevicePairingManager
import com.lorralix.telinkblemeshlib.MeshDevice
import com.lorralix.telinkblemeshlib.MeshDeviceType
import com.lorralix.telinkblemeshlib.MeshNetwork
import com.lorralix.telinkblemeshlib.MeshManager
import com.lorralix.telinkblemeshlib.MeshNode
import com.lorralix.telinkblemeshlib.callback.NodeCallback
import com.lorralix.telinkblemeshlib.db.MeshAddressManager
import org.greenrobot.eventbus.EventBus

class AddDeviceActivity : BaseToolBarActivity() {
    lateinit var binding: ActivityAddBridgeBinding
    val addrList = ArrayList<Int>()
    /**
     * Handles the four terminal pairing outcomes. Each one sets a tip text and hides both the
     * cancel button and the progress bar. Only didFinish reveals btnAddOk, which leads on to the
     * upload screen. The other three outcomes reveal btnOk instead.
     */
    val pairCallback = object : DevicePairingManager.Callback() {
        override fun terminalWithNoMoreNewAddresses(pairingManager: DevicePairingManager?) {
            super.terminalWithNoMoreNewAddresses(pairingManager)
            binding.tvTip.setText(R.string.cannot_add_more_dev_msg)
            binding.btnCancel.visibility = View.GONE
            binding.btnOk.visibility = View.VISIBLE
            binding.progress.visibility = View.GONE
        }

        override fun failToConnect(pairingManager: DevicePairingManager?) {
            super.failToConnect(pairingManager)
            binding.tvTip.setText(R.string.add_failed_fail_to_connect_hint)
            binding.btnCancel.visibility = View.GONE
            binding.progress.visibility = View.GONE
            binding.btnOk.visibility = View.VISIBLE
        }

        override fun didFinish(pairingManager: DevicePairingManager?) {
            super.didFinish(pairingManager)
            binding.tvTip.setText(R.string.completed)
            binding.btnCancel.visibility = View.GONE
            binding.progress.visibility = View.GONE
            binding.btnAddOk.visibility = View.VISIBLE
        }

        // This outcome only changes the tip text. The address, device type and MAC bytes it
        // receives are passed to the superclass but are not shown to the user.
        override fun terminalWithUnsupportedDevice(
            pairingManager: DevicePairingManager?,
            address: Int,
            deviceType: MeshDeviceType,
            macData: ByteArray?
        ) {
            super.terminalWithUnsupportedDevice(pairingManager, address, deviceType, macData)
            binding.tvTip.setText(R.string.add_failed_other_device_type_tint)
            binding.btnCancel.visibility = View.GONE
            binding.progress.visibility = View.GONE
            binding.btnOk.visibility = View.VISIBLE
        }
    }
    val netdeviceMap = HashMap<Int, DeviceBean>()
    /**
     * Every override here only logs and calls the superclass, with one exception: a successful
     * node login starts a mesh device scan.
     */
    val nodeCallback: NodeCallback = object : NodeCallback() {
        override fun didDiscoverNode(meshManager: MeshManager?, meshNode: MeshNode?) {
            super.didDiscoverNode(meshManager, meshNode)
            println("nodeCallback didDiscoverNode")
        }

        override fun didConnectNode(meshManager: MeshManager?, meshNode: MeshNode?) {
            super.didConnectNode(meshManager, meshNode)
            println("nodeCallback ConnectNode")
        }

        override fun didDisconnectNode(
            meshManager: MeshManager?,
            isActiveDisConnected: Boolean?,
            meshNode: MeshNode?,
            gatt: BluetoothGatt?
        ) {
            super.didDisconnectNode(meshManager, isActiveDisConnected, meshNode, gatt)
            println("nodeCallback DisconnectNode")

        }

        override fun didFailToConnectNode(meshManager: MeshManager?, meshNode: MeshNode?) {
            super.didFailToConnectNode(meshManager, meshNode)
            println("nodeCallback FailToConnectNode")
        }

        override fun didLoginNode(meshManager: MeshManager?, meshNode: MeshNode?) {
            super.didLoginNode(meshManager, meshNode)
            println("nodeCallback didLoginNode")
            MeshManager.getInstance().scanMeshDevices()
        }

        override fun didFailToLoginNode(meshManager: MeshManager?) {
            super.didFailToLoginNode(meshManager)
            println("nodeCallback didFailToLoginNode")

        }

        override fun didConfirmNewNetwork(manager: MeshManager?, isSuccess: Boolean?) {
            super.didConfirmNewNetwork(manager, isSuccess)
        }

        override fun didGetFirmware(manager: MeshManager?, firmware: String?) {
            super.didGetFirmware(manager, firmware)
        }
    }
    val deviceMap = HashMap<Int, MeshDevice>()
    val uploadDevices = ArrayList<DeviceBean>()
    val uploadDevicesIds = ArrayList<Int>()
    /**
     * When a message is delivered on the main looper, it hides the progress dialog. It also closes
     * the activity, but only if uploadDevices is empty at that moment.
     */
    val handler = Handler(Looper.getMainLooper(), Handler.Callback { it ->
        dismissProgress()
        if (uploadDevices.size == 0) {
            finish()
        }
        true
    })

    /**
     * The binding must be inflated and set as the content view before initView, because initView
     * reads views through binding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddBridgeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        initProgressBar()
    }


    private fun initView() {
        binding.headView.title.text =getString(R.string.add_device)
        binding.headView.done.visibility = View.GONE
        // Hiding btnStart right after the first tap keeps the user from starting a second pairing
        // session on top of the running one.
        binding.btnStart.setOnClickListener {
            binding.tvTip.setText(R.string.adding)
            binding.btnStart.visibility = View.GONE
            binding.progress.visibility = View.VISIBLE
            doAddDevice()
        }
        // Stops the pairing manager before leaving, so it does not go on reporting into a finished
        // activity. It also posts AddDeviceEvent, so listeners learn the add flow has ended.
        binding.btnCancel.setOnClickListener {
            DevicePairingManager.getInstance().stop()
            EventBus.getDefault().post(AddDeviceEvent())
            finish()
        }
        binding.btnAddOk.setOnClickListener {
            val intent = Intent(this, UploadDevicesActivity::class.java)
            // The isAdd flag is read by UploadDevicesActivity.
            intent.putExtra("isAdd", true)
            startActivity(intent)
            finish()
        }
        binding.btnOk.setOnClickListener {
            setResult(RESULT_OK)
            EventBus.getDefault().post(AddDeviceEvent())
            finish()
        }
    }

    /**
     * The network name and password default to an empty string when none is stored. The same pair
     * builds both the MeshNetwork used to reserve existing addresses and the one handed to
     * startPairing.
     */
    private fun doAddDevice() {
        val netName = DataStoreUtils.getString("current_net_name","")
        val netPwd = DataStoreUtils.getString("current_net_pwd","")
        // The addresses of the network's stored lights, however they were stored (paired,
        // imported, downloaded), are recorded so that pairing hands out none of them.
        DataBase.appDatabase.deviceDao()?.getDeviceList(DataStoreUtils.getString("current_net_id", ""))
            ?.forEach { MeshAddressManager.getInstance(this).append(it.shortAddress, MeshNetwork(netName, netPwd)) }
        // The callback is assigned before startPairing, so it is already in place when pairing
        // begins.
        DevicePairingManager.getInstance().callback = pairCallback
        DevicePairingManager.getInstance()
            .startPairing(MeshNetwork(netName, netPwd), application)
    }

    // Back navigation is disabled while pairing
    override fun onBackPressed() {
    }

    /**
     * Gives the same end state as the failure callbacks, a given tip with btnOk as the exit, but
     * with a caller-chosen string resource.
     */
    private fun failTip(id: Int) {
        binding.tvTip.setText(id)
        binding.btnCancel.visibility = View.GONE
        binding.progress.visibility = View.GONE
        binding.btnOk.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
