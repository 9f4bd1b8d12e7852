package com.mellaro.aibot.utils

import android.os.Handler
import android.os.Looper

/**
 * Lets code on any thread (network callbacks, stream readers) hand UI work to the main looper.
 */
class ThreadHelper private constructor() {
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Runs at once when already on the main thread, so the order of UI calls made there is kept;
     * otherwise posts to the main looper.
     */
    fun runOnUiThread(runnable: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run()
        } else {
            mainHandler.post(runnable)
        }
    }

    fun runOnUiPostDelayed(runnable: Runnable, delay: Long) {
        mainHandler.postDelayed(runnable, delay)
    }

    companion object {
        private val sInstance by lazy { ThreadHelper() }

        @JvmStatic
        fun getInstance(): ThreadHelper = sInstance
    }
}
