/*
 * Binds rooms to cards. Each card's height is computed from the screen width, and its background
 * image is looked up in Contents.roomBgs by imgIndex.
 */
package com.lorralix.easythingspro.adapter

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.bean.Contents
import com.lorralix.easythingspro.bean.RoomBean

class RoomAdapter(layout: Int, data: ArrayList<RoomBean>) :
    BaseQuickAdapter<RoomBean, BaseViewHolder>(layout, data) {
    override fun convert(holder: BaseViewHolder, item: RoomBean) {
        val params = holder.itemView.layoutParams
        // Takes the screen width less 16dp on each side and scales it by 180/335. At 1080px and 3x
        // density this gives (1080-96)*180/335 = 528.7, truncated to 528.
        params.height = (((ScreenUtils.getScreenWidth()) - ConvertUtils.dp2px(16f) * 2) * 180 / 335f).toInt()
        holder.itemView.layoutParams = params
        holder.setText(R.id.roomName, item.name)
            .setImageResource(R.id.roomBg, Contents.roomBgs[item.imgIndex])

    }
}
