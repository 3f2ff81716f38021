/*
 * Lists DALI groups for a press action, labelling each row with its group name and nothing else
 * from the group.
 */
package com.lorralix.easythingspro.dali.daliAdapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.dali.model.DaliGroupBean

class PressGroupsAdapter(
    layout: Int,
    data: MutableList<DaliGroupBean>,
    var selectId: Int = 0
) :
    BaseQuickAdapter<DaliGroupBean, BaseViewHolder>(layout, data) {
    override fun convert(holder: BaseViewHolder, item: DaliGroupBean) {
        holder.setText(R.id.name, item.groupName)
    }

}
