/*
 * Refreshes the sign-in token through AWSMobileClient and stores it under the key "token". Callers
 * pass three callbacks: one to continue the work, one for the UI success path and one for the
 * error path.
 */
package com.lorralix.easythingspro.utils

import android.os.Handler
import android.os.Looper
import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobile.client.Callback
import com.amazonaws.mobile.client.results.Tokens
import com.amazonaws.mobileconnectors.cognitoidentityprovider.exceptions.CognitoInternalErrorException
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.event.TokenEvent
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import org.greenrobot.eventbus.EventBus

object TokenUtils {
    /**
     * Posts the success and error callbacks to the main looper.
     */
    private val main = Handler(Looper.getMainLooper())

    /**
     * Fetches a fresh sign-in token and stores it under "token" for the REST calls. On success
     * `success` runs on the main thread and then `block` on the callback's thread; on failure
     * `error` runs on the main thread. A missing token shows code 9999, a network failure the
     * offline tip, and any other error posts TokenEvent (the sign-in is no longer valid).
     */
    fun getToken(block: () -> Unit, success: () -> Unit, error: () -> Unit) {
        AWSMobileClient.getInstance().getTokens(object : Callback<Tokens> {
            override fun onResult(result: Tokens?) {
                if (result == null) {
                    ToastUtil.showToast(R.string.code_9999)
                    main.post(error)
                    return
                }
                // The write finishes before success is posted or block runs, so reading "token"
                // from either of them gives the new value.
                DataStoreUtils.putStringBlock("token", result.idToken.tokenString)
                main.post(success)
                // block runs directly on the callback's thread, so it may run before the posted
                // success.
                block()
            }

            override fun onError(e: Exception?) {
                main.post(error)
                // Only the wrapped cause is checked. A null exception or a null cause falls to the
                // TokenEvent branch.
                val cause = e?.cause
                if (cause is UnknownHostException || cause is SocketTimeoutException || cause is CognitoInternalErrorException) {
                    ToastUtil.showToastLong(R.string.internet_offline)
                } else {
                    EventBus.getDefault().post(TokenEvent())
                }
            }
        })
    }
}
