/*
 * Contract for a speech-recognition engine: init with contexts, register an OnAsrResultListener,
 * call startASR and stopASR around capture, then release; text arrives through the listener.
 */
package com.mellaro.aibot.duix.control

import android.app.Application
import android.content.Context

/**
 * AI ASR接口定义
 */
interface IChatASR {

    interface OnAsrResultListener {
        /**
         * asr 解析处理的音频数据
         */
        fun onAudioData(buffer: ByteArray?)

        /**
         * asr 解析到的文字
         */
        fun onAsrResult(result: String, isFinal: Boolean)
    }

    fun init(applicationContext: Context, application: Application)

    fun startASR()

    fun stopASR()

    fun registerASRListener(listener: OnAsrResultListener)

    fun release()

}
