/*
 * Shows a centred confirmation dialog on the dialog_delete_tip layout that the user can close only
 * with its two buttons. Cancel reports onCancelClick and unbind reports onOkClick to the
 * DialogClickListener, each after dismissing.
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
import com.lorralix.commonpart.dialogFragments.DialogClickListener
import com.lorralix.easythingspro.R

class SmartSwitchAgreeTipDialog(context: Context):Dialog(context){
    /**
     * Without a listener, the buttons still dismiss the dialog, but nothing is told of the choice.
     */
    private var listener:DialogClickListener?=null
    fun setListener(listener: DialogClickListener?) { this.listener = listener }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_delete_tip)

        window!!.apply {
            var params=attributes
            params.gravity=Gravity.CENTER
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            attributes=params
        }

        // The back key and outside touches do not close it, leaving the two buttons as the user's
        // only way out.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    override fun onStart() {
        super.onStart()
        findViewById<TextView>(R.id.cancel).setOnClickListener {
            doCancel()
        }

        findViewById<TextView>(R.id.unbind).setOnClickListener {
            doUnbind()
        }
    }

    private fun doCancel(){
        dismiss()
        listener?.onCancelClick()
    }

    private fun doUnbind(){
        dismiss()
        listener?.onOkClick()
    }
}
