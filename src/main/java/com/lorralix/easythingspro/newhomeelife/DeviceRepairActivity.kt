/*
 * Lists the mesh nodes found by a scan and lets the user give a new short address to any node
 * whose address clashes with one seen earlier. doRefresh clears the lists and starts the scan.
 * Each NodeEvent adds a new MAC to nodeList, and also to macRepairList when its short address was
 * already seen; the main-looper handler then redraws the counts and the list. Tapping an item's
 * repair button shows a RepairDialog and hands the node to DeviceRepairManager. Its callback
 * drives the dialog status and, on success, writes the new address to the stored device and the
 * node.
 */
package com.lorralix.easythingspro.newhomeelife

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.databinding.ActivityRepairBinding
import com.lorralix.easythingspro.dialog.RepairDialog
import com.lorralix.easythingspro.event.NodeEvent
import com.lorralix.easythingspro.event.RepairEvent
import com.lorralix.easythingspro.gone
import com.lorralix.easythingspro.meshListener.MeshDeviceListener
import com.lorralix.easythingspro.meshListener.MeshNodeListener
import com.lorralix.easythingspro.visible
import com.lorralix.easythingspro.utils.DataStoreUtils
import com.lorralix.easythingspro.dao.DataBase
import com.lorralix.telinkblemeshlib.DeviceRepairManager
import com.lorralix.telinkblemeshlib.MeshManager
import com.lorralix.telinkblemeshlib.MeshNetwork
import com.lorralix.telinkblemeshlib.MeshNode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DeviceRepairActivity : BaseToolBarActivity() {
    lateinit var binding: ActivityRepairBinding
    lateinit var adapter: RepairAdapter
    val nodeList = ArrayList<MeshNode>()
    /**
     * MACs already listed; a node event whose MAC is here is ignored, so each device appears once.
     */
    val macList = ArrayList<String>()
    /**
     * MACs of nodes whose short address matched an earlier node's; the first node with a given
     * address is never added. Example: A(5), B(5), C(7) gives addrList [5, 7] and macRepairList
     * [B].
     */
    val macRepairList = ArrayList<String>()
    val addrList = ArrayList<Int>()
    var repairDialog: RepairDialog? = null
    /**
     * Node last sent to repair; repairSucceeded writes the new short address into this same
     * object, which is also the entry in nodeList, so the redraw shows it.
     */
    var meshNode: MeshNode? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRepairBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.headView.title.text = getString(R.string.device_repair)
        binding.headView.done.gone()
        binding.btnHelp.gone()
        binding.headView.rightIv.visible()
        binding.headView.rightIv.setImageResource(R.mipmap.refresh)
        // Drops the current scan and connection before doRefresh scans again on emptied lists.
        binding.headView.rightIv.setOnClickListener{
            binding.rlProgress.visible()
            MeshManager.getInstance().stopScanNode()
            MeshManager.getInstance().disconnect()
            doRefresh()
        }
        initToolbar(binding.headView.toolBar)
        binding.counts.text = getString(R.string.device_count,nodeList.size)
        binding.repairs.text = getString(R.string.waiting_for_repair,macRepairList.size)
        binding.rcvMacs.layoutManager = LinearLayoutManager(this)
        // Must be created before doRefresh runs, because doRefresh calls notifyDataSetChanged on
        // this lateinit adapter.
        adapter = RepairAdapter(R.layout.item_discoverymac,nodeList,macRepairList)
        binding.rcvMacs.adapter = adapter
        adapter.addChildClickViewIds(R.id.repair)
        adapter.setOnItemChildClickListener { _, _, position ->
            binding.rlProgress.gone()
            val node = nodeList[position]
            // Kept so the success callback can set this node's new address.
            meshNode = node
            doRepair(node)
        }
        doRefresh()

    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(event: NodeEvent) {
        println("NodeEvent --${event.node.macAddress} "+"${event.node.shortAddress}")
        // Nodes are keyed by MAC; a repeated report of the same MAC changes nothing and sends no
        // redraw.
        if (!macList.contains(event.node.macAddress)){
            macList.add(event.node.macAddress)
            nodeList.add(event.node)
            // A second node with an already seen short address needs repair
            if(addrList.contains(event.node.shortAddress)){
                macRepairList.add(event.node.macAddress)
            }else{
                addrList.add(event.node.shortAddress)
            }
            // The event is delivered on the main thread; the views are refreshed through the
            // main-looper handler.
            handler.sendEmptyMessage(0)
        }


    }

    private fun doRefresh() {
        nodeList.clear()
        macList.clear()
        macRepairList.clear()
        addrList.clear()
        adapter.notifyDataSetChanged()
        binding.counts.text = getString(R.string.device_count,nodeList.size)
        binding.repairs.text = getString(R.string.waiting_for_repair,macRepairList.size)
        // The node and device callbacks are installed again on every refresh, before scanning
        // begins.
        MeshManager.getInstance().setNodeCallback(MeshNodeListener)
        MeshManager.getInstance().setDeviceCallback(MeshDeviceListener)
        MeshManager.getInstance().scanNode(MeshNetwork.factory)
    }

    /**
     * Runs for the empty message sent by getEvent; any message redraws both counters and the list
     * from the current list contents, and returning true marks it handled.
     */
    val handler: Handler = Handler(Looper.getMainLooper(), object : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            binding.counts.text = getString(R.string.device_count,nodeList.size)
            binding.repairs.text = getString(R.string.waiting_for_repair,macRepairList.size)
            adapter.notifyDataSetChanged()
            return true
        }
    })

    override fun onDestroy() {
        super.onDestroy()
        // Each time the screen is destroyed, scanning stops and a RepairEvent is posted on the
        // default bus.
        MeshManager.getInstance().stopScanNode()
        EventBus.getDefault().post(RepairEvent())
    }

    private fun doRepair(meshNode: MeshNode) {
        // The dialog starts at status 1; the click listener stops the repair only while the status
        // is 1 or 2, the values set here and by didConnect.
        repairDialog = RepairDialog(getString(R.string.connecting),1)
        repairDialog?.setListener(object : RepairDialog.RepairListener{
            override fun click(status: Int) {
               if (status == 1 || status == 2){
                   DeviceRepairManager.getInstance().stopRepair()
               }
            }

        })
        repairDialog?.show(supportFragmentManager,"")
        // The callback is set before startRepair so every outcome of this repair reaches it.
        DeviceRepairManager.getInstance().setCallback(callBack)
        DeviceRepairManager.getInstance().startRepair(meshNode)
    }

    /**
     * Each callback switches to the main dispatcher in lifecycleScope before touching the dialog
     * or views; those coroutines are cancelled once the activity is destroyed.
     */
    val callBack: DeviceRepairManager.Callback = object : DeviceRepairManager.Callback{
        override fun didFailToConnect() {
            println("repair fail connect")
            lifecycleScope.launch(Dispatchers.Main) {
                repairDialog?.setStatusValue(3)
            }
        }
        override fun didConnect() {
            println("repair  connect")
            lifecycleScope.launch(Dispatchers.Main) {
                repairDialog?.setStatusValue(2)
            }
        }

        override fun didDisconnect() {
            println("repair  didDisconnect")
            lifecycleScope.launch(Dispatchers.Main) {
                repairDialog?.setStatusValue(5)
            }
        }

        override fun repairSucceeded(mac: String, newAddress: Int) {
            println("repair  repairSucceeded")
            lifecycleScope.launch(Dispatchers.Main) {
                repairDialog?.setStatusValue(4)

                // Removes the entry by the MAC string the repair reports, which has to match the
                // macAddress form stored from NodeEvent for the count to drop.
                macRepairList.remove(mac)

                // The stored device is looked up by the repaired node's MAC (stored as bare hex),
                // not by its old short address, which another stored device also holds.
                var device = DataBase.getAppDatabase().deviceDao()
                    ?.getDeviceList(DataStoreUtils.getString("current_net_id", ""))
                    ?.firstOrNull { it.mac.equals(mac.replace(":", ""), true) }
                // If no stored device matches, only the in-memory node and list are updated.
                if (device != null) {
                    device.shortAddress = newAddress
                    DataBase.getAppDatabase().deviceDao()?.updateDevice(device)
                }
                meshNode?.shortAddress = newAddress
                adapter.notifyDataSetChanged()
                // Only the repair counter changes; the device count stays the same because the
                // node remains listed.
                binding.repairs.text = getString(R.string.waiting_for_repair,macRepairList.size)
            }
        }
    }
}
