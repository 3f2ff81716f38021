/*
 * Shows a centred progress dialog for an update that switches from a spinner to a success or
 * failure image and then closes itself. show resets it to the updating state, and showTip does the
 * same with another message. showSuccess and showFail swap the spinner for the result image and
 * dismiss the dialog after one second.
 */
package com.lorralix.easythingspro.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.gone
import com.lorralix.easythingspro.invisible
import com.lorralix.easythingspro.visible

class UpdateDialog(context: Context?):Dialog(context!!,R.style.progressbar) {

    lateinit var progress: ProgressBar
    lateinit var tip: TextView
    lateinit var resultIv: ImageView
    var listener: ConnectListener?=null

    interface ConnectListener{
        fun cancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setView()
        window!!.apply {
            var params=attributes
            params.gravity=Gravity.CENTER
            params.width=ViewGroup.LayoutParams.WRAP_CONTENT
            params.height=ViewGroup.LayoutParams.WRAP_CONTENT
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            attributes=params
        }
    }

    open fun setView(){
        setContentView(R.layout.dialog_update)
    }

    override fun onStart() {
        super.onStart()
        resultIv=findViewById(R.id.resultIv)
        tip=findViewById(R.id.tip)
        progress=findViewById(R.id.progress)

    }

    /**
     * Dialog.show runs onCreate and onStart, so the lateinit views are bound before they are used
     * here. Each show restores the spinner state that a previous result left behind.
     */
    override fun show() {
        super.show()
        resultIv.invisible()
        progress.visible()
        tip.setText(R.string.updating)

    }

    fun showTip(stringId: Int){
        show()
        tip.setText(stringId)
    }

    /**
     * Uses the views bound in onStart, so call it only after show. The dismiss is posted on tip,
     * so it runs 1000 ms later on the UI thread even if show is called again in between.
     */
    fun showSuccess(){
        progress.gone()
        resultIv.visible()
        resultIv.setImageResource(R.mipmap.loading_chenggong)
        tip.setText(R.string.update_successful)
        tip.postDelayed({
            dismiss()

        },1000)

    }

    fun showFail(){
        progress.gone()
        resultIv.visible()
        resultIv.setImageResource(R.mipmap.loading_shibai)
        tip.setText(R.string.confirm_fail)
        tip.postDelayed({
            dismiss()

        },1000)

    }


}
