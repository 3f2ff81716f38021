/*
 * Holds one ProgressbarDialog per screen, created only when a subclass calls initProgressBar;
 * until then showProgress and dismissProgress do nothing. Both check isShowing first, so repeated
 * calls are harmless, and onDestroy dismisses a dialog still on screen so it does not outlive the
 * activity.
 */
package com.lorralix.easythingspro

import androidx.appcompat.app.AppCompatActivity
import com.lorralix.commonpart.dialogs.ProgressbarDialog

/**
 * Base of every screen: the loading dialog and the Bluetooth on/off hooks. Subclasses register
 * with EventBus themselves.
 */
open class BaseActivity : AppCompatActivity() {
    var progressbarDialog: ProgressbarDialog? = null

    fun initProgressBar() {
        progressbarDialog = ProgressbarDialog(this)
    }

    fun showProgress() {
        progressbarDialog?.let { if (!it.isShowing) it.show() }
    }

    fun dismissProgress() {
        progressbarDialog?.let { if (it.isShowing) it.dismiss() }
    }

    /** Bluetooth was switched off. */
    open fun doBleOff() {}

    /** Bluetooth was switched on. */
    open fun doBleOn() {}

    override fun onDestroy() {
        super.onDestroy()
        dismissProgress()
    }
}
