/*
 * Shows a centred, non-cancelable prompt with a title, a message and an action button, plus an
 * optional close icon. onStart applies the text fields set by the second constructor, and an empty
 * string leaves the layout's default text. Tapping the action button dismisses the dialog and then
 * notifies oneClickListener.
 */
package com.lorralix.easythingspro.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.view.Window
import android.view.WindowManager
import com.lorralix.easythingspro.R

class LocationDialog : Dialog {

    var mContext: Context? = null

    var content: String = ""

    var tipTitle: String = ""

    var showClose = false

    /**
     * This constructor leaves tipTitle and content empty, showClose false and mContext null, so
     * the layout's defaults are shown unchanged.
     */
    constructor(
        context: Context?
    ) : super(context!!)

    constructor(
        context: Context?,
        tipTitle: String,
        content: String,
        showClose: Boolean = false
    ) : super(context!!) {
        mContext = context
        this.tipTitle = tipTitle
        this.content = content
        this.showClose = showClose
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_location)
        val win = window
        val lp = win!!.attributes
        lp.gravity = Gravity.CENTER
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        win.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(Color.TRANSPARENT))
        win.attributes = lp
        // Back presses and taps outside are both ignored, so the dialog closes only through
        // dismiss() calls such as the action button's.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    var tipText: TextView? = null

    var tipContent: TextView? = null
    var close: ImageView? = null
    var openBtn: TextView? = null
    override fun onStart() {
        super.onStart()
        tipText = findViewById<View>(R.id.tipTitle) as TextView?
        tipContent = findViewById<View>(R.id.tipContent) as TextView?
        close = findViewById<View>(R.id.closeDialog) as ImageView?
        openBtn = findViewById<View>(R.id.openSet) as TextView?
        if (tipTitle.isNotEmpty()) {
            tipText?.text = tipTitle
        }
        if (content.isNotEmpty()) {
            tipContent?.text = content
        }



        // showClose only makes the icon visible; false leaves whatever visibility the layout gives
        // it.
        if (showClose) {
            close?.visibility = View.VISIBLE
        }


        initView()
        openBtn?.setOnClickListener {
            dismiss()
            // run executes only when oneClickListener is non-null, and onOkClick always receives
            // 0.
            oneClickListener?.run { oneClickListener?.onOkClick(0) }
        }
    }

    fun initView() {

    }


    var oneClickListener: OneClickListener? = null


    interface OneClickListener {
        fun onOkClick(position: Int)
    }

}
