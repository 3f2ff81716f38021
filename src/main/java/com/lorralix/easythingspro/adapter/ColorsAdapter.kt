/*
 * Draws each color int as a swatch by recoloring the GradientDrawable already set on the item's
 * image view. That drawable must be a GradientDrawable, or the cast throws.
 */
package com.lorralix.easythingspro.adapter

import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.easythingspro.R

class ColorsAdapter(layout:Int, data:ArrayList<Int>):BaseQuickAdapter<Int,BaseViewHolder>(layout,data) {
    override fun convert(holder: BaseViewHolder, item: Int) {
        val imageView = holder.getView<ImageView>(R.id.color)
        val gd = imageView.drawable as GradientDrawable
        gd.setColor(item)
        imageView.setImageDrawable(gd)
    }
}
