// Stand-in for the avatar SDK's DUIX player: finds the unzipped model and reports the playing of
// pushed 16 kHz 16-bit mono PCM by its duration; it shows and sounds nothing.
package ai.guiji.duix.sdk.client

import ai.guiji.duix.sdk.client.loader.ModelInfo
import ai.guiji.duix.sdk.client.render.DUIXRenderer
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import java.io.ByteArrayOutputStream

/**
 * [modelPath] is the model's zip URL, resolved to the folder VirtualModelUtil unzipped it into.
 * Events come on the main looper, so a test's clock decides when "play.end" arrives.
 */
class DUIX(
    private val context: Context,
    private val modelPath: String,
    renderer: DUIXRenderer?,
    private val callback: Callback
) {
    private val handler = Handler(Looper.getMainLooper())
    private val pushed = ByteArrayOutputStream()
    private var pushing = false
    private var released = false
    /** Uptime at which the audio handed over so far ends; a later push plays after it. */
    private var playEndAt = 0L
    private val playStart = Runnable { callback.onEvent("play.start", null, null) }
    private val playEnd = Runnable { callback.onEvent("play.end", null, null) }

    fun init() {
        val dir = VirtualModelUtil.modelDir(context, modelPath)
        handler.post {
            if (dir.isDirectory) {
                callback.onEvent("init.ready", null, ModelInfo(dir))
            } else {
                callback.onEvent("init.error", "model not found: $dir", null)
            }
        }
    }

    @Synchronized
    fun startPush() {
        if (released) return
        pushing = true
        pushed.reset()
    }

    @Synchronized
    fun pushPcm(data: ByteArray?) {
        if (pushing && data != null) pushed.write(data, 0, data.size)
    }

    /** Ends the push: it plays from when earlier audio ends, for bytes / 32000 seconds. */
    @Synchronized
    fun stopPush() {
        if (!pushing) return
        pushing = false
        val now = SystemClock.uptimeMillis()
        val start = maxOf(now, playEndAt)
        playEndAt = start + pushed.size() * 1000L / BYTES_PER_SECOND
        pushed.reset()
        handler.postDelayed(playStart, start - now)
        handler.postDelayed(playEnd, playEndAt - now)
    }

    /** Drops what is playing or waiting, without a "play.end". */
    @Synchronized
    fun stopAudio() {
        pushing = false
        pushed.reset()
        playEndAt = 0L
        handler.removeCallbacks(playStart)
        handler.removeCallbacks(playEnd)
    }

    @Synchronized
    fun release() {
        stopAudio()
        released = true
        handler.removeCallbacksAndMessages(null)
    }

    private companion object {
        /** 16 kHz, 16-bit, mono. */
        const val BYTES_PER_SECOND = 16000 * 2
    }
}
