/*
 * Renders each alarm as a row with a zero-padded time, an enabled marker and a date line whose
 * form depends on the alarm kind. A dayType of 0 is cast to DayAlarm and shown as month
 * abbreviation and day; any other value is cast to WeekAlarm and its week value is turned into
 * text by AlarmWeekUtils.
 */
package com.lorralix.easythingspro.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.utils.AlarmWeekUtils
import com.lorralix.telinkblemeshlib.MeshCommand.AbstractAlarm
import com.lorralix.telinkblemeshlib.MeshCommand.DayAlarm
import com.lorralix.telinkblemeshlib.MeshCommand.WeekAlarm

class AlarmAdapter(layout:Int, datas: ArrayList<AbstractAlarm>):BaseQuickAdapter<AbstractAlarm,BaseViewHolder>(layout,datas) {
    override fun convert(holder: BaseViewHolder, item: AbstractAlarm) {
        // %02d pads single digits, so hour 7 and minute 5 read 07:05.
        val hour = java.lang.String.format("%02d", item.hour)
        val minute = java.lang.String.format("%02d", item.minute)
        holder.setText(R.id.timerTime,"$hour:$minute")
        holder.getView<ImageView>(R.id.timerEnable).isSelected = item.isEnabled
        if (item.dayType == 0){
            val alarm = item as DayAlarm
            // month is 1-based, so month 3 reads index 2 of month_abb; values outside 1 to 12 fall
            // outside the array.
            val month=  context.resources.getStringArray(R.array.month_abb)[alarm.month -1]
            val day =  java.lang.String.format("%02d", alarm.day)
            holder.setText(R.id.timerDate, "$month $day")
        }else{
            val alarm = item as WeekAlarm
            holder.setText(R.id.timerDate,AlarmWeekUtils.getWeekString(context,alarm.week))
        }
    }
}
