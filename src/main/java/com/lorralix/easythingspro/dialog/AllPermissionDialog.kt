/*
 * A centred dialog built from dialog_permission that shows a title and a tip and reports the OK
 * tap through OkClickListener.
 */
package com.lorralix.easythingspro.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.lorralix.easythingspro.R

/**
 * A null context throws. Empty title or tip strings leave the layout's own text in place.
 */
class AllPermissionDialog(context: Context?,var title:String,var tip:String):Dialog(context!!,R.style.DialogStyle) {
    var okClickListener:OkClickListener? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_permission)
        val window = window
        val lp = window!!.attributes
        lp.gravity = Gravity.CENTER
        lp.width = WindowManager.LayoutParams.MATCH_PARENT

        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.attributes = lp
    }

    override fun onStart() {
        super.onStart()
        // Applied in onStart, so changing title or tip and showing the dialog again updates the
        // text.
        if(title.isNotEmpty()){
            findViewById<TextView>(R.id.tipTitle).setText(title)
        }
        if(tip.isNotEmpty()){
            findViewById<TextView>(R.id.tipContent).setText(tip)
        }
        // The tap only calls the listener and does not dismiss, so the dialog stays open unless
        // the listener closes it.
        findViewById<TextView>(R.id.ok).setOnClickListener {
            okClickListener?.okClick()
        }
    }

    interface OkClickListener{
        fun okClick()
    }
}
