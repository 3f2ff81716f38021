/*
 * Scales a bitmap to a fixed size with filtering, ignoring the aspect ratio. A null bitmap throws
 * NullPointerException.
 */
package com.lorralix.easythingspro.utils

import android.graphics.Bitmap

object BitmapUtils {
    /** The bitmap scaled to exactly newWidth x newHeight. */
    fun zoomImg(bm: Bitmap?, newWidth: Int, newHeight: Int): Bitmap =
        Bitmap.createScaledBitmap(bm!!, newWidth, newHeight, true)
}
