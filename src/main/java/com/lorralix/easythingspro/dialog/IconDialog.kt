/*
 * Presents a bottom sheet with two picture-source choices and a cancel action, and reports the
 * choice through an IconDialogClickListener. onCreate anchors a full-width window, as tall as its
 * content, at the bottom on a transparent background, and onStart wires the three buttons.
 */
package com.lorralix.easythingspro.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.interfaces.IconDialogClickListener

class IconDialog(context: Context?) : Dialog(context!!, R.style.DialogStyle) {
    var listener: IconDialogClickListener? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_icon)
        val win = window
        val lp = win!!.attributes
        lp.gravity = Gravity.BOTTOM
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        win.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(Color.TRANSPARENT))
        win.attributes = lp
    }

    override fun onStart() {
        super.onStart()
        val tpic = findViewById<View>(R.id.takePic) as TextView
        val ppic = findViewById<View>(R.id.phonePic) as TextView
        val c = findViewById<View>(R.id.cancel) as TextView
        // Each choice dismisses first and then calls the listener. With no listener set, the click
        // only closes the dialog.
        tpic.setOnClickListener {
            dismiss()
            if (listener != null) {
                listener!!.onTakePic()
            }
        }
        ppic.setOnClickListener {
            dismiss()
            if (listener != null) {
                listener!!.onPhonePic()
            }
        }
        // Cancel notifies nobody, so the listener cannot tell it apart from a back-press
        // dismissal.
        c.setOnClickListener { dismiss() }
    }
}
