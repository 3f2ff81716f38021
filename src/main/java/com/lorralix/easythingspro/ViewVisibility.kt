/*
 * Sets a View's visibility to GONE, VISIBLE or INVISIBLE, either as an extension on the view or
 * through a plain function that takes the view and forwards to that extension.
 */
package com.lorralix.easythingspro

import android.view.View

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

// The plain forms compile to the same JVM signature as the extensions, hence the other JVM names.
@JvmName("goneView")
fun gone(view: View) = view.gone()

@JvmName("visibleView")
fun visible(view: View) = view.visible()

@JvmName("invisibleView")
fun invisible(view: View) = view.invisible()
