/*
 * Converts dp to pixels with the system display density, adding 0.5 before truncating so the
 * result rounds to the nearest pixel.
 */
package com.lorralix.commonpart.utils

import android.content.res.Resources

object Utils {
    /**
     * dp转px
     */
    fun dp2px(dpValue: Float): Int {
       return (dpValue * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    }
}
