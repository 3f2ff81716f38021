/*
 * Changes the background of an existing room that the caller puts in the companion roomBean before
 * opening this screen; if it is null, the !! in initView throws. The grid opens with the room's
 * current imgIndex selected, and each tap updates both currentIndex and the adapter highlight. On
 * save, the index is written into the shared RoomBean, the room is updated in the database,
 * networkTimeUpdate runs, and a RoomEvent with ROOM_UPDATE_BG is posted before the screen closes.
 */
package com.lorralix.easythingspro.roomview

import android.os.Bundle
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.adapter.RoomBgAdapter
import com.lorralix.easythingspro.bean.Contents
import com.lorralix.easythingspro.bean.RoomBean
import com.lorralix.easythingspro.dao.DataBase
import com.lorralix.easythingspro.databinding.ActivityRoomBgBinding
import com.lorralix.easythingspro.event.RoomEvent
import com.lorralix.easythingspro.utils.DataStoreUtils
import org.greenrobot.eventbus.EventBus

class RoomBgActivity : BaseToolBarActivity() {
    val data = Contents.roomBgs
    var currentIndex = 0
    lateinit var binding: ActivityRoomBgBinding
    lateinit var adapter: RoomBgAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRoomBgBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        binding.headView.title.setText(R.string.room_background)
        binding.headView.done.setText(R.string.save)
        val toolBar = binding.headView.toolBar
        initToolbar(toolBar)
        binding.headView.done.setOnClickListener {
            doSave()
        }
        // Preselects the room's stored background so saving without a tap keeps it unchanged.
        currentIndex = roomBean!!.imgIndex
        adapter = RoomBgAdapter(R.layout.item_roombg, data, currentIndex)
        binding.rcv.adapter = adapter
        adapter.setOnItemClickListener { adapter, view, position ->
            this@RoomBgActivity.adapter.currentIndex = position
            currentIndex = position
            this@RoomBgActivity.adapter.notifyDataSetChanged()
        }
    }

    companion object {
        /**
         * Static, shared state that stays set after this activity finishes.
         */
        var roomBean: RoomBean? = null
    }

    private fun doSave() {
        DataStoreUtils.getString("current_net_id", "")
        // Mutates the shared object itself, so other holders of this reference see the new index
        // even before the event arrives.
        roomBean!!.imgIndex = currentIndex
        DataBase.getAppDatabase().roomDao()?.updateRoom(roomBean!!)
        DataBase.networkTimeUpdate()
        EventBus.getDefault().post(
            RoomEvent(
                roomBean = roomBean,
                msg = RoomEvent.ROOM_UPDATE_BG
            )
        )
        finish()
    }
}
