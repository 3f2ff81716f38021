/*
 * Lists press actions as plain strings. The arrow icon is shown on rows 2 and 4, and the select
 * mark is shown on the row whose position equals index.
 */
package com.lorralix.easythingspro.dali.daliAdapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.easythingspro.R

class PressAdapter(
    layout: Int,
    data: MutableList<String>,
    var index: Int = 0
) : BaseQuickAdapter<String, BaseViewHolder>(layout, data) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.action, item)
        // Positions are zero-based, so the third and fifth rows get the arrow.
        if (holder.adapterPosition == 2 || holder.adapterPosition == 4) {
            holder.setVisible(R.id.nextIv, true)
        } else {
            holder.setVisible(R.id.nextIv, false)
        }

        // Index defaults to 0, so the first row starts selected. Changing index needs a rebind to
        // move the mark.
        holder.setVisible(R.id.select, holder.adapterPosition == index)
    }
}
