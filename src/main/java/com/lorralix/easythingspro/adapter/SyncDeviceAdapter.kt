/*
 * Lists mesh devices with their name and a type icon, and shows a success mark only on devices
 * whose shortAddress is in syncIds. syncIds is read at bind time, so rows reflect changes to it
 * only after a refresh.
 */
package com.lorralix.easythingspro.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.bean.DeviceBean
import com.lorralix.easythingspro.utils.DeviceUtils
import com.lorralix.telinkblemeshlib.MeshDeviceType

class SyncDeviceAdapter(
    layout: Int,
    data: ArrayList<DeviceBean>,
    var syncIds: ArrayList<Int>
) : BaseQuickAdapter<DeviceBean, BaseViewHolder>(layout, data ){
    override fun convert(holder: BaseViewHolder, item: DeviceBean) {
        holder.setText(R.id.deviceName,item.name)
        // The icon is chosen by DeviceUtils from the device's type and subtype.
        val deviceType = MeshDeviceType(item.type,item.subtype)
        holder.setImageResource(R.id.deviceIcon, DeviceUtils.getDeviceIcon(deviceType))
        holder.getView<ImageView>(R.id.deviceIcon).isSelected = true
        holder.setImageResource(R.id.deviceHandel,R.mipmap.success)
        // Both branches set the visibility because view holders are reused, so a mark left over
        // from another row would otherwise stay visible.
        if (syncIds.contains(item.shortAddress)){
            holder.setVisible(R.id.deviceHandel,true)
        } else {
            holder.setVisible(R.id.deviceHandel,false)
        }

    }
}
