/*
 * Shows switch-type images as square cells sized so two fit across the screen after 90dp of
 * margins, and shows the selection mark only on the cell whose position equals currentIndex; the
 * mark moves only when rows are rebound after currentIndex changes.
 */
package com.lorralix.easythingspro.adapter

import android.widget.ImageView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.easythingspro.R

class SmartSwitchTypeAdapter(
    layout: Int,
    data: ArrayList<Int>,
    var currentIndex: Int
) : BaseQuickAdapter<Int, BaseViewHolder>(layout, data) {
    override fun convert(
        holder: BaseViewHolder,
        item: Int
    ) {
        val layoutParams = holder.itemView.layoutParams
        // Example: a 1080px screen at density 3 loses 270px to margins, so each cell is (1080 -
        // 270) / 2 = 405px.
        val itemWidth: Int =
            (ScreenUtils.getAppScreenWidth() - ConvertUtils.dp2px(90f)) / 2
        layoutParams.width = itemWidth
        layoutParams.height = itemWidth
        val imageLayoutParams = holder.getView<ImageView>(R.id.ivSmartSwTy).layoutParams
        // Integer math gives three quarters of the cell minus 15px, e.g. 405 gives 202 + 101 - 15
        // = 288.
        imageLayoutParams.width = itemWidth / 2 + itemWidth / 4 - 15
        imageLayoutParams.height = imageLayoutParams.width

        holder.setImageResource(
            R.id.ivSmartSwTy,
            item
        )
        holder.setVisible(R.id.switchTypeSelect, holder.layoutPosition == currentIndex)
    }
}
