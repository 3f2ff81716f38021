/*
 * Lays out devices as square grid cells, three across, each with a type icon, a name, an on/off or
 * blank status and an offline marker. The selected state on the icon, name, status and whole cell
 * is the highlighted look: lights are highlighted when online and on, UART-module lights whenever
 * online, and other categories whenever online. Each bind first resets every selection flag to
 * false, because not every branch sets all of them on a recycled cell. A touch listener shrinks
 * the cell while it is pressed.
 */
package com.lorralix.easythingspro.adapter

import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.bean.DeviceBean
import com.lorralix.easythingspro.utils.DeviceUtils
import com.lorralix.telinkblemeshlib.MeshDeviceType

class DevicesAdapter(layout:Int, data:ArrayList<DeviceBean>):BaseQuickAdapter<DeviceBean, BaseViewHolder>(
    layout,
    data
) {
    override fun convert(holder: BaseViewHolder, item: DeviceBean) {
        val layoutParams = holder.itemView.layoutParams
        // Each side is the screen width minus 64dp, split in three; at 1080px and density 3 that
        // is (1080 - 192) / 3 = 296px.
        layoutParams.height=(ScreenUtils.getAppScreenWidth()- ConvertUtils.dp2px(64f))/3
        layoutParams.width=(ScreenUtils.getAppScreenWidth()- ConvertUtils.dp2px(64f))/3
        val cardIcon = holder.getView<ImageView>(R.id.lightIcon)
        val deviceType = MeshDeviceType(item.type,item.subtype)
        holder.setImageResource(R.id.lightIcon, DeviceUtils.getDeviceIcon(deviceType))
        holder.setText(R.id.lightName,item.name)
        val cardStatue = holder.getView<TextView>(R.id.lightStatue)
        val cardName = holder.getView<TextView>(R.id.lightName)
        cardIcon.isSelected=false
        cardName.isSelected=false
        cardStatue.isSelected=false
        holder.itemView.isSelected=false
        // is_online, and is_on for online lights, must be set before binding; a null value throws
        // at the forced unwrap.
        if (item.is_online!!){
            holder.setVisible(R.id.lightStatue,true)
            holder.setGone(R.id.offlineIv,true)
            holder.setGone(R.id.lightOffline,true)
        }else{
            holder.setGone(R.id.lightStatue,true)
            holder.setVisible(R.id.offlineIv,true)
            holder.setVisible(R.id.lightOffline,true)
        }
        if (deviceType.category==MeshDeviceType.Category.light){
            if (item.is_online!!){
                holder.setText(R.id.lightStatue,if (item.is_on!!) R.string.on else R.string.off)
                if (item.is_on!!){
                    cardIcon.isSelected=true
                    cardName.isSelected=true
                    cardStatue.isSelected=true
                    holder.itemView.isSelected=true
                }
            }
            if (deviceType.isBleUartModule()){
                // UART modules hide the on/off text. setGone with is_online hides the offline
                // label when online and shows it when offline.
                holder.setGone(R.id.lightStatue,true).setGone(R.id.lightOffline,item.is_online!!)
                cardIcon.isSelected=item.is_online!!
                cardName.isSelected=item.is_online!!
                holder.itemView.isSelected=item.is_online!!
            }
        }else{
            // Non-light devices show empty status text.
            holder.setText(R.id.lightStatue,"")
            if (item.is_online!!){
                cardIcon.isSelected=true
                cardName.isSelected=true
                cardStatue.isSelected=true
                holder.itemView.isSelected=true
            }
        }
        holder.itemView.setOnTouchListener(View.OnTouchListener { v, event  ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    ViewCompat.animate(v).setDuration(100).scaleX(0.8f).scaleY(0.8f).start()
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    ViewCompat.animate(v).setDuration(100).scaleX(1f).scaleY(1f).start()
                }
            }
            // Returning false leaves the event unconsumed, so the item's normal click handling
            // still runs after the scale animation starts.
            return@OnTouchListener false
        })
    }
}
