/*
 * Lists DALI scenes for a press action, labelling each row with its scene name and nothing else
 * from the scene.
 */
package com.lorralix.easythingspro.dali.daliAdapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.dali.model.DaliSceneBean

class PressScenesAdapter(
    layout: Int,
    data: MutableList<DaliSceneBean>,
    var selectId: Int=0
) :
    BaseQuickAdapter<DaliSceneBean, BaseViewHolder>(layout, data) {
    override fun convert(holder: BaseViewHolder, item: DaliSceneBean) {
        holder.setText(R.id.name, item.sceneName)
    }

}
