/*
 * Lists scene names and marks the scene whose sceneId equals sceneAddr.
 */
package com.lorralix.easythingspro.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.bean.SceneBean

class SceneActivityAdapter(layout: Int, data: ArrayList<SceneBean>, var sceneAddr: Int) :
    BaseQuickAdapter<SceneBean, BaseViewHolder>(layout, data) {
    override fun convert(holder: BaseViewHolder, item: SceneBean) {
        holder.setText(R.id.pressAction, item.name)
        // Both branches set visibility, so a reused row never keeps a stale mark. A change to
        // sceneAddr shows only after the rows are rebound.
        if (item.sceneId == sceneAddr)
            holder.setVisible(R.id.pressSelect, true)
        else
            holder.setVisible(R.id.pressSelect, false)
    }
}
