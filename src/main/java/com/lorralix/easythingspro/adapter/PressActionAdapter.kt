/*
 * Lists action names and marks the selected one. Selection is tracked by byte ids held in dataIds,
 * which runs parallel to the names.
 */
package com.lorralix.easythingspro.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.easythingspro.R

class PressActionAdapter(
    layout: Int,
    data: MutableList<String>,
    val dataIds: List<Byte>,
    var currentId: Byte
) : BaseQuickAdapter<String, BaseViewHolder>(layout, data) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.pressAction, item)
        // dataIds is read by adapter position, so it needs an entry for every row. A shorter list
        // throws IndexOutOfBoundsException.
        holder.setVisible(R.id.pressSelect, dataIds[holder.adapterPosition] == currentId)
    }

}
