/*
 * Shows a remote picture in an ImageView through Glide.
 */
package com.lorralix.easythingspro.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.lorralix.easythingspro.R

object GlideUtils {
    /** Loads a picture from a URL; an empty URL shows the default photo. */
    fun loadPic(context: Context?, view: ImageView, url: String?) {
        if (url.isNullOrEmpty()) {
            view.setImageResource(R.mipmap.default_photo)
            return
        }
        // A null context falls back to the view's own. The default photo shows while loading and
        // when loading fails.
        Glide.with(context ?: view.context).load(url)
            .placeholder(R.mipmap.default_photo).error(R.mipmap.default_photo).into(view)
    }
}
