/*
 * Reports each OkHttp call that passes through it to the dataTransfer sink: the request, then
 * either the response or the exception, then the elapsed time, all tagged with one id per call.
 * Calls whose encoded path contains the speech-chat path go ahead without any reporting. The id is
 * a timestamp written as digits, raised above the last issued value held in previousTime so that
 * ids strictly increase, and then written in base 36 to shorten it.
 */
package com.mellaro.aibot.network.interceptor

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicLong
import okhttp3.Interceptor
import okhttp3.Response

class OkHttpProfilerInterceptor : Interceptor {

    private val dataTransfer: DataTransfer = LogDataTransfer()
    /**
     * Formats the time as day, hour, minute, second and millisecond digits, at most 11 digits, so
     * the result always parses into a Long.
     */
    private val format: DateFormat = SimpleDateFormat("ddhhmmssSSS", Locale.US)
    private val previousTime: AtomicLong = AtomicLong()

    override fun intercept(chain: Interceptor.Chain): Response {
        val id = generateId()
        val currentTimeMillis = System.currentTimeMillis()
        // 检查是否是特定的语音聊天接口
        val isExcluded = listOf("/ai/digitalHuman/chat/chatOfSpeech").any { chain.request().url.encodedPath.contains(it) }
        if (!isExcluded) {
            dataTransfer.sendRequest(id, chain.request())
        }
        try {
            val response = chain.proceed(chain.request())
            if (!isExcluded) {
                dataTransfer.sendResponse(id, response)
                // The start time is taken before sendRequest runs, so the reported duration also
                // includes the reporting time.
                dataTransfer.sendDuration(id, System.currentTimeMillis() - currentTimeMillis)
            }
            return response
        } catch (e: Exception) {
            if (!isExcluded) {
                dataTransfer.sendException(id, e)
                dataTransfer.sendDuration(id, System.currentTimeMillis() - currentTimeMillis)
            }
            // The exception is rethrown after reporting, so the rest of the chain still sees the
            // failure.
            throw e
        }
    }

    /**
     * synchronized: 同步进程
     * previousTime 保障了每一个ID都是独一无二的（自动递增）
     */
    @Synchronized
    private fun generateId(): String {
        var id = format.format(Date()).toLong()
        val lastTime = previousTime.get()

        // If two calls format to the same millisecond, for example 5103015123, the second call
        // gets 5103015124. Keeping this check and the set inside the synchronized method makes ids
        // unique across threads.
        if (id <= lastTime) {
            id = lastTime + 1
        }

        previousTime.set(id)
        return id.toString(36)
    }

}
