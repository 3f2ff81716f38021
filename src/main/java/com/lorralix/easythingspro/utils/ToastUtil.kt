/*
 * Shows toasts and a one-button dialog for app messages. The toasts use the application context,
 * so a toast outlives the screen that asked for it.
 */
package com.lorralix.easythingspro.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import com.lorralix.commonpart.dialogFragments.OneChooseDialog
import com.lorralix.easythingspro.MyApplication
import com.lorralix.easythingspro.R

/**
 * Keeps one current toast so a new one replaces it and dismissToast can cancel it. Callable from
 * any thread: the work runs on the main looper.
 */
object ToastUtil {
    /**
     * Read and written only inside onMain blocks, so it is touched only on the main thread.
     */
    private var toast: Toast? = null
    private val handler = Handler(Looper.getMainLooper())

    fun showToast(@StringRes res: Int) = showToast(MyApplication.application.getString(res))

    fun showToast(text: String) = show(text, Toast.LENGTH_SHORT)

    fun showToastLong(@StringRes res: Int) = showToastLong(MyApplication.application.getString(res))

    fun showToastLong(text: String) = show(text, Toast.LENGTH_LONG)

    /** The tip for a server result code; null counts as an unknown code. */
    fun showStateCode(code: Int?) = showToast(CodeStringUtils.getCodeTipString(code))

    /** Shown when a feature needs the Bluetooth mesh but the current network runs over a gateway. */
    fun showConnectTip(fm: FragmentManager, context: Context) {
        // Shown through the given FragmentManager under the tag "connectTip".
        OneChooseDialog(context.getString(R.string.connect_tip), context.getString(R.string.ok))
            .show(fm, "connectTip")
    }

    fun dismissToast() = onMain {
        toast?.cancel()
        toast = null
    }

    private fun show(text: String, duration: Int) = onMain {
        // Cancelling the previous toast first means a burst of messages shows only the last one.
        toast?.cancel()
        toast = Toast.makeText(MyApplication.application, text, duration).also { it.show() }
    }

    private fun onMain(block: () -> Unit) {
        // On the main thread the block runs at once, so the toast is shown before the call
        // returns. From other threads it runs later, in posting order.
        if (Looper.myLooper() == Looper.getMainLooper()) block() else handler.post(block)
    }
}
