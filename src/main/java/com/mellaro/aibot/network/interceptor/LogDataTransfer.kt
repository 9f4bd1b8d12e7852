package com.mellaro.aibot.network.interceptor

import android.util.Log
import okhttp3.Request
import okhttp3.Response

/**
 * Writes each call event to logcat under one tag, prefixed with the call's id so the lines of one
 * call can be picked out. Bodies are not read: that would consume the response.
 */
internal class LogDataTransfer : DataTransfer {

    override fun sendRequest(id: String, request: Request) {
        Log.d(TAG, "$id --> ${request.method} ${request.url}")
    }

    override fun sendResponse(id: String, response: Response) {
        Log.d(TAG, "$id <-- ${response.code} ${response.message} ${response.request.url}")
    }

    override fun sendException(id: String, exception: Exception) {
        Log.e(TAG, "$id <-- failed", exception)
    }

    override fun sendDuration(id: String, duration: Long) {
        Log.d(TAG, "$id duration ${duration}ms")
    }

    companion object {
        private const val TAG = "OkHttpProfiler"
    }
}
