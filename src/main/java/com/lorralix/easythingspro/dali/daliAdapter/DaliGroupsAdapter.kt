/*
 * Binds each DALI group to one list row, showing only the group's name in the name view.
 */
package com.lorralix.easythingspro.dali.daliAdapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.dali.model.DaliGroupBean

class DaliGroupsAdapter(
    layout: Int,
    data: MutableList<DaliGroupBean>
) : BaseQuickAdapter<DaliGroupBean, BaseViewHolder>(layout, data) {
    override fun convert(holder: BaseViewHolder, item: DaliGroupBean) {
        holder.setText(R.id.name, item.groupName)
    }

}
