/*
 * Receives the events that the profiler interceptor reports for a call, all keyed by that call's
 * id.
 */
package com.mellaro.aibot.network.interceptor

import okhttp3.Request
import okhttp3.Response

internal interface DataTransfer {
    fun sendRequest(id: String, request: Request)

    fun sendResponse(id: String, response: Response)

    fun sendException(id: String, exception: Exception)

    fun sendDuration(id: String, duration: Long)
}
