package com.mellaro.aibot.activity.asr

import com.bytedance.speech.speechengine.SpeechEngine

/**
 * Audio source for an engine run with the "Stream" recorder type: 16 kHz mono 16-bit PCM, the
 * format the engine takes without resampling. The default recorder type is the engine's own
 * recorder (see Settings), and nothing opens a stream here, so it only holds its engine binding.
 */
class SpeechStreamRecorder {
    private var audioRecordListener: ((ByteArray) -> Unit)? = null
    private var engineName = ""
    private var speechEngine: SpeechEngine? = null

    fun setAudioRecordListener(listener: (ByteArray) -> Unit) {
        audioRecordListener = listener
    }

    /** Binds the engine the stream belongs to; HSAsrTool calls this after a successful init. */
    fun SetSpeechEngine(name: String, engine: SpeechEngine?): Boolean {
        engineName = name
        speechEngine = engine
        return engine != null
    }

    /** Ends the stream and unbinds it; the next successful init binds the engine again. */
    fun Stop() {
        speechEngine = null
    }

    fun GetStreamSampleRate(): Int = SAMPLE_RATE

    fun GetStreamChannel(): Int = CHANNELS

    companion object {
        private const val SAMPLE_RATE = 16000
        private const val CHANNELS = 1
    }
}
