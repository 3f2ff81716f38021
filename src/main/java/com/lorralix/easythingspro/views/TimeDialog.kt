/*
 * Shows a bottom-anchored, full-width dialog with hour and minute wheels, starting at the
 * constructor's hour and min. onStart hides the unit labels, the seconds wheel and the done
 * button, and relabels cancel, so cancel is the only visible dismiss control. getTime reads the
 * wheel positions and formats them as zero-padded "HH:mm". The TimerListener receives that string
 * from the done button's click handler.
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
import com.lorralix.easythingspro.invisible

/**
 * hour 0..23 and min 0..59 are used directly as wheel positions.
 */
class TimeDialog(context: Context?, var hour :Int, var min :Int
) : Dialog(context!!, R.style.DialogStyle) {
    lateinit var hourWheel :WheelView
    lateinit var minWheel :WheelView
    lateinit var secondWheel :WheelView
    lateinit var cancel :TextView
    lateinit var done :TextView
    var listener :TimerListener?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView( R.layout.dialog_time)
        val window: Window = window!!
        val params: WindowManager.LayoutParams = window.attributes
        params.gravity = Gravity.BOTTOM
        //设置宽度
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        //设置高度
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.attributes = params
    }


    override fun onStart() {
        super.onStart()
        invisible(findViewById<View>(R.id.hourTv))
        invisible(findViewById<View>(R.id.minTv))
        gone(findViewById<View>(R.id.secTv))
        gone(findViewById<View>(R.id.relativeLayout2))
        hourWheel = findViewById<WheelView>(R.id.hourWheel)
        minWheel = findViewById<WheelView>(R.id.minWheel)
        secondWheel = findViewById<WheelView>(R.id.secondWheel)
        gone(secondWheel)
        cancel = findViewById<TextView>(R.id.cancel)
        done = findViewById<TextView>(R.id.done)
        done.visibility = View.GONE
        cancel.setText(R.string.transition_time)
        val hourList = arrayListOf<Int>()
        // Both lists start at 0, so each wheel index equals the value it shows, which getTime
        // relies on.
        for (i in 0 until 24) {
            hourList.add(i)
        }
        val minuteList = arrayListOf<Int>()
        for (i in 0 until 60) {
            minuteList.add(i)
        }

        hourWheel.setTextColorCenter( Color.WHITE)
        secondWheel.setTextColorCenter(Color.WHITE)
        minWheel.setTextColorCenter(Color.WHITE)

        hourWheel.setAdapter( ArrayWheelAdapter(hourList))
        minWheel.setAdapter(ArrayWheelAdapter(minuteList))
        // The seconds wheel reuses the 0..59 list even though it is hidden above.
        secondWheel.setAdapter(ArrayWheelAdapter(minuteList))

        hourWheel.setCurrentItem(hour)
        minWheel.setCurrentItem(min)

        // This listener does nothing; the selection is read only when getTime runs.
        hourWheel.setOnItemSelectedListener { index :Int ->  }
        cancel.setOnClickListener {
            dismiss()
        }
        done.setOnClickListener {
            dismiss()
            listener?.apply {
                // Inside apply, the no-argument getTime() resolves to the dialog's method, because
                // TimerListener has only the String overload.
                getTime(getTime())
            }
        }
    }


    /**
     * Works only after onStart; e.g. hour 7 and minute 5 give "07:05".
     */
    fun getTime():String{
        val hour = hourWheel.currentItem
        val min = minWheel.currentItem
        val hourStr = String.format("%02d" , hour)
        val minStr = String.format("%02d" , min)
        return "$hourStr:$minStr"
    }


    interface TimerListener{
        fun getTime(time :String)
    }


}
