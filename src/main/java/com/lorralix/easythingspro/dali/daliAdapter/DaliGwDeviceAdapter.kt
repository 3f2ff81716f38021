/*
 * Lays out DALI gateway devices as square grid tiles, three per row, each showing the device's
 * common name with the status view hidden and the row marked selected.
 */
package com.lorralix.easythingspro.dali.daliAdapter

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.easythingspro.R
import com.lorralix.telinkblemeshlib.models.UartDaliDevice

class DaliGwDeviceAdapter(
    layout: Int,
    data: MutableList<UartDaliDevice>
) :
    BaseQuickAdapter<UartDaliDevice, BaseViewHolder>(layout, data) {
    override fun convert(holder: BaseViewHolder, item: UartDaliDevice) {
        val params = holder.itemView.layoutParams
        // Width is app screen width minus 64dp of spacing, split into three with integer division,
        // e.g. 1080px wide at density 3 gives (1080 - 192) / 3 = 296px.
        params.width = (ScreenUtils.getAppScreenWidth() - ConvertUtils.dp2px(64f)) / 3
        params.height = params.width
        holder.setText(R.id.lightName, item.commonName)
            .setGone(R.id.lightStatue, true)
        holder.itemView.isSelected=true
    }
}
