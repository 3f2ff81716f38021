/*
 * Shows string resource IDs as rows, setting each row's text from the ID and putting the same
 * text_next image on every row.
 */
package com.lorralix.easythingspro.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.easythingspro.R

class AttrsAdapter(layout:Int, datas: ArrayList<Int>):BaseQuickAdapter<Int,BaseViewHolder>(layout,datas) {
    override fun convert(holder: BaseViewHolder, item: Int) {
        holder.setText(R.id.actionName,item)?.setImageResource(R.id.select,R.mipmap.text_next)
    }
}
