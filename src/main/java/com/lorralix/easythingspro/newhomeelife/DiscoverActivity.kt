/*
 * Scans for mesh nodes on the factory network while visible and lists them. onResume clears the
 * lists and starts a scan, and onPause stops it. Each NodeEvent adds a node once per MAC and marks
 * it for repair when its short address was already seen. The add menu stops the scan before
 * opening an add screen. The NFC reset opens only when the phone has NFC and it is turned on.
 */
package com.lorralix.easythingspro.newhomeelife

import android.content.Intent
import android.nfc.NfcAdapter
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.databinding.ActivityDiscoverBinding
import com.lorralix.easythingspro.dialog.AddDeviceDialog
import com.lorralix.easythingspro.event.NodeEvent
import com.lorralix.easythingspro.gone
import com.lorralix.easythingspro.lightView.AddAccessoryActivity
import com.lorralix.easythingspro.lightView.AddDeviceActivity
import com.lorralix.easythingspro.mainview.DevicesFragment
import com.lorralix.easythingspro.mainview.SmartResetNfcDeviceActivity
import com.lorralix.easythingspro.mainview.TroubleshootingActivity
import com.lorralix.easythingspro.meshListener.MeshDeviceListener
import com.lorralix.easythingspro.meshListener.MeshNodeListener
import com.lorralix.easythingspro.utils.ToastUtil
import com.lorralix.easythingspro.visible
import com.lorralix.telinkblemeshlib.MeshManager
import com.lorralix.telinkblemeshlib.MeshNetwork
import com.lorralix.telinkblemeshlib.MeshNode
import org.greenrobot.eventbus.Subscribe

/**
 * Start of adding devices: lists the unpaired devices in range (factory network), with a repair
 * button for those whose short address collides, and the add menu (devices, accessories, NFC
 * reset). The main screen has released the radio before opening it.
 */
class DiscoverActivity : BaseToolBarActivity() {
    lateinit var binding: ActivityDiscoverBinding
    lateinit var adapter: RepairAdapter
    /**
     * Scanned nodes in arrival order, one per MAC. These are the rows given to the adapter.
     */
    val nodeList = ArrayList<MeshNode>()
    /**
     * MACs of nodes whose short address repeats an earlier node's. RepairAdapter shows the repair
     * button only for these.
     */
    val macRepairList = ArrayList<String>()
    /**
     * Short addresses seen so far, each stored once and used only to spot repeats.
     */
    private val addrList = ArrayList<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDiscoverBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.headView.title.setText(R.string.discover_devices)
        binding.headView.done.gone()
        binding.headView.rightIv.visible()
        binding.headView.rightIv.setImageResource(R.mipmap.add)
        binding.headView.rightIv.setOnClickListener { showAddMenu() }
        initToolbar(binding.headView.toolBar)
        binding.btnHelp.setOnClickListener { startActivity(Intent(this, TroubleshootingActivity::class.java)) }
        adapter = RepairAdapter(R.layout.item_discoverymac, nodeList, macRepairList)
        binding.rcvMacs.layoutManager = LinearLayoutManager(this)
        binding.rcvMacs.adapter = adapter
        adapter.addChildClickViewIds(R.id.repair)
        // The listener ignores the position, so every row's repair button starts
        // DeviceRepairActivity the same way.
        adapter.setOnItemChildClickListener { _, _, _ ->
            startActivity(Intent(this, DeviceRepairActivity::class.java))
        }
        // Shows a count of 0 before the first scan result.
        updateCount()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, so the list is rebuilt from scratch after coming
        // back from another screen.
        startScan()
    }

    override fun onPause() {
        super.onPause()
        // Stops the scan whenever the screen leaves the foreground, so no scan outlives it.
        MeshManager.getInstance().stopScanNode()
    }

    private fun startScan() {
        // All three lists are cleared together so the repeat check and the rows start from the
        // same empty state.
        nodeList.clear()
        macRepairList.clear()
        addrList.clear()
        adapter.notifyDataSetChanged()
        updateCount()
        binding.llScan.visible()
        binding.progressBar.visible()
        MeshManager.getInstance().setNodeCallback(MeshNodeListener)
        MeshManager.getInstance().setDeviceCallback(MeshDeviceListener)
        MeshManager.getInstance().scanNode(MeshNetwork.factory)
    }

    @Subscribe
    fun getEvent(event: NodeEvent) {
        // Events may arrive on another thread. The list changes and the adapter update run on the
        // UI thread, where the lists are also read.
        runOnUiThread {
            val node = event.node
            // A node already listed by MAC is ignored, so repeated reports of one device add
            // nothing.
            if (nodeList.any { it.macAddress == node.macAddress }) return@runOnUiThread
            // Example: A at short address 5, then B at 7, then C at 5. A and B enter addrList and
            // C enters macRepairList, so only C's row gets a repair button.
            nodeList.add(node)
            // A second node with a short address already seen needs a repair.
            if (addrList.contains(node.shortAddress)) macRepairList.add(node.macAddress) else addrList.add(node.shortAddress)
            adapter.notifyDataSetChanged()
            updateCount()
        }
    }

    private fun updateCount() {
        binding.counts.text = getString(R.string.device_count, nodeList.size)
    }

    private fun showAddMenu() {
        val dialog = AddDeviceDialog(this)
        dialog.listener = object : AddDeviceDialog.AddDeviceClickListener {
            override fun onAddDevice() = open(AddDeviceActivity::class.java)

            override fun onAddAccess() = open(AddAccessoryActivity::class.java)

            override fun resetNfcDevice() {
                // getDefaultAdapter gives null on phones without NFC hardware.
                val nfc = NfcAdapter.getDefaultAdapter(this@DiscoverActivity)
                when {
                    nfc == null -> ToastUtil.showToast(R.string.nfc_unsupported)
                    !nfc.isEnabled -> ToastUtil.showToast(R.string.nfc_disabled)
                    else -> open(SmartResetNfcDeviceActivity::class.java)
                }
            }
        }
        dialog.show()
    }

    /** The add screens run their own scan and login, so this scan stops first. */
    private fun open(screen: Class<*>) {
        MeshManager.getInstance().stopScanNode()
        DevicesFragment.isBLELogin = false
        startActivity(Intent(this, screen))
    }
}
