/*
 * Binds each MeshNode to a row whose only content is a name looked up from the node's device type
 * and the adapter's context; nothing else about the node is rendered.
 */
package com.lorralix.easythingspro.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.utils.DeviceUtils
import com.lorralix.telinkblemeshlib.MeshNode

class AddDeviceAdapter(layout:Int, data:MutableList<MeshNode>):BaseQuickAdapter<MeshNode,BaseViewHolder>(layout,data) {
    override fun convert(holder: BaseViewHolder, item: MeshNode) {
        holder.setText(R.id.name, DeviceUtils.getDeviceNameWithoutAddress(context,item.deviceType))
    }
}
