/*
 * Sends a streaming chat request and hands each parsed chunk of the reply to an AnswerListener.
 * startStreamRequest first tears down any earlier request and then enqueues the call. When the
 * response succeeds, a dedicated thread reads the body line by line through processStream, and
 * processResponseLine turns each line into an AnswerResponse. The OkHttp callback, the reader
 * thread and the caller share the isCancelled flag and the active call, thread and body
 * references. terminateActiveRequest uses them to stop all three stages, and dispose only calls
 * it. Listener callbacks run on the reader thread.
 */
package com.mellaro.aibot.network.flow

import android.text.TextUtils
import android.util.Log
import com.mellaro.aibot.api.ApiService
import com.mellaro.aibot.model.AnswerResponse
import com.mellaro.aibot.model.StreamRequest
import com.mellaro.aibot.network.RetrofitClient
import com.mellaro.aibot.util.AudioConverter
import com.mellaro.aibot.utils.ToastUtils
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.concurrent.atomic.AtomicBoolean

class StreamRequestManager {
    private val apiService: ApiService = RetrofitClient.apiChatService

    // 用于中断请求的线程和取消标志
    private var activeStreamThread: Thread? = null
    private var activeCall: Call<ResponseBody>? = null
    private var activeResponseBody: ResponseBody? = null  // 响应体引用

    /**
     * Counts the lines of the current stream that parsed as JSON. It is reset on each start, so
     * the first parsed line carries 1.
     */
    private var customId = 0
    /**
     * An atomic flag, because it is set by the caller and read from the OkHttp callback and reader
     * threads.
     */
    private val isCancelled = AtomicBoolean(false)

    var answerListener: AnswerListener? = null
    @JvmName("answerListenerSetter") fun setAnswerListener(l: AnswerListener) { answerListener = l }

    interface AnswerListener {
        fun onAnswer(answer: AnswerResponse)
        fun onAnswerError(error: String)
        fun onAudioData(data: ByteArray?, customId: Int)
    }

