/*
 * Lists repeat options, with each row's check mark driven by the choose flag at the same position.
 */
package com.lorralix.easythingspro.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.easythingspro.R

class RepeatAdapter(layout: Int, data: MutableList<String>,var choose:ArrayList<Boolean>) :
    BaseQuickAdapter<String, BaseViewHolder>(layout, data) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.pressAction, item)
        // choose is indexed by adapter position, so it must be at least as long as data, or the
        // bind throws.
        holder.setVisible(R.id.pressSelect, choose[holder.adapterPosition])
    }
}
