/*
 * Lets the user name a new room, choose its background from Contents.roomBgs and save it. initData
 * picks the lowest short address in 0x8001 until 0x80ff that no room in RoomsFragment.data already
 * uses. initView sets up the background grid and keeps the save button disabled while the name
 * field is empty. doSave inserts the RoomBean with the chosen background index, address and
 * current network id, calls networkTimeUpdate, closes the screen and posts a RoomEvent carrying
 * the new room.
 */
package com.lorralix.easythingspro.roomview

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easypixels.mainview.RoomsFragment
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.adapter.RoomBgAdapter
import com.lorralix.easythingspro.bean.Contents
import com.lorralix.easythingspro.bean.RoomBean
import com.lorralix.easythingspro.dao.DataBase
import com.lorralix.easythingspro.databinding.ActivityRoomAddBinding
import com.lorralix.easythingspro.event.RoomEvent
import com.lorralix.easythingspro.utils.DataStoreUtils
import org.greenrobot.eventbus.EventBus

class RoomAddActivity : BaseToolBarActivity() {
    lateinit var binding: ActivityRoomAddBinding
    var index = 0
    /**
     * Default address, kept when every candidate address is already taken.
     */
    var roomShorAddr = 0x8001
    val data = Contents.roomBgs
    lateinit var adapter: RoomBgAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRoomAddBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initData()
        initView()
    }

    private fun initData() {
        //根据排序找到当前房间可用地址
        val all = (0x8001 until 0x80ff).toMutableList()
        val roomUsed = RoomsFragment.data.map { it.roomId }.toMutableList()
        // Example: if rooms use 0x8001 and 0x8003, the list then starts 0x8002, 0x8004, so 0x8002
        // is chosen.
        all.removeAll(roomUsed)
        if (all.size > 0) {
            roomShorAddr = all[0]
        }
    }

    private fun initView() {
        binding.headView.title.text = getString(R.string.add_room)
        val toolBar = binding.headView.toolBar
        initToolbar(toolBar)
        adapter = RoomBgAdapter(R.layout.item_roombg, data, index)
        binding.rcv.adapter = adapter
        // index is what doSave stores, while the adapter's currentIndex plus the full refresh
        // moves the highlight to the tapped item.
        adapter.setOnItemClickListener { adapter, view, position ->
            index = position
            this@RoomAddActivity.adapter.currentIndex = position
            this@RoomAddActivity.adapter.notifyDataSetChanged()
        }

        binding.headView.done.setText(R.string.save)
        binding.headView.done.setOnClickListener {
            doSave()
        }
        // Starts disabled because the name field starts empty, and afterTextChanged turns it on
        // once any text is present.
        binding.headView.done.isEnabled = false
        binding.roomName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s == null) {
                    binding.headView.done.isEnabled = false
                } else {
                    if (s.toString().isEmpty()) {
                        binding.headView.done.isEnabled = false
                    } else {
                        binding.headView.done.isEnabled = true
                    }
                }
            }
        })

    }

    private fun doSave() {
        //保存房间信息
        val roomName = binding.roomName.text.toString()
        // Checks again, so a save never stores an empty name.
        if (roomName.isEmpty()) return
        val netId = DataStoreUtils.getString("current_net_id", "")
        val room = RoomBean(index, roomName, roomShorAddr, netId, 0L)
        DataBase.getAppDatabase().roomDao()?.insertRoom(room)
        DataBase.networkTimeUpdate()
        finish()
        // Listeners get the same RoomBean object that was inserted.
        EventBus.getDefault().post(RoomEvent(roomBean = room))
    }
}
