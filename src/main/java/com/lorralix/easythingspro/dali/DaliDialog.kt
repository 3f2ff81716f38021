/*
 * Shows a centred, untitled modal dialog on a transparent window that reports progress while a
 * DALI device is added to or removed from a group, or while its scene value is updated. Callers
 * show it, then fill the title and tip through the setters, and can show or hide the button row.
 * The try-again button forwards to the listener's onOkClick. Cancel dismisses the dialog first and
 * then calls onCancelClick. dismissDialog closes the dialog one second later rather than at once.
 */
package com.lorralix.easythingspro.dali

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.LanguageUtils
import com.lorralix.commonpart.dialogFragments.DialogClickListener
import com.lorralix.easythingspro.R

class DaliDialog(context: Context) : Dialog(context) {

    private var listener: DialogClickListener? = null
    fun setListener(listener: DialogClickListener?) { this.listener = listener }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_dali)
        val window = window!!
        val wlp = window.attributes
        wlp.gravity = Gravity.CENTER
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.attributes = wlp
        // Touches outside the dialog do not close it, so it stays up until cancel, dismissDialog
        // or a caller dismisses it.
        this.setCanceledOnTouchOutside(false)
    }

    override fun onStart() {
        super.onStart()

        // Listeners are attached here because the views exist only after onCreate has set the
        // content view; onStart runs on each show and re-attaches the same handlers.
        findViewById<TextView>(R.id.tryAgain).setOnClickListener { doTryAgain() }
        findViewById<TextView>(R.id.cancel).setOnClickListener { doCancel() }
    }

    /**
     * Views are used without null checks, so this must run after show() has triggered onCreate;
     * isAdd picks the add or remove wording for both the title and the tip.
     */
    fun setText(deviceName: String, groupName: String, isAdd: Boolean) {
        if (isAdd) {
            findViewById<TextView>(R.id.title).setText(context.getString(R.string.add_dali_device_to_group, deviceName, groupName))
            findViewById<TextView>(R.id.tip).setText(R.string.adding)
        } else {
            val systemLanguage = LanguageUtils.getSystemLanguage()
            println("systemLanguage=$systemLanguage")

            // Simplified Chinese puts the group name before the device name
            "$systemLanguage".let {
                if (it.startsWith("zh_CN")) {
                    findViewById<TextView>(R.id.title).setText(context.getString(R.string.remove_dali_device_to_group, groupName, deviceName))
                } else {
                    findViewById<TextView>(R.id.title).setText(context.getString(R.string.remove_dali_device_to_group, deviceName, groupName))
                }

            }


            findViewById<TextView>(R.id.tip).setText(R.string.removing)
        }
    }

    /**
     * 修改情景文字提示
     */
    fun setSceneText(deviceName: String, groupName: String) {
        findViewById<TextView>(R.id.title).setText(context.getString(R.string.update_dali_device_to_scene, deviceName, groupName))
        findViewById<TextView>(R.id.tip).setText(R.string.updating)
    }

    fun setTitle(title: String) {
        findViewById<TextView>(R.id.title).setText(title)
    }

    fun setTip(tip: String) {
        // The safe call here, unlike in setText, silently skips the update if the tip view is not
        // found.
        findViewById<TextView>(R.id.tip)?.text = tip
    }

    fun setTip(tipId: Int) {
        findViewById<TextView>(R.id.tip)?.setText(tipId)
    }

    fun shouBtn() {
        findViewById<LinearLayout>(R.id.ll_ok)?.visibility = View.VISIBLE
    }

    fun goneBtn() {
        findViewById<LinearLayout>(R.id.ll_ok)?.visibility = View.GONE
    }


    fun dismissDialog() {
        // Dismissal is posted on the title view's handler with a one-second delay; if that view is
        // not found, nothing is posted and the dialog stays open.
        findViewById<TextView>(R.id.title)?.postDelayed({ dismiss() }, 1000L)
    }

    private fun doTryAgain() {
        listener?.onOkClick()
    }

    private fun doCancel() {
        // Dismissing before notifying means onCancelClick runs with the dialog already closed;
        // doTryAgain does not dismiss, which leaves that to the listener.
        this.dismiss()
        listener?.onCancelClick()
    }


}
