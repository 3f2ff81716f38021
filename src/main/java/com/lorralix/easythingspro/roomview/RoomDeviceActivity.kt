/*
 * Lists the devices in one room's mesh group, lets the user switch lights on and off, and opens a
 * device's settings screen. At start it reads the RoomBean from the intent and asks the mesh for
 * the group's devices. Each DeviceAddressEvent reply adds a known device to data and triggers a
 * redraw through handler. A delayed OVER message still redraws and hides the progress bar if no
 * replies come. Room and device events keep the title and the rows up to date, and an OK result
 * from the room settings screen clears the lists and runs the query again.
 */
package com.lorralix.easythingspro.roomview

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.adapter.DevicesAdapter
import com.lorralix.easythingspro.bean.DeviceBean
import com.lorralix.easythingspro.bean.DeviceBeanManager
import com.lorralix.easythingspro.bean.RoomBean
import com.lorralix.easythingspro.databinding.ActivityRoomDeviceBinding
import com.lorralix.easythingspro.event.DeviceAddressEvent
import com.lorralix.easythingspro.event.DeviceEvent
import com.lorralix.easythingspro.event.DevicesEvent
import com.lorralix.easythingspro.event.RoomEvent
import com.lorralix.easythingspro.lightView.DeviceSetActivity
import com.lorralix.easythingspro.lightView.LightActivity
import com.lorralix.telinkblemeshlib.MeshCommand
import com.lorralix.telinkblemeshlib.MeshDeviceType
import com.lorralix.telinkblemeshlib.MeshManager
import org.greenrobot.eventbus.Subscribe

class RoomDeviceActivity : BaseToolBarActivity() {
    /**
     * The handler's callback ignores the message's what, so OVER (0) and the 1 sent from
     * getAddress redraw in the same way; only OVER is cancelled through removeMessages.
     */
    private var OVER = 0
    lateinit var binding: ActivityRoomDeviceBinding

    /**
     * The adapter is built on this same list, so changes made here appear after setList or
     * notifyDataSetChanged; dataIds holds the addresses already added, so repeated replies are
     * skipped.
     */
    var data = ArrayList<DeviceBean>()
    var dataIds = ArrayList<Int>()
    lateinit var roomBean: RoomBean
    lateinit var adapter: DevicesAdapter

    // Shows the devices collected from the group query once it has settled
    val handler = Handler(Looper.getMainLooper()) {
        adapter.setList(data)
        dismissProgress()
        if (data.isEmpty()) {
            binding.emptyView.clEmpty.visibility = View.VISIBLE
            binding.rcv.visibility = View.VISIBLE
            binding.emptyView.emptyAddBtn.visibility = View.GONE
        } else {
            binding.emptyView.clEmpty.visibility = View.GONE
            binding.rcv.visibility = View.VISIBLE
        }
        true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRoomDeviceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The caller must put a RoomBean under "roomBean"; without one the cast throws and the
        // screen fails to open.
        roomBean = intent.getSerializableExtra("roomBean") as RoomBean
        initView()
        initData()
    }

    private fun initData() {
        initProgressBar()
        showProgress()
        MeshManager.getInstance().send(MeshCommand.getGroupDevices(roomBean.roomId))
        // This is the fallback: if no device replies within 2 s, the message still fires, which
        // hides the progress bar and shows the empty view.
        handler.sendEmptyMessageDelayed(OVER, 2000)
    }

