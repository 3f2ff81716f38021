/*
 * Shows a small, centred dialog with a transparent background that moves from an updating state to
 * a success or failure state. The view fields are looked up in onStart, which runs as part of
 * show(), so showUpdating must be called first. showSuccess and showFail then reuse those views to
 * hide the spinner, show a result image and message, and close the dialog one second later.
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
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.gone
import com.lorralix.easythingspro.invisible
import com.lorralix.easythingspro.visible

class UpdatingDialog(context: Context?) : Dialog(context!!, R.style.progressbar) {
    lateinit var imageView: ImageView
    lateinit var progressBar: ProgressBar
    lateinit var tip: TextView

    var listener: ConnectListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        setView()

        // Changes made to attributes take effect only when they are passed back through
        // setAttributes, as the last step does.
        window!!.apply {
            attributes.gravity = Gravity.CENTER
            attributes.width = WindowManager.LayoutParams.WRAP_CONTENT
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setAttributes(attributes)
        }
    }

    fun setView() {
        setContentView(R.layout.dialog_updating)
    }

    override fun onStart() {
        super.onStart()
        // These views are looked up on start, not in onCreate. If showSuccess or showFail runs
        // before the dialog has been shown, they read an unset lateinit property and throw.
        imageView = findViewById(R.id.imageView5)
        progressBar = findViewById(R.id.progress)
        tip = findViewById(R.id.tip)
    }

    fun showUpdating() {
        show()
        progressBar.visible()
        tip.setText(R.string.updating)
        imageView.setImageResource(R.mipmap.loading_chenggong)
        // INVISIBLE still reserves the image's layout space, unlike the GONE used for the progress
        // bar.
        imageView.invisible()
    }

    fun showSuccess() {
        progressBar.gone()
        tip.setText(R.string.getting_successful)
        imageView.setImageResource(R.mipmap.loading_chenggong)
        imageView.visible()
        // The dismiss is posted on the tip view, so it runs on the UI thread after 1000 ms. A
        // second call within that second queues a second dismiss.
        tip.postDelayed({ dismiss() }, 1000)
    }

    fun showFail() {
        progressBar.gone()
        tip.setText(R.string.confirm_fail)
        imageView.setImageResource(R.mipmap.loading_shibai)
        imageView.visible()
        tip.postDelayed({ dismiss() }, 1000)
    }

    interface ConnectListener {
        fun cancel()
    }
}
