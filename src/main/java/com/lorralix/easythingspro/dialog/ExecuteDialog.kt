/*
 * Shows a brief, centred status dialog with an image and optional text, and it closes itself. The
 * constructor stores the image resource and the tip. onCreate sizes the window to wrap its content
 * on a transparent background. onStart binds the views and schedules the auto-dismiss, so every
 * show reapplies both values and schedules another close.
 */
package com.lorralix.easythingspro.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.lorralix.easythingspro.R

class ExecuteDialog : Dialog {
    var imgId = R.mipmap.loading_chenggong
    var listener: ConnectListener? = null
    var tip = ""

    interface ConnectListener {
        fun cancel()
    }

    lateinit var imageView: ImageView

    /**
     * Passing null for imgId keeps the default resource rather than clearing it. A null context
     * makes the !! throw before the dialog exists.
     */
    constructor(context: Context?, tip: String, imgId: Int? = R.mipmap.loading_chenggong) : super(
        context!!,
        R.style.progressbar
    ) {
        if (imgId != null) {
            this.imgId = imgId
        }
        this.tip = tip
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setView()
        val win = window
        val lp = win!!.attributes
        lp.gravity = android.view.Gravity.CENTER
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        win.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(Color.TRANSPARENT))
        win.attributes = lp
    }

    fun setView() {
        setContentView(R.layout.dialog_excute)
    }

    override fun onStart() {
        super.onStart()
        // Views are looked up in onStart, after onCreate has set the content view. An empty tip
        // leaves the layout's own text in place.
        imageView = findViewById<View>(R.id.imageView5) as ImageView
        imageView.setImageResource(imgId)
        if (tip.isNotEmpty()) {
            (findViewById<View>(R.id.tip) as TextView).text = tip
        }
        // closes itself after one second
        imageView.postDelayed({ dismiss() }, 1000)
    }
}
