// Stand-in for the speech engine SDK's SpeechEngine (a cloud recogniser can't be had here). It
// answers the directives HSAsrTool sends and records from the microphone with AudioRecord. Its
// recognised text is the UTF-8 text of the non-zero bytes it recorded, so a run chooses what is
// heard (under Robolectric, ShadowAudioRecord's source feeds those bytes).
package com.bytedance.speech.speechengine

import android.content.Context
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.util.concurrent.ConcurrentHashMap

/**
 * Messages: 1001 started, 1002 stopped, 1003 error, 1200 recorded audio (when
 * enable_rec_audio_callback is on), 1201 partial and 1204 final result. Audio and partial results
 * come on the recording thread, the rest on the thread that sent the directive.
 */
class SpeechEngine {

    interface SpeechListener {
        fun onSpeechMessage(type: Int, data: ByteArray, len: Int)
    }

    private val options = ConcurrentHashMap<String, Any>()
    private var created = false
    private var initialised = false
    private var context: Context? = null
    @Volatile
    private var listener: SpeechListener? = null
    @Volatile
    private var recording = false
    private var recorder: Thread? = null
    private var bytesPerSecond = 32000
    /** Non-zero bytes recorded since the start; their UTF-8 text is what was heard. */
    private val heard = ByteArrayOutputStream()
    private var recordedBytes = 0L

    fun createEngine() {
        created = true
    }

    fun setContext(context: Context?) {
        this.context = context?.applicationContext ?: context
    }

    fun getVersion(): String = VERSION

    fun setOptionString(key: String, value: String?) {
        if (value == null) options.remove(key) else options[key] = value
    }

    fun setOptionInt(key: String, value: Int) {
        options[key] = value
    }

    fun setOptionBoolean(key: String, value: Boolean) {
        options[key] = value
    }

    /** 0 once created, with a context, as the "asr" engine: the only one this stand-in has. */
    fun initEngine(): Int {
        initialised = false
        if (!created) return ERR_NOT_CREATED
        if ((context ?: SpeechEngineGenerator.appContext) == null) return ERR_NO_CONTEXT
        if (options["engine_name"] != "asr") return ERR_ENGINE_NAME
        initialised = true
        return 0
    }

    fun setListener(listener: SpeechListener?) {
        this.listener = listener
    }

    fun sendDirective(type: Int, data: String?): Int {
        if (!initialised) return ERR_NOT_INITIALISED
        return when (type) {
            START_ENGINE -> start()
            FINISH_TALKING -> {
                if (!recording) return ERR_NOT_STARTED
                stopRecording()
                send(1204, result())
                0
            }
            SYNC_STOP -> {
                stopRecording()
                0
            }
            STOP -> {
                stopRecording()
                send(1002, ByteArray(0))
                0
            }
            UPDATE_HOTWORDS -> {
                setOptionString("hotwords", data)
                0
            }
            else -> ERR_UNKNOWN_DIRECTIVE
        }
    }

    fun destroyEngine() {
        stopRecording()
        listener = null
        options.clear()
        created = false
        initialised = false
    }

    private fun start(): Int {
        if (recording) return ERR_ALREADY_STARTED
        val rate = (options["sample_rate"] as? Int)?.takeIf { it > 0 } ?: 16000
        val channels = if (options["channel"] == 2) 2 else 1
        val mask = if (channels == 2) AudioFormat.CHANNEL_IN_STEREO else AudioFormat.CHANNEL_IN_MONO
        bytesPerSecond = rate * channels * 2
        val chunk = bytesPerSecond / 10
        val minBuffer = AudioRecord.getMinBufferSize(rate, mask, AudioFormat.ENCODING_PCM_16BIT)
        val record = AudioRecord(
            MediaRecorder.AudioSource.MIC, rate, mask, AudioFormat.ENCODING_PCM_16BIT,
            maxOf(chunk * 2, minBuffer)
        )
        if (record.state != AudioRecord.STATE_INITIALIZED) {
            record.release()
            send(1003, "{\"err_msg\":\"AudioRecord not initialised\"}".toByteArray())
            return ERR_RECORDER
        }
        synchronized(heard) {
            heard.reset()
            recordedBytes = 0L
        }
        record.startRecording()
        recording = true
        send(1001, ByteArray(0))
        recorder = Thread({ record(record, chunk) }, "speech-engine-record").apply { start() }
        return 0
    }

    /** Reads at least one chunk, so a start followed at once by a finish still hears its audio. */
    private fun record(record: AudioRecord, chunk: Int) {
        val buf = ByteArray(chunk)
        try {
            do {
                val began = System.nanoTime()
                val n = record.read(buf, 0, buf.size)
                if (n < 0) {
                    send(1003, "{\"err_msg\":\"AudioRecord read $n\"}".toByteArray())
                    break
                }
                val audio = buf.copyOf(n)
                if (options["enable_rec_audio_callback"] == true) send(1200, audio)
                if (hear(audio)) send(1201, result())
                // A device's read blocks for the chunk's length; a recorder that answers at once
                // (a host's) is waited out, so audio still comes at its real rate.
                val left = n * 1000L / bytesPerSecond - (System.nanoTime() - began) / 1_000_000
                if (left > 0) Thread.sleep(left)
            } while (recording)
        } finally {
            record.stop()
            record.release()
        }
    }

    /** Adds the chunk's non-zero bytes to what was heard; true when the text grew. */
    private fun hear(audio: ByteArray): Boolean = synchronized(heard) {
        recordedBytes += audio.size
        val before = heard.size()
        for (b in audio) if (b != 0.toByte()) heard.write(b.toInt())
        heard.size() > before
    }

    private fun result(): ByteArray = synchronized(heard) {
        JSONObject()
            .put("result", JSONObject().put("text", heard.toString(Charsets.UTF_8.name())))
            .put("audio_info", JSONObject().put("duration", recordedBytes * 1000 / bytesPerSecond))
            .toString()
            .toByteArray()
    }

    private fun stopRecording() {
        recording = false
        recorder?.join()
        recorder = null
    }

    private fun send(type: Int, data: ByteArray) {
        listener?.onSpeechMessage(type, data, data.size)
    }

    private companion object {
        const val VERSION = "stand-in-1.0"
        const val START_ENGINE = 1000
        const val STOP = 1001
        const val FINISH_TALKING = 1100
        const val UPDATE_HOTWORDS = 1610
        const val SYNC_STOP = 2001
        const val ERR_NOT_CREATED = -1
        const val ERR_NO_CONTEXT = -2
        const val ERR_ENGINE_NAME = -3
        const val ERR_NOT_INITIALISED = -4
        const val ERR_UNKNOWN_DIRECTIVE = -5
        const val ERR_RECORDER = -6
        const val ERR_NOT_STARTED = -7
        const val ERR_ALREADY_STARTED = -700
    }
}
