/*
 * Shows DALI gateway groups as tiles of fixed aspect ratio, two per row, each labelled with the
 * group name.
 */
package com.lorralix.easythingspro.dali.daliAdapter

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.dali.model.DaliGroupBean

class DaliGwGroupAdapter(
    layout: Int,
    data: MutableList<DaliGroupBean>
) :
    BaseQuickAdapter<DaliGroupBean, BaseViewHolder>(layout, data) {
    override fun convert(holder: BaseViewHolder, item: DaliGroupBean) {
        // Integer arithmetic until the final float division, e.g. width 1080px at density 3: (1080
        // - 48*3) / 2 = 468, times 88 = 41184, / 164 gives 251px high.
        holder.itemView.layoutParams.height =
            ((ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(16f) * 3) / 2 * 88 / 164f).toInt()
        holder.setText(R.id.name, item.groupName)
    }
}
