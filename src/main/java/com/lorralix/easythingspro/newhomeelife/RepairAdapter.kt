/*
 * Binds each MeshNode row from its device type, short address and MAC, and hides the repair button
 * unless the MAC is in the repair list shared with DiscoverActivity.
 */
package com.lorralix.easythingspro.newhomeelife

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.utils.DeviceUtils
import com.lorralix.telinkblemeshlib.MeshNode

/**
 * Rows of scanned nodes: icon and name from the device type with the short address, the MAC,
 * and a repair button only for nodes in repairMacs (their short address collides).
 */
class RepairAdapter(layout: Int, data: ArrayList<MeshNode>, private val repairMacs: ArrayList<String>) :
    BaseQuickAdapter<MeshNode, BaseViewHolder>(layout, data) {
    override fun convert(holder: BaseViewHolder, item: MeshNode) {
        val type = item.deviceType
        // With no device type, the name is the unknown label without an address, and no icon is
        // set for the row here.
        holder.setText(R.id.name,
            if (type == null) DeviceUtils.getDeviceNameWithoutAddress(context, null)
            else DeviceUtils.getDeviceName(context, type, item.shortAddress))
        if (type != null) holder.setImageResource(R.id.icon, DeviceUtils.getDeviceIcon(type))
        holder.setText(R.id.mac, item.macAddress)
        // setGone with true hides the button.
        holder.setGone(R.id.repair, !repairMacs.contains(item.macAddress))
    }
}
