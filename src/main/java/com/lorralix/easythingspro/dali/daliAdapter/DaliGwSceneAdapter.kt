/*
 * Shows DALI gateway scenes as tiles, two per row, each labelled with the scene name.
 */
package com.lorralix.easythingspro.dali.daliAdapter

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.dali.model.DaliSceneBean

class DaliGwSceneAdapter(
    layout: Int,
    data: MutableList<DaliSceneBean>
) :
    BaseQuickAdapter<DaliSceneBean, BaseViewHolder>(layout, data) {
    override fun convert(holder: BaseViewHolder, item: DaliSceneBean) {
        // Same height rule as the group tiles, e.g. width 1080px at density 3: (1080 - 144) / 2 *
        // 88 / 164 gives 251px.
        holder.itemView.layoutParams.height =
            ((ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(16f) * 3) / 2 * 88 / 164f).toInt()
        holder.setText(R.id.name, item.sceneName)
    }

}
