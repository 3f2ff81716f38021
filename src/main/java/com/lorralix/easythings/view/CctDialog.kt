/*
 * Reuses the dialog_br bottom slider layout, relabels it for colour temperature and swaps in its
 * own progress track. Slider moves update cct and the label. When an address is given, each move
 * is also passed with that address to MyConfig.msgSend.setCct. Callers read the latest value
 * through getCct().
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

/**
 * The JvmName annotation renames the property's generated getter to cct(), so it does not clash on
 * the JVM with the explicit getCct() below.
 */
class CctDialog(var mContext: Context, @get:JvmName("cct") var cct: Int, var unit: String = "%", val address:Int? = null  ) :
    Dialog(mContext, R.style.DialogStyle) {
    fun getCct() = cct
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

        attr.setText(R.string.color_temperature)
        value.text = "${cct}$unit"
        // The new drawable takes the old track's bounds, so it covers the same area as the track
        // it replaces.
        val myDrawable = mContext.resources.getDrawable(R.drawable.seekbar_cct, null).also {
            it.bounds = seekBar.progressDrawable.bounds
        }

        seekBar.progressDrawable =myDrawable

        // No max is set here, so a cct above the bar's max is clamped in the thumb position. The
        // label still shows the full cct.
        seekBar.progress = cct

        // Attaching the listener after the initial progress keeps the dialog from sending anything
        // when it opens.
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                value.text = "${progress}$unit"
                cct = progress
                address?.let {
                    MyConfig.msgSend.setCct(it, cct)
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

}
