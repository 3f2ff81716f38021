/*
 * Changes the signed-in user's nickname by sending it as the "nickname" attribute through
 * AWSMobileClient, with a progress indicator shown while the request runs. On success it posts a
 * UserEvent and closes the screen; on failure it returns to the main dispatcher to hide the
 * progress and show a toast. Receiving any TokenEvent also closes the screen.
 */
package com.lorralix.easythingspro.meview

import androidx.lifecycle.lifecycleScope

import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobile.client.Callback
import com.amazonaws.mobile.client.results.UserCodeDeliveryDetails
import com.lorralix.easythingspro.NameEditActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.event.TokenEvent
import com.lorralix.easythingspro.event.UserEvent
import com.lorralix.easythingspro.utils.ToastUtil

import java.net.SocketTimeoutException
import java.net.UnknownHostException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class UserNameEditActivity : NameEditActivity() {

    override fun doUpdateName(name:String) {
        showProgress()

        val attributes: MutableMap<String, String> = HashMap()
        attributes["nickname"] = name
        // The update goes in as a single-entry attribute map, so only the nickname is sent.
        AWSMobileClient.getInstance().updateUserAttributes(attributes, object : Callback<List<UserCodeDeliveryDetails?>?> {
            override fun onResult(details: List<UserCodeDeliveryDetails?>?) {
                println("updateUserAttributes -succ $details")
                // The screen closes right after this event is posted, without calling
                // dismissProgress.
                EventBus.getDefault().post(UserEvent("user_name_update"))
                finish()
            }

            override fun onError(e: Exception?) {
                println("updateUserAttributes -fail $e")
                // The UI work is launched on Dispatchers.Main because dismissProgress and the
                // toasts touch views. Tying it to lifecycleScope means it is dropped if the
                // activity is already destroyed.
                lifecycleScope.launch(Dispatchers.Main) {
                    dismissProgress()
                    // Only the wrapped cause is checked. An UnknownHostException or
                    // SocketTimeoutException there gives the offline message, and anything else,
                    // including a null exception, gives the generic failure.
                    if (e?.cause is UnknownHostException) {
                        ToastUtil.showToastLong(getString(R.string.internet_offline))
                    } else if (e?.cause is SocketTimeoutException) {
                        ToastUtil.showToastLong(getString(R.string.internet_offline))
                    } else {
                        ToastUtil.showToast(getString(R.string.update_fail))
                    }
                }

            }
        })
    }

    /**
     * Any TokenEvent closes the screen, whatever it contains.
     */
    @Subscribe
    fun getUserEvent(tokenEvent: TokenEvent) {
        finish()
    }
}
