/*
 * Binds each RoomBean to a row that shows its name and an icon chosen from its imgIndex. The row's
 * delete control is hidden on every bind.
 */
package com.lorralix.easythingspro.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.bean.RoomBean

class EntertainmentRoomAdapter(layoutResId: Int, data: ArrayList<RoomBean>) :
    BaseQuickAdapter<RoomBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: RoomBean) {
        // room icons are consecutive resources, offset by the image index
        holder.setText(R.id.targetName, item.name)
            .setImageResource(R.id.targetIcon, item.imgIndex + 2131624070)
        // Set to GONE on each bind, so reused rows never show a delete control in this list.
        holder.getView<ImageView>(R.id.deleteAction).visibility = View.GONE
    }

}
