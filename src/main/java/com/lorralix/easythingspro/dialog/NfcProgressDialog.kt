/*
 * Shows a centered NFC progress message that cannot be closed by back or by tapping outside it.
 * Labels passed to the constructor are applied in onStart. Pressing cancel dismisses the dialog
 * first, then calls oneClickListener with position 0.
 */
package com.lorralix.easythingspro.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.widget.TextView
import com.blankj.utilcode.util.StringUtils
import com.lorralix.easythingspro.R

class NfcProgressDialog(
    context: Context,
    var cancel: String = StringUtils.getString(R.string.cancel),
    var content: String = ""
) :
    Dialog(context) {
    var oneClickListener: LocationDialog.OneClickListener? = null
    var cancelBtn: TextView? = null
    var tipContent: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_nfc_progress)
        val window = window
        val wl = window!!.attributes
        wl.gravity = Gravity.CENTER
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.attributes = wl
        // Only the cancel button or a caller's dismiss() can close the dialog, because neither an
        // outside touch nor the back key does.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    override fun onStart() {
        super.onStart()
        cancelBtn = findViewById(R.id.cancel)
        tipContent = findViewById(R.id.tipContent)
        // An empty string keeps the layout's own text. The views are looked up again on every
        // onStart, so changes made to cancel or content before a later show take effect.
        if (cancel.isNotEmpty())
            cancelBtn?.text = cancel

        if (content.isNotEmpty())
            tipContent?.text = content
        cancelBtn?.setOnClickListener {
            dismiss()
            oneClickListener?.onOkClick(0)
        }
    }

    interface OneClickListener {
        fun onOkClick(position: Int)
    }
}
