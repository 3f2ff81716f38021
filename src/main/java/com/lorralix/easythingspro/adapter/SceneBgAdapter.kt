/*
 * Shows scene background choices as images two to a row and marks the one at currentIndex. It
 * reuses the ivRoomBg and roomBgSelect view ids from the room background layout.
 */
package com.lorralix.easythingspro.adapter

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.easythingspro.R

class SceneBgAdapter(layout: Int, data: ArrayList<Int>, var currentIndex:Int) :
    BaseQuickAdapter<Int, BaseViewHolder>(layout, data) {

    override fun convert(holder: BaseViewHolder, item: Int) {
        val params = holder.itemView.layoutParams
        // Each tile is half the app width after 48dp of spacing, with height at 180/335 of that
        // width.
        params.width = (ScreenUtils.getAppScreenWidth() - ConvertUtils.dp2px(48f)) / 2
        params.height = ((params.width) * 180 / 335f).toInt()
        holder.setImageResource(R.id.ivRoomBg, item)
        holder.setVisible(R.id.roomBgSelect,holder.layoutPosition == currentIndex)
    }
}
