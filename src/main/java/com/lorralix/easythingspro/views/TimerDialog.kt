/*
 * Shows a full-width dialog at the bottom of the screen with hour, minute and second wheels and
 * turns the selection into a duration in seconds. onCreate sets up the window. onStart binds the
 * wheels, fills them and selects the constructor's starting values. getTime depends on the wheels
 * that onStart assigned. The done handler passes the total to the optional listener.
 */
package com.lorralix.easythingspro.views

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.contrarywind.view.WheelView
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.adapter.ArrayWheelAdapter

/**
 * hour, min and second are wheel positions, and each equals its value because every list starts at
 * 0. A null context throws because of the forced non-null cast.
 */
class TimerDialog(context: Context?, var hour: Int, var min: Int, var second: Int) : Dialog(context!!, R.style.DialogStyle) {
    lateinit var hourWheel: WheelView
    lateinit var minWheel: WheelView
    lateinit var secondWheel: WheelView
    lateinit var cancel:TextView
    lateinit var done:TextView
    var listener:TimerListener?=null
    public interface TimerListener{
        public fun getTime(time:Int)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_time)
        val window = window!!
        window.attributes.let {
            it.gravity= Gravity.BOTTOM
            it.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setAttributes(it)
        }
    }

    override fun onStart() {
        super.onStart()
        hourWheel =findViewById(R.id.hourWheel)
        minWheel =findViewById(R.id.minWheel)
        secondWheel =findViewById(R.id.secondWheel)
        cancel = findViewById(R.id.cancel)
        done = findViewById(R.id.done)
        done.visibility=View.GONE
        cancel.setText(R.string.transition_time)
        val hours = mutableListOf<Int>()
        // Offers hours 0 through 24, which is twenty-five entries, so a full 24 hours can be
        // picked.
        repeat(24 + 1) {
            hours.add(it)
        }
        val mis = mutableListOf<Int>()
        repeat(60) {
            mis.add(it)
        }
        hourWheel.setTextColorCenter(Color.WHITE)
        secondWheel.setTextColorCenter(Color.WHITE)
        minWheel.setTextColorCenter(Color.WHITE)
        hourWheel.setAdapter(ArrayWheelAdapter(hours))
        minWheel.setAdapter(ArrayWheelAdapter(mis))
        // The minute and second wheels share the same 0 to 59 list.
        secondWheel.setAdapter(ArrayWheelAdapter(mis))
        hourWheel.currentItem=hour
        minWheel.currentItem=min
        secondWheel.currentItem=second
        hourWheel.setOnItemSelectedListener {

        }
        cancel.setOnClickListener{ dismiss() }
        done.setOnClickListener{
            dismiss()
            listener?.getTime(getTime())
        }
    }
    /**
     * Sums the three wheels into seconds. For example, 1 h 2 min 3 s gives 3600 + 120 + 3 = 3723.
     * The largest possible result is 24:59:59, which is 89999.
     */
    fun getTime():Int{
        val h = hourWheel.currentItem
        val m = minWheel.currentItem
        val s = secondWheel.currentItem
        return (h*3600+m*60+s)
    }
}
