/*
 * Shows a bottom sheet with two actions and a cancel, built on the dialog_icon layout, whose two
 * rows are relabelled for exporting and importing a network. Each action closes the sheet before
 * calling its ShareDialogClickListener method, and cancel only closes the sheet.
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

class ShareDialog(context: Context?):Dialog(context!!, R.style.DialogStyle){
    interface ShareDialogClickListener{
        fun onAddDevice()
        fun onAddAccess()
    }

    /**
     * When this is null, the action buttons only dismiss the sheet.
     */
    private var listener:ShareDialogClickListener?=null;
    fun setListener(listener: ShareDialogClickListener?) { this.listener = listener }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_icon)
        // Uses the same window setup as the other bottom sheets: bottom gravity, full width,
        // content height and a transparent background.
        window!!.apply {
            var params=attributes
            params.gravity=Gravity.BOTTOM
            params.width=WindowManager.LayoutParams.MATCH_PARENT
            params.height=WindowManager.LayoutParams.WRAP_CONTENT
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            attributes=params
        }
    }

    override fun onStart() {
        super.onStart()

        // The ids come from the shared layout: takePic now reads export_network and calls
        // onAddDevice, while phonePic reads import_network and calls onAddAccess.
        findViewById<TextView>(R.id.takePic).setText(R.string.export_network)
        findViewById<TextView>(R.id.phonePic).setText(R.string.import_network)

        findViewById<TextView>(R.id.takePic).setOnClickListener(){
            dismiss()
            listener?.onAddDevice()

        }

        findViewById<TextView>(R.id.phonePic).setOnClickListener(){
            dismiss()
            listener?.onAddAccess()

        }
        findViewById<TextView>(R.id.cancel).setOnClickListener(){
            dismiss()

        }

    }
}
