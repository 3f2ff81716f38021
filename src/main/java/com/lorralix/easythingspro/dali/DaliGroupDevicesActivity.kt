/*
 * Shows the DALI devices stored for one gateway and lets the user check, change and toggle each
 * device's membership in one group. On start, the handler walks the device list one device at a
 * time. Each step sends a group query for devices[currentIndex]. The EventBus subscribers record
 * the reply in deviceGroupResultMap, bump currentIndex and post the next message. When the list
 * runs out, adapter.over is set and row clicks start working. Row buttons send add, remove, on/off
 * or a one-device re-query through UartDaliManager, and only events for currentId are accepted.
 */
package com.lorralix.easythingspro.dali

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.lorralix.commonpart.dialogFragments.DialogClickListener
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.dali.daliAdapter.DaliGroupDeviceAdapter
import com.lorralix.easythingspro.dali.event.DaliExecuteEvent
import com.lorralix.easythingspro.dali.event.DaliGroupEvent
import com.lorralix.easythingspro.dali.model.DaliSceneBean
import com.lorralix.easythingspro.databinding.ActivityDaliScenesBinding
import com.lorralix.easythingspro.gone
import com.lorralix.easythingspro.visible
import com.lorralix.telinkblemeshlib.MeshCommand
import com.lorralix.telinkblemeshlib.db.UartDaliDeviceManager
import com.lorralix.telinkblemeshlib.models.UartDaliDevice
import com.lorralix.telinkblemeshlib.models.UartDaliManager
import org.greenrobot.eventbus.Subscribe

class DaliGroupDevicesActivity : BaseToolBarActivity() {

    lateinit var binding: ActivityDaliScenesBinding

    lateinit var adapter: DaliGroupDeviceAdapter

    /**
     * Replaced on each showLog call; getEvent(DaliExecuteEvent) updates whichever dialog is
     * current.
     */
    var daliDialog: DaliDialog? = null

    /**
     * Filled once in onCreate from the local device store for gwId; positions here are the adapter
     * positions used by the click and event handlers.
     */
    val devices = arrayListOf<UartDaliDevice>()

    var scene: DaliSceneBean? = null

    /**
     * Device last clicked; its index is looked up again when an add or remove reply arrives.
     */
    var handleDev: UartDaliDevice? = null

    /**
     * Group number from the caller, sent with every query, add and remove, and matched against the
     * groups in a "get" reply.
     */
    var groupId = 0

    var name = ""
    var gwId = 0

    /**
     * currentId is the DALI address whose reply is awaited, and both subscribers drop events for
     * any other address. currentIndex is the row to refresh and, during the initial scan, the
     * position of the next device to query.
     */
    var currentId = 0
    var currentIndex = 0

    /**
     * True while a refresh-button re-query is pending. It stops the subscribers from advancing the
     * scan or using resultIds, and it is cleared after the next accepted DaliGroupEvent.
     */
    var isRefresh = false
    var refreshIndex = 0
    var refreshId = 0

