/*
 * Lists each UartDaliDevice by its commonName and hides the row's llDelete view, so the item
 * layout shows no delete control here.
 */
package com.lorralix.easythingspro.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.easythingspro.R
import com.lorralix.telinkblemeshlib.models.UartDaliDevice

class DaliDevicesAdapter (layout:Int, data:ArrayList<UartDaliDevice>):BaseQuickAdapter<UartDaliDevice, BaseViewHolder>(layout,data) {
    override fun convert(holder: BaseViewHolder, item: UartDaliDevice) {
        holder.setText(R.id.deviceName,item.commonName).setGone(R.id.llDelete,true)
    }
}
