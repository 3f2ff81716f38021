/*
 * Renders each entertainment action by resolving its target address to a label and an icon. 65535
 * means all lights. Values above 255 are looked up as rooms, and lower values as devices through
 * DeviceBeanManager. A target found in neither place shows the unknown-target text and icon.
 */
package com.lorralix.easythingspro.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.bean.DeviceBeanManager
import com.lorralix.easythingspro.meview.enjoy.EntertainmentAddActivity
import com.lorralix.telinkblemeshlib.MeshEntertainmentAction

class EnjoyActionAdapter(layout:Int, data:ArrayList<MeshEntertainmentAction>):BaseQuickAdapter<MeshEntertainmentAction,BaseViewHolder>(layout,data) {
    override fun convert(holder: BaseViewHolder, item: MeshEntertainmentAction) {
        println("item.ison=="+item.on)
        val target = item.target
        // This check must come first, because 65535 is also above 255 and would otherwise take the
        // room lookup; for example, 256 is treated as a room and 255 as a device.
        if (target == 65535){//ALL LIGHT
            holder.setText(R.id.targetName,R.string.all_lights)
            holder.setImageResource(R.id.targetIcon, R.mipmap.light_group)
        }else if (target > 255){
            // The room map is read through the activity class, not an instance, so it must be
            // filled before this list binds, or every room target shows as unknown.
            val roomsMap = EntertainmentAddActivity.roomsMap
            val roomBean = roomsMap[target]
            if (roomBean!=null){
                holder.setText(R.id.targetName,roomBean.name)
                // room icons are consecutive mipmap resources, offset by the image index
                holder.setImageResource(R.id.targetIcon,2131624070+roomBean.imgIndex)
            }else{
                holder.setText(R.id.targetName,R.string.unknown_target)
                holder.setImageResource(R.id.targetIcon,R.mipmap.light_unknown)
            }
        }else{
            val deviceBeanByAddress = DeviceBeanManager.getDeviceBeanByAddress(target)
            if (deviceBeanByAddress!=null){
                holder.setText(R.id.targetName,deviceBeanByAddress.name)
                holder.setImageResource(R.id.targetIcon,R.mipmap.light)
            }else{
                holder.setText(R.id.targetName,R.string.unknown_target)
                holder.setImageResource(R.id.targetIcon,R.mipmap.light_unknown)
            }
        }
    }
}