    // Queries the group membership of each device one after another
    val handler: Handler = Handler(Looper.getMainLooper()) {
        // Each message queries at most one device, and the next message is posted only from a
        // subscriber once that device answers or fails, so queries never overlap. For example,
        // with 3 devices the indexes 0, 1 and 2 are queried, then index 3 takes the else branch.
        if (currentIndex < devices.size) {
            println("group currentIndex =${currentIndex}")
            currentId = devices[currentIndex].daliAddress
            UartDaliManager.getInstance().getDeviceGroups(gwId, currentId, groupId)
        } else {
            // With no device left, including an empty list, the scan is over and the row buttons
            // become active.
            adapter.over = true
            adapter.notifyDataSetChanged()
        }
        true
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDaliScenesBinding.inflate(layoutInflater)
        name = intent.getStringExtra("name") ?: ""
        groupId = intent.getIntExtra("groupId", 0)
        gwId = intent.getIntExtra("gwId", 0)
        println("groupId==$groupId")


        setContentView(binding.root)
        val toolbar = binding.headView.toolBar
        initToolbar(toolbar)
        binding.headView.title.text = name
        val done = binding.headView.done
        done.gone()
        // Every device starts as group_load (1), so rows show loading until their reply arrives.
        // The map lives in the companion object, so its entries outlive this screen and are keyed
        // only by DALI address.
        devices.addAll(UartDaliDeviceManager.getInstance(this).getDevices(gwId))
        devices.forEach {
            deviceGroupResultMap[it.daliAddress] = 1
        }
        currentIndex = 0
        // The message is handled after onCreate returns, so adapter is already assigned when the
        // handler first uses it.
        handler.sendEmptyMessage(0)
        println("devices--${devices.size}")
        adapter = DaliGroupDeviceAdapter(R.layout.item_dali_group_device, devices)
        binding.rcv.adapter = adapter
        if (devices.isEmpty()) {
            binding.emptyView.clEmpty.visible()
            binding.emptyView.emptyText.setText(R.string.no_dali_device_tip_2)
            binding.emptyView.emptyAddBtn.gone()
        }
        adapter.addChildClickViewIds(
            R.id.handle,
            R.id.allOn,
            R.id.allOff,
            R.id.handle,
            R.id.refresh
        )
        adapter.setOnItemChildClickListener { _, view, position ->
            if (!adapter.over) return@setOnItemChildClickListener
            val device = devices[position]
            currentId = device.daliAddress
            handleDev = device
            when (view.id) {
                R.id.handle -> {
                    // Only rows in group_out or group_in respond; rows still loading or in
                    // group_error do nothing.
                    when (deviceGroupResultMap[device.daliAddress]) {
                        group_out -> {
                            UartDaliManager.getInstance()
                                .addDeviceToGroup(gwId, device.daliAddress, groupId)
                            showLog(device.daliAddress, device.commonName, true)
                        }

                        group_in -> {
                            UartDaliManager.getInstance()
                                .removeDeviceFromGroup(gwId, device.daliAddress, groupId)
                            showLog(device.daliAddress, device.commonName, false)
                        }
                    }
                }

                R.id.allOn -> {
                    val hashMapOf = hashMapOf<String, Any>(
                        "ON_OFF" to true
                    )
                    UartDaliManager.getInstance()
                        .updateDataPoints(gwId, device.daliAddress, hashMapOf)
                }

                R.id.allOff -> {
                    val hashMapOf = hashMapOf<String, Any>(
                        "ON_OFF" to false
                    )
                    UartDaliManager.getInstance()
                        .updateDataPoints(gwId, device.daliAddress, hashMapOf)
                }

                R.id.refresh -> {
                    // Re-queries one row outside the scan. The row goes back to group_load, and
                    // isRefresh keeps the reply from advancing currentIndex or posting a handler
                    // message.
                    isRefresh = true
                    currentId = device.daliAddress
                    currentIndex = position
                    deviceGroupResultMap[currentId] = group_load
                    adapter.notifyItemChanged(position)
                    UartDaliManager.getInstance().getDeviceGroups(gwId, currentId, groupId)
                }
            }
        }
    }


    /**
     * Opens a confirmation dialog. On OK it hides the buttons, shows a progress tip and sends the
     * add or remove command; getEvent(DaliExecuteEvent) sets the outcome text later.
     */
    fun showLog(daliAddress: Int, deviceName: String, isAdd: Boolean) {
        daliDialog = DaliDialog(this)
        daliDialog?.show()
        daliDialog?.setText(deviceName, this.name, isAdd)
        daliDialog?.setListener(object : DialogClickListener() {
            override fun onOkClick() {
                super.onOkClick()
                daliDialog?.goneBtn()
                if (isAdd) {
                    daliDialog?.setTip(getString(R.string.adding))
                    UartDaliManager.getInstance().addDeviceToGroup(gwId, daliAddress, groupId)
                } else {
                    daliDialog?.setTip(getString(R.string.removing))
                    UartDaliManager.getInstance()
                        .removeDeviceFromGroup(gwId, daliAddress, groupId)
                }
            }

        })
    }