    /**
     * 开始新的流式请求
     */
    fun startStreamRequest(question: String, userId: String, digitalHumanId: String, conversationId: String) {
        customId = 0

        // 强制终止之前可能存在的请求
        terminateActiveRequest()
        Log.d("StreamRequest", "开始新请求: userId $userId digitalHumanId $digitalHumanId question $question ")
        // 创建请求
        val request = StreamRequest(question, userId, digitalHumanId, conversationId)
        // This is cleared only after terminateActiveRequest has set it. Otherwise the new call's
        // callbacks would be ignored as cancelled.
        isCancelled.set(false)
        val call = apiService.streamPostRequest(request)
        activeCall = call

        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (isCancelled.get()) {
                    Log.d("StreamRequest", "响应在取消后到达，忽略")
                    return
                }

                val responseBody = response.body()
                if (response.isSuccessful && responseBody != null) {
                    activeResponseBody = responseBody  // 保存响应体引用

                    Log.d("StreamRequest", "开始处理流式响应")

                    // Reading runs on its own thread so the OkHttp callback returns at once
                    // instead of blocking for the whole stream.
                    activeStreamThread = Thread({ processStream(responseBody) }, "StreamProcessor")
                    activeStreamThread?.start()
                } else {
                    Log.e("StreamRequest", "响应失败: ${response.code()}")
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // A failure that comes from cancellation is expected, so only other failures
                // produce a toast.
                if (!call.isCanceled && !isCancelled.get()) {
                    Log.e("StreamRequest", "请求失败", t)
                    ToastUtils.showToast("请求失败 + ${t.localizedMessage}")
                }
            }
        })
    }

    /**
     * 强制终止当前活动的请求
     */
    fun terminateActiveRequest() {
        Log.d("StreamRequest", "终止活动请求")

        // 设置取消标志
        isCancelled.set(true)

        // 取消网络请求
        activeCall?.let { call ->
            if (!call.isCanceled) {
                call.cancel()
                Log.d("StreamRequest", "网络请求已取消")
            }
        }

        // 中断流处理线程
        activeStreamThread?.let { thread ->
            if (thread.isAlive) {
                // The interrupt is only seen at the loop check. Closing the body below is what can
                // end a readLine that is still waiting for data, and it does so by throwing
                // IOException.
                thread.interrupt()
                Log.d("StreamRequest", "流处理线程已中断")
            }
        }

        // 强制关闭响应体
        activeResponseBody?.let { responseBody ->
            closeResponseBody(responseBody)  // 使用安全关闭方法
            activeResponseBody = null
            Log.d("StreamRequest", "响应体已关闭")
        }

        // 清除引用
        activeStreamThread = null
        activeCall = null
    }

    private fun processStream(responseBody: ResponseBody) {
        try {
            Log.d("StreamProcess", "开始处理流数据")
            try {
                // The loop ends at end of stream, when readLine returns null, or once the thread
                // is interrupted.
                responseBody.byteStream()?.use { inputStream ->
                    BufferedReader(InputStreamReader(inputStream)).use { reader ->
                        while (!Thread.currentThread().isInterrupted) {
                            val line = reader.readLine() ?: break
                            processResponseLine(line)
                        }
                    }
                }
            } catch (e: IOException) {
                // An IOException on an interrupted thread comes from termination, so it is not
                // reported.
                if (!Thread.currentThread().isInterrupted) {
                    Log.e("StreamProcess", "流处理错误", e)
                    ToastUtils.showToast("请求失败 + ${e.localizedMessage}")
                }
            } catch (e: Exception) {
                Log.e("StreamProcess", "处理异常", e)
                closeResponseBody(responseBody) // 出错时立即关闭
            }
        } finally {
            // This runs even after the catch has already closed the body, which is why
            // closeResponseBody tolerates a second close.
            closeResponseBody(responseBody)
            Log.d("StreamProcess", "流处理结束")
        }
    }

    // 安全关闭方法
    private fun closeResponseBody(responseBody: ResponseBody?) {
        // A null body is a no-op. IllegalStateException is treated as the body already being
        // closed.
        responseBody?.let {
            try {
                it.close()
            } catch (e: IllegalStateException) {
                Log.d("ResponseClose", "响应体已关闭")
            } catch (e: Exception) {
                Log.w("ResponseClose", "关闭响应体时出错", e)
            }
        }
    }

    /**
     * 释放所有资源
     */
    fun dispose() {
        terminateActiveRequest()
    }

    private fun processResponseLine(line: String?) {
        Log.d("STREAM_DATA", "处理: all data $line")
        // Removes every "data:" occurrence, so the line data:{"id":3,"code":0,"text":"hi"} becomes
        // a plain JSON object.
        val cleanLine = line?.replace("data:", "")
        if (cleanLine == null || cleanLine.isBlank()) return
        try {
            val jsonObject = JSONObject(cleanLine)
            val id = jsonObject.optInt("id", -1)
            val code = jsonObject.optInt("code", -1)
            // optString yields "" for a missing key and the string "null" for a JSON null. Only
            // the second case becomes a real null below.
            var text: String? = jsonObject.optString("text")
            var audio: String? = jsonObject.optString("base64")
            if (text == "null") text = null
            if (audio == "null") audio = null

            // Each newline is doubled, so "a\nb" becomes "a\n\nb".
            val textWithDoubleNewlines = text?.replace("\n", "\n\n")
            Log.d("STREAM_DATA", "解析结果: id=$id, text=$textWithDoubleNewlines, code=$code")
            // The counter advances only after parsing succeeds. A malformed line throws before
            // this point and does not use up a number.
            customId++
            val answer = AnswerResponse(id, code, textWithDoubleNewlines, audio, customId)

            // Here -1 means the code field was absent or explicitly -1. Such lines reach
            // onAnswerError only when their text is non-empty. For other lines, audio is decoded
            // only when text is present.
            if (answer.code != -1) {
                answerListener?.onAnswer(answer)
                if (!TextUtils.isEmpty(answer.text)) {
                    val audioData = AudioConverter.safeDecodeBase64(answer.base64)
                    answerListener?.onAudioData(audioData, answer.customId)
                }
            } else {
                answer.text?.takeIf { it.isNotEmpty() }?.let { answerListener?.onAnswerError(it) }
            }
        } catch (t: Throwable) {
            // A line that cannot be parsed is logged and skipped, and the stream goes on with the
            // next line.
            Log.e("JSON_PARSE", "解析错误", t)
        }
    }
}
