/*
 * Binds scenes to cards sized from the screen width, with a background taken from
 * Contents.sceneBgs at imgIndex. Each card is dimmed to half opacity while pressed and restored on
 * release or cancel. The touch listener only changes alpha, so the view's normal handling still
 * gets every event.
 */
package com.lorralix.easythingspro.adapter

import android.view.MotionEvent
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.bean.Contents
import com.lorralix.easythingspro.bean.SceneBean

/**
 * 场景列表
 */
class SceneAdapter(layout: Int, data: ArrayList<SceneBean>) :
    BaseQuickAdapter<SceneBean, BaseViewHolder>(layout, data) {

    override fun convert(holder: BaseViewHolder, item: SceneBean) {
        val params = holder.itemView.layoutParams
        // Uses the same sizing as the room cards: screen width minus 32dp, scaled by 180/335.
        params.height = (((ScreenUtils.getScreenWidth()) - ConvertUtils.dp2px(16f) * 2) * 180 / 335f).toInt()
        holder.itemView.layoutParams = params
        holder.setText(R.id.sceneName, item.name)
            .setImageResource(R.id.sceneBg, Contents.sceneBgs[item.imgIndex])

        // A new listener replaces the old one on every bind, so each view keeps only one.
        holder.itemView.setOnTouchListener { view, event ->
            println("SceneAdapter ${event.action}")
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    view.alpha = 0.5f
                }
                MotionEvent.ACTION_UP -> {
                    view.alpha = 1f
                }
                MotionEvent.ACTION_CANCEL -> {
                    view.alpha = 1f
                }
            }
            // Returning false leaves the event unconsumed, so the view's own click handling still
            // runs.
            return@setOnTouchListener false
        }
    }
}
