/*
 * Shows a full-width dialog at the bottom of the screen that picks a UTC offset from three wheels
 * (sign, hours, minutes) and formats the choice as text. onCreate sets up the window. onStart
 * finds the views, fills the wheels and selects the constructor's starting values. getTime reads
 * the wheels that onStart assigned, so it only works after the dialog has started. The done
 * handler hands the formatted string to the optional listener.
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
import com.lorralix.easythingspro.gone
import com.lorralix.easythingspro.invisible

/**
 * hour and min are wheel positions, and utc is a position in the sign list, where 0 means "+" and
 * 1 means "-". A null context throws at construction because of the forced non-null cast.
 */
class TimeZoneDialog(context: Context?, var hour: Int, var min: Int, var utc: Int) : Dialog(context!!, R.style.DialogStyle) {
    lateinit var hourWheel: WheelView
    lateinit var minWheel: WheelView
    lateinit var utcWheel: WheelView
    lateinit var cancel:TextView
    lateinit var done:TextView
    var listener:TimerListener?=null
    public interface TimerListener{
        public fun getTime(time:String)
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

        // Reuses the time layout: the first wheel picks the sign, the other two hours and minutes
        findViewById<View>(R.id.hourTv).invisible()
        findViewById<View>(R.id.minTv).invisible()
        findViewById<View>(R.id.secTv).invisible()
        utcWheel =findViewById(R.id.hourWheel)
        hourWheel =findViewById(R.id.minWheel)
        minWheel =findViewById(R.id.secondWheel)
        findViewById<View>(R.id.relativeLayout2).gone()
        utcWheel.setCyclic(false)
        cancel = findViewById(R.id.cancel)
        done = findViewById(R.id.done)
        done.visibility=View.GONE
        cancel.setText(R.string.transition_time)
        val hours = mutableListOf<Int>()
        // Offers hours 0 through 12, which is thirteen entries. An hour argument above 12 has no
        // matching item.
        repeat(12 + 1) {
            hours.add(it)
        }
        val mis = mutableListOf<Int>()
        repeat(60) {
            mis.add(it)
        }
        val secs = mutableListOf<String>("+","-")
        hourWheel.setTextColorCenter(Color.WHITE)
        utcWheel.setTextColorCenter(Color.WHITE)
        minWheel.setTextColorCenter(Color.WHITE)
        hourWheel.setAdapter(ArrayWheelAdapter(hours))
        minWheel.setAdapter(ArrayWheelAdapter(mis))
        utcWheel.setAdapter(ArrayWheelAdapter(secs))
        // Each list starts at 0, so a wheel position equals the value it shows.
        hourWheel.currentItem=hour
        minWheel.currentItem=min
        utcWheel.currentItem=utc
        hourWheel.setOnItemSelectedListener {

        }
        cancel.setOnClickListener{ dismiss() }
        done.setOnClickListener{
            dismiss()
            listener?.getTime(getTime())
        }
    }
    /**
     * Builds the text from the current positions. For example, sign position 1, hour 5 and minute
     * 30 give "UTC-05:30". Any sign position other than 0 yields "-".
     */
    fun getTime():String{
        val h = hourWheel.currentItem
        val m = minWheel.currentItem
        val u = utcWheel.currentItem
        return "UTC"+(if(u==0)"+" else "-")+String.format("%02d",h)+":"+String.format("%02d",m)
    }
}
