/*
 * Shows room background choices as images two to a row and marks the one at currentIndex.
 */
package com.lorralix.easythingspro.adapter

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.easythingspro.R

class RoomBgAdapter(layout: Int, data: ArrayList<Int>, var currentIndex: Int) :
    BaseQuickAdapter<Int, BaseViewHolder>(layout, data) {

    override fun convert(holder: BaseViewHolder, item: Int) {
        val params = holder.itemView.layoutParams
        // Each tile is half the app width after 48dp of spacing, with height at 180/335 of that
        // width. At 1080px and 3x density: (1080-144)/2 = 468 wide and 251 tall.
        params.width = (ScreenUtils.getAppScreenWidth() - ConvertUtils.dp2px(48f)) / 2
        params.height = ((params.width) * 180 / 335f).toInt()
        holder.setImageResource(R.id.ivRoomBg, item)
        // currentIndex is compared with the layout position, so it counts rows as they are laid
        // out.
        holder.setVisible(R.id.roomBgSelect,holder.layoutPosition
                == currentIndex)
    }
}
