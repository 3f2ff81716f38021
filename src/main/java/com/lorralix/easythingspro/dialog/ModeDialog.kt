/*
 * Offers three mode choices in a bottom sheet and reports the picked one through
 * ModeClickListener. It inflates the same dialog_icon layout as IconDialog and relabels its views
 * in onStart. takePic becomes the standard mode, phonePic the office mode and resetNfcDevice the
 * health care mode, and view3 is shown alongside them.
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
import com.lorralix.easythingspro.visible

class ModeDialog(context: Context?) : Dialog(context!!, R.style.DialogStyle) {
    private var listener: ModeClickListener? = null
    fun setListener(listener: ModeClickListener?) { this.listener = listener }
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
        val standardMode = findViewById<View>(R.id.takePic) as TextView
        val officeMode = findViewById<View>(R.id.phonePic) as TextView
        val healthCareMode = findViewById<View>(R.id.resetNfcDevice) as TextView
        val view = findViewById<View>(R.id.view3) as View
        // The third option and view3 are passed to the visible helper before use; the two-option
        // IconDialog does not touch them.
        visible(healthCareMode)
        visible(view)
        // Labels are set on every onStart, overriding the texts the shared layout gives these
        // views.
        healthCareMode.setText(R.string.health_care_mode)
        standardMode.setText(R.string.standard_mode)
        officeMode.setText(R.string.office_mode)
        // Each option dismisses before calling its listener method. Without a listener, a tap only
        // closes the dialog.
        standardMode.setOnClickListener {
            dismiss()
            if (listener != null) {
                listener!!.onModeStandard()
            }
        }
        officeMode.setOnClickListener {
            dismiss()
            if (listener != null) {
                listener!!.onModeOffice()
            }
        }
        healthCareMode.setOnClickListener {
            dismiss()
            if (listener != null) {
                listener!!.onModeHealth()
            }
        }
        // Cancel dismisses without any listener call.
        val c = findViewById<View>(R.id.cancel) as TextView
        c.setOnClickListener { dismiss() }
    }

    interface ModeClickListener {
        fun onModeHealth()
        fun onModeStandard()
        fun onModeOffice()
    }
}