    companion object {
        const val group_load = 0x01
        const val group_out = 0x02
        const val group_in = 0x03
        const val group_error = 0x04
        /**
         * Shared by all instances and never cleared here; its values are the group_* codes above.
         */
        val deviceGroupResultMap = hashMapOf<Int, Int>()
    }


    /**
     * DALI addresses whose scan result was already taken. This keeps a second reply for the same
     * device, such as both group-query halves failing, from advancing currentIndex twice. Never
     * cleared in this class.
     */
    val resultIds = ArrayList<Int>()

    @Subscribe
    fun getEvent(event: DaliExecuteEvent) {
        if (event.gatewayAddress != gwId) return
        if (event.daliAddress != currentId) return
        // cmdType 3 with either group-query command is a query reply. Only failures are handled
        // here, since successful data arrives as a DaliGroupEvent.
        if (event.cmdType == 3 && (event.cmd == MeshCommand.UartDali.QUERY_GROUPS0_7 || event.cmd == MeshCommand.UartDali.QUERY_GROUPS8_15)) {
            if (!event.status) {
                if (!isRefresh) {
                    if (resultIds.contains(event.daliAddress))
                        return
                    else
                        resultIds.add(event.daliAddress)
                }
                // A failed query marks the row group_error and the scan still moves on, so one
                // unreachable device does not stall the rest.
                deviceGroupResultMap[event.daliAddress] = group_error
                adapter.notifyItemChanged(currentIndex)
                if (!isRefresh) {
                    currentIndex++
                    handler.sendEmptyMessage(0)
                }
            }
        } else if (event.cmdType == 1 && event.cmd == 8) {
            if (event.status) {
                daliDialog?.setTip(R.string.added)
                daliDialog?.dismissDialog()
            } else {
                daliDialog?.setTip(R.string.failed_to_add)
                daliDialog?.shouBtn()
            }
        } else if (event.cmdType == 1 && event.cmd == 9) {
            if (event.status) {
                daliDialog?.setTip(R.string.removed)
                daliDialog?.dismissDialog()
            } else {
                daliDialog?.setTip(R.string.failed_to_remove)
                daliDialog?.shouBtn()
            }
        }
    }

    @Subscribe
    fun getEvent(event: DaliGroupEvent) {
        if (event.gatewayAddress != gwId) return
        if (event.daliAddress != currentId) return
        when (event.msg) {
            "remove" -> {
                // Add and remove confirmations refresh the clicked row through handleDev, because
                // currentIndex may point at a different row.
                deviceGroupResultMap[event.daliAddress] = group_out
                adapter.notifyItemChanged(devices.indexOf(handleDev))
            }

            "add" -> {
                deviceGroupResultMap[event.daliAddress] = group_in
                adapter.notifyItemChanged(devices.indexOf(handleDev))
            }

            "get" -> {
                if (!isRefresh) {
                    if (resultIds.contains(event.daliAddress))
                        return
                    else
                        resultIds.add(event.daliAddress)
                }
                // Membership depends on whether the reply contains groupId. With groupId 3, groups
                // [1, 3] gives group_in, while [0] or null gives group_out.
                if (event.groups == null) {
                    deviceGroupResultMap[event.daliAddress] = group_out
                } else {
                    if (event.groups.contains(groupId)) {
                        deviceGroupResultMap[event.daliAddress] = group_in
                    } else {
                        deviceGroupResultMap[event.daliAddress] = group_out
                    }
                }
                adapter.notifyItemChanged(currentIndex)
                if (!isRefresh) {
                    currentIndex++
                    handler.sendEmptyMessage(0)
                }
            }
        }
        // Runs after any accepted DaliGroupEvent, so an add or remove reply also ends a pending
        // refresh.
        if (isRefresh)
            isRefresh = false

    }
}
