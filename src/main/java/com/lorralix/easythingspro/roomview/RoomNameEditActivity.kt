/*
 * Saves a new room name. The caller must set the companion's roomBean before this screen runs, or
 * !! throws. The name is written through the room DAO, the network time is updated, and
 * ROOM_UPDATE_NAME is posted so that listeners can retitle before the screen closes.
 */
package com.lorralix.easythingspro.roomview

import com.lorralix.easythingspro.NameEditActivity
import com.lorralix.easythingspro.bean.RoomBean
import com.lorralix.easythingspro.dao.DataBase
import com.lorralix.easythingspro.event.RoomEvent
import com.lorralix.easythingspro.utils.DataStoreUtils
import org.greenrobot.eventbus.EventBus

class RoomNameEditActivity : NameEditActivity() {

    companion object {
        var roomBean: RoomBean? = null
    }

    override fun doUpdateName(name: String) {
        DataStoreUtils.getString("current_net_id", "")
        val bean = roomBean!!
        bean.name = name

        val dao = DataBase.getAppDatabase().roomDao()
        dao?.updateRoom(bean)

        DataBase.networkTimeUpdate()
        EventBus.getDefault().post(RoomEvent(bean, RoomEvent.ROOM_UPDATE_NAME))
        finish()
    }
}
