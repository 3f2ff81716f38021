/*
 * Shows a bottom-anchored, full-width dialog with two wheels for picking a month and a day,
 * starting from the constructor's 1-based month and day. onCreate sets up the window, and onStart
 * builds the wheel data and listeners, so the wheels exist only after the dialog is first shown.
 * Changing the month rebuilds the day wheel and clamps the stored day to the new month's length.
 * Done dismisses the dialog and passes the selected month and day to the DateListener.
 */
package com.lorralix.easythingspro.views

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.contrarywind.view.WheelView
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.adapter.ArrayWheelAdapter
import com.lorralix.easythingspro.gone

/**
 * month is expected in 1..12 and day in 1..31, both 1-based; context must be non-null because of
 * the !! in the superclass call.
 */
class DateDialog(context: Context?, var month :Int, var day :Int) : Dialog(context!!, R.style.DialogStyle) {
    lateinit var monthWheel :WheelView
    lateinit var dayWheel :WheelView
    lateinit var cancel :TextView
    lateinit var done :TextView
    /**
     * Holds 1..12, so month wheel index i maps to month i+1; the wheel itself shows month_abb
     * labels instead.
     */
    val monthList = arrayListOf<Int>()
    /**
     * Replaced on every month change, so index i always maps to day i+1 of the current month.
     */
    var dayList = arrayListOf<Int>()
    private var listener :DateListener?=null
    fun setListener(listener: DateListener?) { this.listener = listener }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView( R.layout.dialog_date)
        val window: Window = window!!
        val params: WindowManager.LayoutParams = window.attributes
        params.gravity = Gravity.BOTTOM
        //设置宽度
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        //设置高度
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The edited params are assigned back so the window applies the bottom gravity and sizes.
        window.attributes = params
    }


    override fun onStart() {
        super.onStart()
        monthWheel = findViewById<WheelView>(R.id.monthWheel)
        dayWheel = findViewById<WheelView>(R.id.dayWheel)
        cancel = findViewById<TextView>(R.id.cancel)
        done = findViewById<TextView>(R.id.done)
        // onStart runs on every show, so the list is cleared to avoid appending a second 1..12.
        monthList.clear()
        for (i in 1..12) {
            monthList.add(i)
        }
        val monthTextList = arrayListOf<String>()
        // Labels line up with monthList by index, so month_abb is assumed to hold twelve entries
        // in calendar order.
        context.resources.getStringArray(R.array.month_abb).forEach {
            monthTextList.add(it)
        }
        dayList = getDayList(month)
        //设置选中项的颜色
        monthWheel.setTextColorCenter( Color.WHITE)
        dayWheel.setTextColorCenter(Color.WHITE)
        monthWheel.setAdapter( ArrayWheelAdapter(monthTextList))
        dayWheel.setAdapter(ArrayWheelAdapter(dayList))
        // Wheel positions are zero-based, e.g. month 3 selects index 2.
        monthWheel.setCurrentItem(month - 1)
        dayWheel.setCurrentItem(day - 1)
        // Example: day 31 with April chosen gives a 30-entry list, so day becomes 30 and the wheel
        // moves to index 29.
        monthWheel.setOnItemSelectedListener { index: Int ->
            month = monthList[index]
            dayList = getDayList(month)
            dayWheel.setAdapter(ArrayWheelAdapter(dayList))
            if (day <= dayList.last()) {
                dayWheel.setCurrentItem(day - 1)
            } else {
                day = dayList.last()
                dayWheel.setCurrentItem(day - 1)
            }
        }
        dayWheel.setOnItemSelectedListener { index: Int ->
            day = dayList[index]
        }
        cancel.setOnClickListener {
            dismiss()
        }
        // The result is read from the wheel positions, not from the month and day fields.
        done.setOnClickListener {
            dismiss()
            listener?.apply {
                getDate(monthList[monthWheel.currentItem],dayList[dayWheel.currentItem])
            }
        }
    }

    /**
     * Valid only after onStart has assigned the lateinit wheels.
     */
    fun getData():Pair<Int,Int>{
        return Pair(monthList[monthWheel.currentItem],dayList[dayWheel.currentItem])
    }

    fun dishandle(){
        // findViewById depends on the content view set in onCreate.
        gone(findViewById<View>(R.id.relativeLayout2))
    }
    interface DateListener{
        fun getDate(month :Int,day :Int)
    }

        /**
         * 获取该月的日期列表
         */
    private fun getDayList(month: Int): ArrayList<Int> {
        val list = arrayListOf<Int>()
        // February always gets 29 days because no year is considered.
        when (month) {
            1, 3, 5, 10, 12, 7, 8 -> {
                for (i in 1..31) {
                    list.add(i)
                }
            }
            2 -> {
                for (i in 1..29) {
                    list.add(i)
                }
            }
            else -> {
                for (i in 1..30) {
                    list.add(i)
                }
            }
        }
        return list

    }
}
