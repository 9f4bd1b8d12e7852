package com.mellaro.aibot.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import java.io.File

/**
 * Glide in one place, so screens don't repeat its calls. Glide caches and cancels a load when the
 * view is reused for another item.
 */
object ImageLoader {

    /** Loads a network image (cover, background) by its URL. */
    fun loadImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    /** Loads a picture from a local file path, such as one picked from the gallery. */
    fun loadLocalImage(context: Context, path: String, imageView: ImageView) {
        Glide.with(context).load(File(path)).centerCrop().into(imageView)
    }
}
