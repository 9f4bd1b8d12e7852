package com.mellaro.aibot.duix.util

import android.content.Context
import android.content.res.Resources

object DisplayUtils {

    /**
     * Width of the screen in pixels. A fragment's context is null once detached; the system
     * resources still know the display then.
     */
    fun getScreenWidth(context: Context?): Int =
        (context?.resources ?: Resources.getSystem()).displayMetrics.widthPixels
}
