/*
 * Lists devices with their name and type icon, plus a status marker driven by stateMap, which maps
 * a device's short address to a state code kept by the caller. Code 1 shows the success image, 3
 * shows the refresh image, and 2 hides the marker.
 */
package com.lorralix.easythingspro.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.bean.DeviceBean
import com.lorralix.easythingspro.utils.DeviceUtils
import com.lorralix.telinkblemeshlib.MeshDeviceType

class BindLightsAdapter (layout:Int, data:ArrayList<DeviceBean>, val stateMap:HashMap<Int,Int>):BaseQuickAdapter<DeviceBean,BaseViewHolder>(layout,data) {
    override fun convert(holder: BaseViewHolder, item: DeviceBean) {
        holder.setText(R.id.deviceName,item.name)
        val deviceType= MeshDeviceType(item.type,item.subtype)
        holder.setImageResource(R.id.deviceIcon, DeviceUtils.getDeviceIcon(deviceType))
        // The icon is always drawn in its selected state, unlike DevicesAdapter, where selection
        // follows online status.
        holder.getView<ImageView>(R.id.deviceIcon).isSelected=true
        // The map is read on each bind, so after changing it the caller must notify the adapter
        // for a row to redraw.
        val state = stateMap[item.shortAddress]
        // An address missing from the map gives null, which hides the marker as state 2 does.
        if (state==1){//success
            holder.setVisible(R.id.deviceHandel,true).setImageResource(R.id.deviceHandel,R.mipmap.success)
        }else if (state==2 || state==null){
            holder.setGone(R.id.deviceHandel,true)
        }else if (state==3){//Fail
            holder.setVisible(R.id.deviceHandel,true).setImageResource(R.id.deviceHandel,R.mipmap.refresh)
        }
    }
}
