/*
 * Lists sensor types by typeName and marks the type whose typeId equals currentId.
 */
package com.lorralix.easythingspro.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.bean.SensorTypeBean

class SensorTypeAdapter(layout: Int, data: MutableList<SensorTypeBean>,var currentId: Int) : BaseQuickAdapter<SensorTypeBean, BaseViewHolder>(layout, data) {
    override fun convert(holder: BaseViewHolder, item: SensorTypeBean) {
        holder.setText(R.id.pressAction, item.typeName)
        // The mark follows the id, not the position, so list order doesn't matter. If no id
        // matches, every row is left unmarked.
        holder.setVisible(R.id.pressSelect, item.typeId == currentId)
    }
}
