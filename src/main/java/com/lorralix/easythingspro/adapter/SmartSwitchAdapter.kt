/*
 * Labels each smart switch with the name of its room, read from the local database for the current
 * network.
 */
package com.lorralix.easythingspro.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.bean.SmartSwitchBean
import com.lorralix.easythingspro.dao.DataBase
import com.lorralix.easythingspro.utils.DataStoreUtils

class SmartSwitchAdapter(layout: Int, data: ArrayList<SmartSwitchBean>) :
    BaseQuickAdapter<SmartSwitchBean, BaseViewHolder>(layout, data) {
    override fun convert(holder: BaseViewHolder, item: SmartSwitchBean) {
        // The room id is held in the bits above the low 16 of switchId. For example, 0x30005
        // shifts to 3.
        val roomId = item.switchId shr 16
        val string = DataStoreUtils.getString("current_net_id", "")
        // If roomDao() returns null, the safe call yields a null room and the label falls back.
        val room = DataBase.getAppDatabase().roomDao()?.getRoom(string, roomId.toInt())
        // With no room found, the label is the room id in hex, such as "0x3".
        holder.setText(R.id.roomName, room?.name ?: "0x" + Integer.toHexString(roomId.toInt()))
    }
}
