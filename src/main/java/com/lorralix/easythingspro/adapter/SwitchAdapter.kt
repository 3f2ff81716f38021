/*
 * Lists smart switches, labelling each with its index and a room name. getRoomName takes the room
 * id from switchId and looks it up in the rooms list supplied by the owner.
 */
package com.lorralix.easythingspro.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.bean.RoomBean
import com.lorralix.easythingspro.bean.SmartSwitchBean

class SwitchAdapter(
    layout: Int,
    datas: ArrayList<SmartSwitchBean>,
    var rooms: ArrayList<RoomBean>
) : BaseQuickAdapter<SmartSwitchBean, BaseViewHolder>(layout, datas) {


    override fun convert(
        holder: BaseViewHolder,
        item: SmartSwitchBean,
    ) {
        // The stored index is zero-based, so index 0 is shown as "1".
        holder.setText(R.id.deviceName, context.getString(R.string.smart_switch) + " " + (item.index+1))
            .setImageResource(R.id.deviceIcon,R.mipmap.switch_pic)
            .setText(R.id.devicePosition,getRoomName(item))
            .setVisible(R.id.devicePosition,true)
    }

    /**
     * Returns the name of the first room with a matching id; e.g. switchId 0x30005 gives roomId 3.
     * If no room matches, it returns the unknown-target text followed by the id.
     */
    private fun getRoomName(item: SmartSwitchBean): String {
        // the room id sits above the lower 16 bits of the switch id
        val roomId  = (item.switchId shr 16).toInt()
        println("roo,id=$roomId")
        for (i in rooms) {
            if (i.roomId == roomId) {
                return i.name
            }
        }

        return context.getString(R.string.unknown_target) +" " + roomId

    }


}
