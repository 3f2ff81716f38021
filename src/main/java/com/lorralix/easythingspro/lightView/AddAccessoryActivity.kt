/*
 * Pairs accessories into the current mesh network and stores the new ones in the local database.
 * The start button hides the intro controls and runs doAddDevice, which reads the network name and
 * password from DataStoreUtils, sets pairCallback and starts AccessoryPairingManager. pairCallback
 * collects each reported node into data, the same list the adapter shows, keeping one node per
 * assigned short address. The stop button ends pairing, inserts rows for nodes not yet stored and
 * posts AddDeviceEvent. The OK button ends pairing and opens UploadDevicesActivity.
 */
package com.lorralix.easythingspro.lightView

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.adapter.AddDeviceAdapter
import com.lorralix.easythingspro.bean.DeviceBean
import com.lorralix.easythingspro.bean.DeviceBeanManager
import com.lorralix.easythingspro.dao.DataBase
import com.lorralix.easythingspro.databinding.ActivityAddDeviceBinding
import com.lorralix.easythingspro.event.AddDeviceEvent
import com.lorralix.easythingspro.meview.UploadDevicesActivity
import com.lorralix.easythingspro.utils.DataStoreUtils
import com.lorralix.easythingspro.utils.DeviceUtils
import com.lorralix.easythingspro.utils.HexUtil
import com.lorralix.telinkblemeshlib.AccessoryPairingManager
import com.lorralix.telinkblemeshlib.AccessoryPairingManager.Callback
import com.lorralix.telinkblemeshlib.MeshDevice
import com.lorralix.telinkblemeshlib.MeshDeviceType
import com.lorralix.telinkblemeshlib.MeshManager
import com.lorralix.telinkblemeshlib.MeshNetwork
import com.lorralix.telinkblemeshlib.MeshNode
import com.lorralix.telinkblemeshlib.callback.DeviceCallback
import com.lorralix.telinkblemeshlib.db.MeshAddressManager
import org.greenrobot.eventbus.EventBus

class AddAccessoryActivity : BaseToolBarActivity() {
    lateinit var binding: ActivityAddDeviceBinding
    lateinit var adapter: AddDeviceAdapter
    /**
     * Shared by pairCallback, the adapter built on this same list and the stop handler, which
     * persists its nodes; holds at most one node per short address.
     */
    val data: ArrayList<MeshNode> = ArrayList()
    val addrList: ArrayList<Int> = ArrayList()


    /**
     * Installed on AccessoryPairingManager in doAddDevice before startPairing is called; its
     * methods update views through binding.
     */
    val pairCallback: Callback = object : Callback() {


        // When the manager reports no free addresses left, pairing is stopped and the list is
        // swapped for the OK button and a tip; collected nodes are not written here.
        override fun terminalWithNoMoreNewAddresses(manager: AccessoryPairingManager?) {
            super.terminalWithNoMoreNewAddresses(manager)
            AccessoryPairingManager.getInstance().stop()

            binding.llDevices.visibility = View.GONE
            binding.btnOk.visibility = View.VISIBLE
            binding.tvTip.visibility = View.VISIBLE
            binding.tvTip.text = getString(R.string.cannot_add_more_dev_msg)
        }

        override fun didAddNode(
            manager: AccessoryPairingManager?,
            node: MeshNode?,
            newAddress: Int
        ) {
            super.didAddNode(manager, node, newAddress)
            println("node meshUuid" + node?.meshUuid)
            println("node shortAddress" + node?.shortAddress)
            println("node name" + node?.name)
            println("node rawValue1" + node?.deviceType!!.rawValue1)
            println("node rawValue2" + node?.deviceType!!.rawValue2)

            if (node != null) {
                var isNeed = false
                // The assigned address overwrites the node's own before the duplicate check, so
                // the kept node carries the address the stop handler later looks up and stores.
                node.shortAddress = newAddress
                // Skip nodes whose address is already in the list
                for (node1 in data) {
                    if (node1.shortAddress == newAddress) {
                        isNeed = true
                        break
                    }
                }
                // Example: if data already holds a node at address 5 and another arrives with
                // newAddress 5, isNeed becomes true, nothing is added and the count stays
                // unchanged.
                if (!isNeed) {
                    data.add(node)
                    binding.newDeviceCount.text = String.format(
                        getString(R.string.added_devices_tint_format),
                        data.size
                    )
                    adapter.setList(data)
                }
            }
        }




    }
    /**
     * MAC bytes as a hex string and the device type, keyed by short address, both filled from
     * didUpdateDeviceType.
     */
    val macMap = HashMap<Int, String>()
    val typeMap: HashMap<Int, MeshDeviceType> = HashMap()
    val deviceBeanList = HashMap<Int, MeshDeviceType>()
    /**
     * Registered on MeshManager at the end of doAddDevice, after pairing has started.
     */
    val deviceCallback: DeviceCallback = object : DeviceCallback() {
        override fun didUpdateMeshDevices(
            meshManager: MeshManager,
            devices: ArrayList<MeshDevice>
        ) {
            super.didUpdateMeshDevices(meshManager, devices)
        }

        override fun didUpdateDeviceType(
            manager: MeshManager?,
            address: Int,
            deviceType: MeshDeviceType,
            macData: ByteArray
        ) {
            super.didUpdateDeviceType(manager, address, deviceType, macData)
            macMap[address] = HexUtil.encodeHexStr(macData)
            typeMap[address] = deviceType
        }

        override fun didGetFirmwareVersion(manager: MeshManager, address: Int, version: String) {
            for (node in data) {
                if (address == node.shortAddress) {
                    val netId = DataStoreUtils.getString("current_net_id", "")
                }
            }
        }


    }

