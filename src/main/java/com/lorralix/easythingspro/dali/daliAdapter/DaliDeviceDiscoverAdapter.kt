/*
 * Binds each discovered DALI device to one list row, showing only its common name in the name
 * view.
 */
package com.lorralix.easythingspro.dali.daliAdapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.easythingspro.R
import com.lorralix.telinkblemeshlib.models.UartDaliDevice

class DaliDeviceDiscoverAdapter(
    layout: Int,
    data: MutableList<UartDaliDevice>
) :
    BaseQuickAdapter<UartDaliDevice, BaseViewHolder>(layout, data) {
    override fun convert(holder: BaseViewHolder, item: UartDaliDevice) {
        holder.setText(R.id.name, item.commonName)
    }

}
