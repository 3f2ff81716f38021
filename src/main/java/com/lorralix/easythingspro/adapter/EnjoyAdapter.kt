/*
 * Sizes each entertainment card to half of the screen width minus 60dp, keeps a 158:52
 * width-to-height ratio, and shows the card's name.
 */
package com.lorralix.easythingspro.adapter

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.bean.EntertainmentBean

class EnjoyAdapter(layout:Int, data:ArrayList<EntertainmentBean>):BaseQuickAdapter<EntertainmentBean,BaseViewHolder>(layout,data) {
    override fun convert(holder: BaseViewHolder, item: EntertainmentBean) {
        val layoutParams = holder.itemView.layoutParams
        layoutParams.width=(ScreenUtils.getAppScreenWidth()- ConvertUtils.dp2px(60f))/2
        // At 1080px and density 3, the width is (1080 - 180) / 2 = 450px and the height is 450 *
        // 52 / 158 ≈ 148.1, truncated to 148px.
        layoutParams.height=(layoutParams.width*52/158f).toInt()
        holder.setText(R.id.enjoyName,item.name)
    }
}
