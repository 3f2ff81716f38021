/*
 * Presents a full-width, centered permission prompt. When isLocation is true, its title and
 * message are replaced with the location-information texts. The OK button only forwards to
 * okClickListener, and the dialog does not dismiss itself on that click, so the listener or caller
 * decides when it closes.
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

class PermissionDialog(context: Context?, var isLocation:Boolean) : Dialog(context!!, R.style.DialogStyle) {
    var okClickListener: OkClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_permission)
        val window = window
        val wl = window!!.attributes
        wl.gravity = Gravity.CENTER
        wl.width = WindowManager.LayoutParams.MATCH_PARENT
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT
        // A transparent window background replaces the default dialog frame behind the layout.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.attributes = wl
    }

    override fun onStart() {
        super.onStart()
        // When isLocation is false, the layout's default title and message are kept.
        if (isLocation){
            findViewById<TextView>(R.id.tipTitle).text = context.getString(R.string.requires_location_information)
            findViewById<TextView>(R.id.tipContent).text = context.getString(R.string.requires_location_information_tip)
        }
        findViewById<TextView>(R.id.ok).setOnClickListener {
            okClickListener?.okClick()
        }

    }

    interface OkClickListener {
        fun okClick()
    }
}