    val handler = Handler(Looper.getMainLooper()) {
        true
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated and set as content before initView, which reads its views
        // and sets listeners.
        binding = ActivityAddDeviceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }


    private fun initView() {
        binding.headView.title.text = getString(R.string.add_accessory)
        binding.headView.done.visibility = View.GONE
        // Tip, start and cancel are hidden and the device list shown before pairing begins.
        binding.btnStart.setOnClickListener {
            binding.tvTip.visibility = View.GONE
            binding.btnStart.visibility = View.GONE
            binding.btnCancel.visibility = View.GONE
            binding.llDevices.visibility = View.VISIBLE
            doAddDevice()
        }
        binding.btnCancel.setOnClickListener { finish() }
        // Pairing is stopped before leaving, and UploadDevicesActivity gets isAdd and isAccessory
        // both true; nodes in data are not saved on this path.
        binding.btnOk.setOnClickListener {
            AccessoryPairingManager.getInstance().stop()
            startActivity(Intent(this, UploadDevicesActivity::class.java).putExtra("isAdd", true).putExtra("isAccessory",true))
            finish()
        }

        // Shows a count of zero at first, since data is empty when the screen is created.
        binding.newDeviceCount.text =
            String.format(getString(R.string.added_devices_tint_format), data.size)

        // Stops pairing, then saves and notifies; finish runs whichever branch is taken.
        binding.stop.setOnClickListener {
            AccessoryPairingManager.getInstance().stop()
            // With no nodes collected only AddDeviceEvent(false) is posted and nothing is written.
            if (data.isEmpty()) {
                EventBus.getDefault().post(AddDeviceEvent(false))
            } else {
                val netId = DataStoreUtils.getString("current_net_id", "")

                for (node in data) {
                    // Nodes whose short address already maps to a stored bean are skipped, so an
                    // address seen again gets no second row.
                    val deviceBeanByAddress = DeviceBeanManager.getDeviceBeanByAddress(node.shortAddress)
                    if (deviceBeanByAddress == null) {
                        // New row: id 0L, type and subtype from deviceType's rawValue1 and
                        // rawValue2, a name from DeviceUtils and the current network id.
                        val deviceBean = DeviceBean(
                            0L,
                            shortAddress = node.shortAddress,
                            mac = node.macAddress,
                            type = node.deviceType!!.rawValue1,
                            subtype = node.deviceType!!.rawValue2,
                            name = DeviceUtils.getDeviceName(this,node.deviceType!!,node.shortAddress),
                            network_id = netId,
                        )
                        DataBase.appDatabase.deviceDao()?.insertDevice(deviceBean)
                        DataBase.networkTimeUpdate()
                    }
                }
                // Posted once after the loop, with false just as in the empty case.
                EventBus.getDefault().post(AddDeviceEvent(false))
            }
            finish()
        }
        adapter = AddDeviceAdapter(R.layout.item_add_device, data)
        binding.rcv.adapter = adapter
    }


    /**
     * Runs once per start press; the same network name and password are used both for the address
     * records and for the pairing network.
     */
    private fun doAddDevice() {
        val netName = DataStoreUtils.getString("current_net_name", "")
        val netPWD = DataStoreUtils.getString("current_net_pwd", "")
        // The addresses of the network's stored lights, however they were stored (paired,
        // imported, downloaded), are recorded so that pairing hands out none of them.
        DataBase.appDatabase.deviceDao()?.getDeviceList(DataStoreUtils.getString("current_net_id", ""))
            ?.forEach { MeshAddressManager.getInstance(this).append(it.shortAddress, MeshNetwork(netName, netPWD)) }
        // pairCallback is installed before startPairing is called.
        AccessoryPairingManager.getInstance().callback = pairCallback
        AccessoryPairingManager.getInstance().startPairing(
            MeshNetwork(
                netName,
                netPWD
            ), application
        )
        MeshManager.getInstance().setDeviceCallback(deviceCallback)
    }

    /**
     * The cancel, stop and OK buttons each end the screen with finish.
     */
    override fun onBackPressed() {
        // Back press is ignored
    }


    /**
     * Shows the given message resource in the tip, hides cancel and progress and offers OK
     * instead.
     */
    private fun failTip(msg: Int) {
        binding.tvTip.setText(msg)
        binding.btnCancel.visibility = View.GONE
        binding.progress.visibility = View.GONE
        binding.btnOk.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
