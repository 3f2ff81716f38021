/*
 * Lets the user choose which of a room's devices is the group's sync host. The caller fills the
 * companion roomBean and devices before starting, and onCreate copies their short addresses into
 * ids. initData queries the group's sync info and schedules a 3-second timeout. Until it fires,
 * matching GroupSyncHostEvent replies collect in syncIds, a list the adapter shares. The handler
 * then reports no host, too many, or exactly one, and refreshes the list. A tap toggles a device's
 * sync entry and reruns the query a second later.
 */
package com.lorralix.easythingspro.roomview

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.adapter.SyncDeviceAdapter
import com.lorralix.easythingspro.bean.DeviceBean
import com.lorralix.easythingspro.bean.RoomBean
import com.lorralix.easythingspro.databinding.ActivitySyncHostBinding
import com.lorralix.easythingspro.dialog.SmartSwitchUpdateDialog
import com.lorralix.easythingspro.event.GroupSyncHostEvent
import com.lorralix.easythingspro.gone
import com.lorralix.easythingspro.visible
import com.lorralix.telinkblemeshlib.MeshCommand
import com.lorralix.telinkblemeshlib.MeshManager
import org.greenrobot.eventbus.Subscribe

class SyncHostActivity : BaseToolBarActivity() {

    companion object {
        var roomBean: RoomBean? = null
        /**
         * This static list is also the adapter's data and is cleared in onDestroy, so the caller
         * must refill it before each launch.
         */
        var devices = arrayListOf<DeviceBean>()
    }

    lateinit var binding: ActivitySyncHostBinding
    private var dialog: SmartSwitchUpdateDialog? = null
    lateinit var adapter: SyncDeviceAdapter

    /**
     * The callback below reacts to any message the same way, whatever its what value.
     */
    val msg_timeout = 0
    /**
     * This is the same list instance the adapter gets, so changes show after notifyDataSetChanged.
     */
    var syncIds = arrayListOf<Int>()

    /**
     * Bound to the main looper, so this callback and the posted runnables run on the UI thread and
     * may touch views.
     */
    val handler = Handler(Looper.getMainLooper(), Handler.Callback {
        binding.lLoad.gone()
        binding.llNoLight.visible()
        // Two replies with different addresses give size 2, which shows the only-one-host warning.
        if (syncIds.isEmpty()) {
            binding.syncIv.setImageResource(R.mipmap.nfc_fail)
            binding.syncTv.setText(R.string.no_sync_host)
        } else if (syncIds.size > 1) {
            binding.syncIv.setImageResource(R.mipmap.nfc_fail)
            binding.syncTv.setText(R.string.olny_one_sync_host)
        } else {
            binding.syncIv.setImageResource(R.mipmap.upgradesuccess)
            binding.syncTv.setText(R.string.sync_is_set)
        }
        adapter.notifyDataSetChanged()
        dismissProgress()
        true
    })

    /**
     * Used to drop sync replies whose address is not one of this room's listed devices.
     */
    var ids = arrayListOf<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySyncHostBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initProgressBar()
        for (bean in devices) ids.add(bean.shortAddress)
        initView()
        initData()
        println("roomId=${roomBean?.roomId}")
    }

    fun initView() {
        binding.headView.done.visibility = View.GONE
        initToolbar(binding.headView.toolBar)
        binding.headView.title.setText(R.string.sync_host)

        // With no devices, the no-light panel stays visible and initData sends nothing.
        if (devices.isEmpty()) binding.lLoad.gone()
        else binding.llNoLight.gone()

        adapter = SyncDeviceAdapter(R.layout.item_room_set_device, devices, syncIds)
        binding.rcv.adapter = adapter
        adapter.setOnItemClickListener { adapter, view, position ->
            val shortAddress = devices[position].shortAddress
            showProgress()
            // An address not yet in syncIds gets a delete followed by an add; one already in it is
            // only deleted, so each tap toggles membership.
            if (!syncIds.contains(shortAddress)) {
                MeshManager.getInstance().send(MeshCommand.deleteGroupSync(roomBean!!.roomId, shortAddress))
                MeshManager.getInstance().send(MeshCommand.addGroupSync(roomBean!!.roomId, shortAddress))
                handler.postDelayed({
                    // Clearing first means the next timeout judges only replies to the fresh
                    // query.
                    syncIds.clear()
                    initData()
                }, 1000)
            } else {
                MeshManager.getInstance().send(MeshCommand.deleteGroupSync(roomBean!!.roomId, shortAddress))
                handler.postDelayed({
                    syncIds.clear()
                    initData()
                }, 1000)
            }
        }
    }

    fun initData() {
        if (!devices.isEmpty()) {
            MeshManager.getInstance().send(MeshCommand.getGroupSyncInfo(roomBean!!.roomId))
            // Every call schedules its own timeout, so the verdict appears 3000 ms after each
            // query.
            handler.sendEmptyMessageDelayed(msg_timeout, 3000)
        }
    }

    @Subscribe
    fun getEvent(event: GroupSyncHostEvent) {
        // Progress closes on any event, even one for another room.
        dismissProgress()
        if (roomBean != null && roomBean?.roomId == event.group) {
            // Only replies tagged BYTES_16 for a known address count, and the contains check stops
            // duplicate replies from pushing the count past one.
            if (event.groupSyncTag == "BYTES_16") {
                if (ids.contains(event.address)) {
                    if (!syncIds.contains(event.address)) {
                        syncIds.add(event.address)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the shared state so a later launch cannot reuse a stale room or device list.
        roomBean = null
        devices.clear()
    }
}
