/*
 * Contract for a text-to-speech engine: after init and registerTTSListener, startTTS speaks text
 * while the listener's callbacks mark start, audio chunks and stop; stopTTS and release end it.
 */
package com.mellaro.aibot.duix.control

import android.app.Application
import android.content.Context

/**
 * AI TTS接口定义
 */
interface IChatTTS {

    /**
     * TTS 相关状态回调接口
     */
    interface OnTTSListener {

        /**
         * tts 开始说话
         */
        fun onTTSStart()

        /**
         * tts会回调说话的音频数据
         */
        fun onTTSAudioCallBack(type: Int, data: ByteArray, len: Int)

        /**
         * tts 说话结束
         */
        fun onTTSStop()

    }

    fun init(applicationContext: Context, application: Application)

    fun startTTS(text: String)

    fun stopTTS()

    fun registerTTSListener(listener: OnTTSListener)

    fun release()

}
