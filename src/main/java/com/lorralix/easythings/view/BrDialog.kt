/*
 * Shows a dialog anchored to the bottom of the screen with a slider for one integer setting, and
 * echoes the value with its unit in a text label. Each slider move stores the value in br and,
 * when an address is given, passes the address and value to MyConfig.msgSend.setBr. The views are
 * looked up in onCreate, so the lateinit fields can only be used after the dialog is created.
 */
package com.lorralix.easythings.view

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.SeekBar
import android.widget.TextView

import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.bean.MyConfig

class BrDialog(var mContext: Context, var br: Int, val name:String = "", val max:Int = 100, val unit:String = "%", val address:Int? = null  ) :
    Dialog(mContext, R.style.DialogStyle) {
    lateinit var seekBar: SeekBar
    lateinit var value: TextView
    lateinit var attr: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE) //去除title
        setContentView(R.layout.dialog_br)
        setCanceledOnTouchOutside(true) //点dialog外面消失
        seekBar = findViewById(R.id.sb_br)
        value = findViewById(R.id.brValue)
        attr = findViewById(R.id.tv_attr)
        // An empty name keeps the label text that comes from the layout.
        if (name.isNotEmpty()){
            attr.text = name
        }
        value.text = "${br}$unit"
        // The max is set before the progress because the bar clamps progress to its current max:
        // with max 255 and br 200, the reverse order would leave the thumb at 100.
        seekBar.max = max
        seekBar.progress = br
        // The listener is attached only after the first progress is set, so opening the dialog
        // sends nothing. After that, every change is sent, whether it comes from touch or from
        // code.
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                value.text = "${progress}$unit"
                br = progress
                address?.let {
                    MyConfig.msgSend.setBr(it, br)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        checkNotNull(window).let { window ->
            val lp: WindowManager.LayoutParams = window.attributes
            lp.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            //修改整个窗口的背景
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.setBackgroundDrawable(ColorDrawable(0))
            window.attributes = lp
        }
    }

    override fun onStart() {
        super.onStart()
    }
}
