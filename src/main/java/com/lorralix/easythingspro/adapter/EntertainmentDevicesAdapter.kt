/*
 * Lists devices as entertainment targets with their name and the same light icon for every device
 * type, and hides the deleteAction view so these rows offer no delete control.
 */
package com.lorralix.easythingspro.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.bean.DeviceBean
import com.lorralix.telinkblemeshlib.MeshDeviceType

class EntertainmentDevicesAdapter(layout:Int, data:ArrayList<DeviceBean>):BaseQuickAdapter<DeviceBean,BaseViewHolder>(layout,data) {
    override fun convert(holder: BaseViewHolder, item: DeviceBean) {
        val deviceType= MeshDeviceType(item.type,item.subtype)
        holder.setImageResource(R.id.targetIcon, R.mipmap.light)
        holder.setText(R.id.targetName,item.name)
        // The view is hidden again on each bind, so a recycled row never shows it.
        holder.getView<ImageView>(R.id.deleteAction).visibility=View.GONE
    }
}
