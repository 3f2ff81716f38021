/*
 * Binds devices to rows with their name and a type-based icon. A handle icon's image and
 * visibility depend on isIn and on the user's role in the current network.
 */
package com.lorralix.easythingspro.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.bean.Contents
import com.lorralix.easythingspro.bean.DeviceBean
import com.lorralix.easythingspro.utils.DeviceUtils
import com.lorralix.telinkblemeshlib.MeshDeviceType

class RoomDeviceAdapter(layout: Int, data: ArrayList<DeviceBean>, val isIn: Boolean) :
    BaseQuickAdapter<DeviceBean, BaseViewHolder>(layout, data) {
    override fun convert(holder: BaseViewHolder, item: DeviceBean) {
        holder.setText(R.id.deviceName, item.name)
        // The type and subtype pair picks the icon through DeviceUtils.getDeviceIcon. The icon
        // view is marked selected on every bind.
        val type = MeshDeviceType(item.type, item.subtype)
        holder.setImageResource(R.id.deviceIcon, DeviceUtils.getDeviceIcon(type))
        holder.getView<ImageView>(R.id.deviceIcon).isSelected = true
        // When isIn is false the handle shows the add icon. Otherwise it keeps the layout's own
        // image.
        if (!isIn)
            holder.setImageResource(R.id.deviceHandel, R.mipmap.device_add)
        // For the MEMBER role the handle is hidden entirely.
        if (Contents.currentNetRole == "MEMBER"){
            holder.getView<ImageView>(R.id.deviceHandel).visibility=View.GONE
        }
    }

}
