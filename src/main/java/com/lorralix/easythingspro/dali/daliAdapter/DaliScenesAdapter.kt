/*
 * Binds each DALI scene to one list row, showing only the scene's name in the name view.
 */
package com.lorralix.easythingspro.dali.daliAdapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.dali.model.DaliSceneBean

class DaliScenesAdapter(
    layout: Int,
    data: MutableList<DaliSceneBean>
) :
    BaseQuickAdapter<DaliSceneBean, BaseViewHolder>(layout, data) {
    override fun convert(holder: BaseViewHolder, item: DaliSceneBean) {
        holder.setText(R.id.name, item.sceneName)
    }
}
