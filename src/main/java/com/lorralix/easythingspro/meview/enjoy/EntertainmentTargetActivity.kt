/*
 * Lets the user pick what an entertainment action applies to: a room, one light, or all lights.
 * initData reads the rooms and devices for the network id saved under "current_net_id" and keeps
 * only light-category devices. initView hands those same lists to two adapters. A tap on any entry
 * opens ActionSetActivity with isAdd set to true and a targetId naming the choice. The screen
 * finishes itself when an EntertainmentActionEvent reaches its subscriber method.
 */
package com.lorralix.easythingspro.meview.enjoy

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.adapter.EntertainmentDevicesAdapter
import com.lorralix.easythingspro.adapter.EntertainmentRoomAdapter
import com.lorralix.easythingspro.bean.DeviceBean
import com.lorralix.easythingspro.bean.RoomBean
import com.lorralix.easythingspro.dao.DataBase
import com.lorralix.easythingspro.databinding.ActivityTargetBinding
import com.lorralix.easythingspro.event.EntertainmentActionEvent
import com.lorralix.easythingspro.utils.DataStoreUtils
import com.lorralix.telinkblemeshlib.MeshDeviceType
import org.greenrobot.eventbus.Subscribe

/**
 * 选择目标
 */
class EntertainmentTargetActivity : BaseToolBarActivity() {
    lateinit var binding: ActivityTargetBinding
    /**
     * Shared by reference with roomAdapter, so a click position indexes this list directly.
     */
    val rooms = ArrayList<RoomBean>()
    val devices = ArrayList<DeviceBean>()
    lateinit var roomAdapter: EntertainmentRoomAdapter
    lateinit var deviceAdapter: EntertainmentDevicesAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTargetBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // initData runs first because the adapters built in initView wrap the already-filled
        // lists.
        initData()
        initView()
    }
    private fun initData() {
        rooms.clear()
        val netId = DataStoreUtils.getString("current_net_id", "")
        // A null DAO yields an empty list, which later hides the room header.
        val roomList = DataBase.appDatabase.roomDao()?.getRoomList(netId) ?: ArrayList()
        rooms.addAll(roomList)
        devices.clear()
        val deviceList = DataBase.appDatabase.deviceDao()?.getDeviceList(netId) ?: ArrayList()
        for (deviceBean in deviceList) {
            // A device is kept only when its type and subtype pair maps to the light category; all
            // others are dropped.
            if (MeshDeviceType(deviceBean.type, deviceBean.subtype).category == MeshDeviceType.Category.light) {
                devices.add(deviceBean)
            }
        }
    }

    private fun initView() {
        binding.headView.title.setText(R.string.select_target)
        initToolbar(binding.headView.toolBar)
        binding.headView.done.visibility = View.GONE
        roomAdapter = EntertainmentRoomAdapter(R.layout.item_target, rooms)
        deviceAdapter = EntertainmentDevicesAdapter(R.layout.item_target, devices)
        binding.roomRcv.adapter = roomAdapter
        binding.lightRcv.adapter = deviceAdapter

        // Headers are hidden when their list is empty, and the lists themselves then show no rows.
        if (rooms.isEmpty()) {
            binding.roomText.visibility = View.GONE
        }
        if (devices.isEmpty()) {
            binding.lightText.visibility = View.GONE
        }

        roomAdapter.setOnItemClickListener { adapter, view, position ->
            val roomBean = rooms[position]
            val  intent= Intent(this, ActionSetActivity::class.java)
            intent.putExtra("isAdd", true)
            intent.putExtra("targetId", roomBean.roomId)
            startActivity(intent)
        }
        deviceAdapter.setOnItemClickListener { adapter, view, position ->
            val deviceBean = devices[position]
            val  intent= Intent(this, ActionSetActivity::class.java)
            intent.putExtra("isAdd", true)
            intent.putExtra("targetId", deviceBean.shortAddress)
            startActivity(intent)
        }
        binding.llAllLight.setOnClickListener {
            val  intent= Intent(this, ActionSetActivity::class.java)
            intent.putExtra("isAdd", true)
            // The all-lights row sends the fixed value 0xffff as targetId instead of a room id or
            // a short address.
            intent.putExtra("targetId", 0xffff)
            startActivity(intent)
        }
    }

    @Subscribe
    fun getEvent(event: EntertainmentActionEvent) {
        // Any EntertainmentActionEvent closes this picker, whatever it contains.
        finish()
    }
}
