/*
 * Shows each color set as a row with a selection marker, a label made of the localized color word
 * and the set's id, and a nested horizontal list of its swatches drawn by ColorsAdapter.
 */
package com.lorralix.easythingspro.adapter

import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.bean.ColorsBean

class ColorsBeanAdapter(layout:Int, data:ArrayList<ColorsBean>):BaseQuickAdapter<ColorsBean,BaseViewHolder>(layout,data) {
    override fun convert(holder: BaseViewHolder, item: ColorsBean) {
        holder.getView<ImageView>(R.id.colorSelect).isSelected = item.isSelected
        holder.setText(R.id.colorName,context.getString(R.string.color)+" "+item.id)
        val recyclerView = holder.getView<RecyclerView>(R.id.rcv)
        recyclerView.layoutManager = LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)
        // A new layout manager and ColorsAdapter are made on every bind, so a recycled row always
        // shows the bound item's colors.
        recyclerView.adapter =  ColorsAdapter(R.layout.item_color, item.colors)
    }
}
