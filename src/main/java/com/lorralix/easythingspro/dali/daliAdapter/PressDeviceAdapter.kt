/*
 * Lists DALI devices for a press action, labelling each row with the device type and DALI address
 * joined by a space, e.g. "DT8 CCT 12".
 */
package com.lorralix.easythingspro.dali.daliAdapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.easythingspro.R
import com.lorralix.telinkblemeshlib.models.UartDaliDevice

class PressDeviceAdapter(
    layout: Int,
    data: MutableList<UartDaliDevice>,
    var selectId: Int = 0
) :
    BaseQuickAdapter<UartDaliDevice, BaseViewHolder>(layout, data) {
    override fun convert(holder: BaseViewHolder, item: UartDaliDevice) {
        holder.setText(R.id.name, item.deviceType + " " + item.daliAddress)
    }
}