    private fun initView() {
        binding.headView.done.visibility = View.GONE
        binding.headView.rightIv.visibility = View.VISIBLE
        binding.headView.title.text = roomBean.name
        initToolbar(binding.headView.toolBar)
        binding.headView.rightIv.setImageResource(R.mipmap.edit)

        binding.headView.rightIv.setOnClickListener {
            doSet()
        }

        adapter = DevicesAdapter(R.layout.item_device, data)
        binding.rcv.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val dev = data[position]
            val type = MeshDeviceType(dev.type, dev.subtype)
            // Only light-category devices whose is_online() is true react to a tap; other rows
            // ignore it.
            if (type.getCategory() == MeshDeviceType.Category.light) {
                if (dev.is_online() == true) {
                    if (dev.is_on() == true)
                        MeshManager.getInstance()
                            .send(
                                MeshCommand.turnOnOff(
                                    dev.shortAddress,
                                    false,
                                    0
                                )
                            )
                    else
                        MeshManager.getInstance()
                            .send(
                                MeshCommand.turnOnOff(
                                    dev.shortAddress,
                                    true,
                                    0
                                )
                            )
                    // Updates the row right away instead of waiting for a status report. A null
                    // is_on() counts as off.
                    dev.set_on(dev.is_on() != true)
                    adapter.notifyDataSetChanged()
                }
            }
        }
        // Lights open LightActivity and every other category opens DeviceSetActivity, each
        // receiving the bean; returning true marks the long press as handled.
        adapter.setOnItemLongClickListener { adapter, _, position ->
            val deviceBean = data[position]
            val type = MeshDeviceType(deviceBean.type, deviceBean.subtype)
            if (type.getCategory() == MeshDeviceType.Category.light) {
                val intent = Intent(this, LightActivity::class.java)
                intent.putExtra("deviceBean", deviceBean)
                startActivity(intent)
            } else {
                val intent2 = Intent(this, DeviceSetActivity::class.java)
                intent2.putExtra("deviceBean", deviceBean)
                startActivity(intent2)
            }
            true
        }
    }

    private fun doSet() {
        val intent = Intent(this, RoomSetActivity::class.java)
        intent.putExtra("roomBean", roomBean)
        launcher.launch(intent)
    }

    /**
     * Registered in a property initializer so that it exists before the activity starts. On
     * RESULT_OK both lists are emptied and the group query is rerun with the same 2 s fallback;
     * the rows refresh only when the handler fires.
     */
    val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            data.clear()
            dataIds.clear()
            showProgress()
            MeshManager.getInstance().send(MeshCommand.getGroupDevices(roomBean.roomId))
            handler.sendEmptyMessageDelayed(OVER, 2000)
        }
    }


    @Subscribe
    fun getAddress(event: DeviceAddressEvent) {
        println("group device 111 " + event.deviceAddress)
        val bean = DeviceBeanManager.getDeviceBeanByAddress(event.deviceAddress)
        // Addresses that DeviceBeanManager does not know, and addresses already in dataIds, are
        // skipped. Adding a device cancels the pending 2 s fallback. The message 1 below is sent
        // even when nothing was added, so every reply redraws at once.
        if (bean != null && !dataIds.contains(event.deviceAddress)) {
            handler.removeMessages(OVER)
            data.add(bean)
            dataIds.add(event.deviceAddress)
        }
        handler.sendEmptyMessage(1)
    }

    @Subscribe
    fun getRoomEvent(event: RoomEvent) {
        if (event.msg == RoomEvent.ROOM_UPDATE_NAME) {
            // For a name update the event must carry a roomBean, or !! throws. The local copy is
            // updated so that a later RoomSetActivity launch gets the new name.
            roomBean.name = event.roomBean!!.name
            binding.headView.title.text = roomBean.name
        } else if (event.msg == RoomEvent.ROOM_DELETE) {
            finish()
        }
    }

    @Subscribe
    fun getDeviceEvent(event: DeviceEvent) {
        if (event.msg == DeviceEvent.DEVICE_UPDATE_NAME) {
            for (d in data) {
                // Matches on shortAddress and renames only the first match.
                if (d.shortAddress == event.deviceBean!!.shortAddress) {
                    d.name = event.deviceBean.name
                    break
                }
            }
            adapter.notifyDataSetChanged()
        } else if (event.msg == DeviceEvent.DEVICE_DELETE) {
            data.remove(event.deviceBean)
            adapter.notifyDataSetChanged()
        }
    }

    @Subscribe
    fun getEvent(event: DevicesEvent) {
        // Schedules another redraw 500 ms later; an OVER message that is already pending still
        // fires as well.
        handler.sendEmptyMessageDelayed(OVER, 500)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
