/*
 * Maps a result code to a localized message through the application context.
 */
package com.lorralix.easythingspro.utils

import com.lorralix.easythingspro.MyApplication
import com.lorralix.easythingspro.R

/**
 * Text for a server result code: 4001 sign-in expired, 4004 no gateway bound, 4097..4102 sharing
 * and network errors, 9999 no token; any other code (also -3, a failed request) is shown with
 * its number.
 */
object CodeStringUtils {
    fun getCodeTipString(code: Int?): String {
        // Known codes pick a fixed string. Any other code returns at once with code_other
        // formatted with the number, and a null code shows as -1; for example, 500 gives the
        // message with 500.
        val res = when (code) {
            4001 -> R.string.code_4001
            4004 -> R.string.no_gw_bound
            4097 -> R.string.code_4097
            4099 -> R.string.code_4099
            4100 -> R.string.code_4100
            4101 -> R.string.code_4101
            4102 -> R.string.code_4102
            9999 -> R.string.code_9999
            else -> return MyApplication.application.getString(R.string.code_other, code ?: -1)
        }
        return MyApplication.application.getString(res)
    }
}
