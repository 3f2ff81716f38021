/*
 * A bottom sheet built from the dialog_icon layout that offers three actions and a cancel. Each
 * action closes the dialog and then reports the choice through AddDeviceClickListener, so the
 * caller sets listener before showing it.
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
 * A null context throws at construction because of the non-null assertion.
 */
class AddDeviceDialog(context: Context?):Dialog(context!!,R.style.DialogStyle) {

    var listener:AddDeviceClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView; Android rejects window features requested after content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_icon)
        val window = window
        val lp = window!!.attributes
        lp.gravity = Gravity.BOTTOM
        lp.width = WindowManager.LayoutParams.MATCH_PARENT

        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        // The transparent background removes the default dialog frame, and the window spans the
        // full width at the bottom.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.attributes = lp

    }

    /**
     * Runs each time the dialog is shown, so the labels and click handlers are rebound on every
     * show.
     */
    override fun onStart() {
        super.onStart()
        findViewById<TextView>(R.id.takePic).setText(R.string.discover_devices)
        findViewById<TextView>(R.id.phonePic).setText(R.string.can_not_find_device)
        // dismiss runs before the callback. With a null listener, tapping only closes the dialog.
        findViewById<TextView>(R.id.takePic).setOnClickListener {
            dismiss()
            listener?.onAddDevice()
        }
        findViewById<TextView>(R.id.phonePic).setOnClickListener {
            dismiss()
            listener?.onAddAccess()
        }
        findViewById<TextView>(R.id.resetNfcDevice).setOnClickListener {
            dismiss()
            listener?.resetNfcDevice()
        }

        // Cancel closes the dialog without telling the listener.
        findViewById<TextView>(R.id.cancel).setOnClickListener { dismiss() }
    }

    interface AddDeviceClickListener{
        fun onAddDevice()
        fun onAddAccess()
        fun resetNfcDevice()
    }
}
