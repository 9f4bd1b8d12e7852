package com.mellaro.aibot.call

import ai.guiji.duix.sdk.client.VirtualModelUtil
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.mellaro.aibot.App
import com.mellaro.aibot.R
import com.mellaro.aibot.TestBackend
import com.mellaro.aibot.databinding.ItemChatTextBinding
import com.mellaro.aibot.duix.activity.CallActivity
import com.mellaro.aibot.duix.adapter.ChatTextAdapter
import com.mellaro.aibot.model.DigitalMan
import com.mellaro.aibot.model.QueryDigitalManRequest
import com.mellaro.aibot.network.RetrofitClient
import com.mellaro.aibot.viewmodel.CallViewModel
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * What SquareFragment does before it opens CallActivity, through the backend replacement: a new
 * signed-in user, bound digital humans from digitalMan/select, their models downloaded.
 */
object CallScreen {
    private val app get() = App.instance

    fun bind(vararg ids: String): List<DigitalMan> {
        val user = TestBackend.newSession(*ids)
        val list = runBlocking {
            RetrofitClient.apiService.queryDigitalMan(user.accessToken, QueryDigitalManRequest(user.userId)).data
        }
        list.forEach { download(it.downloadUrl) }
        return list
    }

    private fun download(url: String) {
        VirtualModelUtil.modelDownload(app, url, object : VirtualModelUtil.ModelDownloadCallback {
            override fun onDownloadProgress(url: String, current: Long, total: Long) {}
            override fun onUnzipProgress(url: String, current: Long, total: Long) {}
            override fun onDownloadComplete(url: String, dir: File) {}
            override fun onDownloadFail(url: String, code: Int, msg: String) {}
        })
        // A failed download leaves no folder, so it times out here.
        TestBackend.waitUntil { VirtualModelUtil.checkModel(app, url) }
    }

    /** Starts the call with SquareFragment's extras and waits until its conversation is created or refused. */
    fun open(dm: DigitalMan, digitalManId: String = dm.digitalManId): ActivityController<CallActivity> {
        val intent = Intent(app, CallActivity::class.java)
            .putExtra("modelPath", dm.downloadUrl)
            .putExtra("conversationId", dm.conversationId)
            .putExtra("digitalManId", digitalManId)
            .putExtra("bgUrl", dm.backgroundUrl)
            .putExtra("shareUrl", dm.shareUrl)
            .putExtra("botName", dm.digitalManName)
        val controller = Robolectric.buildActivity(CallActivity::class.java, intent).setup()
        TestBackend.waitUntil { conversation(controller.get()) != null || toast() != null }
        return controller
    }

    private fun conversation(activity: CallActivity) = ViewModelProvider(activity)[CallViewModel::class.java].conversationId

    /**
     * Types [question] in text mode and sends it by the IME, then runs the clock only until the
     * screen asks for the answer (about 700 ms on), so the avatar's clock is still when audio comes.
     */
    fun ask(activity: CallActivity, question: String) {
        activity.findViewById<View>(R.id.ivSwitchToText).performClick()
        val input = activity.findViewById<EditText>(R.id.etQuestion)
        input.setText(question)
        val asked = requests()
        input.onEditorAction(EditorInfo.IME_ACTION_SEND)
        runUntil { requests() > asked }
    }

    /** How often the screen has gone to ask for an answer (CallActivity.answer logs each). */
    private fun requests() = ShadowLog.getLogsForTag("CallActivity").count { it.msg.startsWith("请求答案") }

    /** Runs the clock in small steps until [done], while the network and recogniser work. */
    fun runUntil(done: () -> Boolean) =
        TestBackend.waitUntil { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); done() }

    /** Waits, without moving the clock, until the answer's first piece shows and the stream is read. */
    fun awaitStream(activity: CallActivity) {
        TestBackend.waitUntil { botText(activity) != "......" }
        TestBackend.waitUntil { Thread.getAllStackTraces().keys.none { it.name == "StreamProcessor" } }
        ShadowLooper.idleMainLooper()
    }

    /** Each chat item as the adapter binds it now (after onDestroy nothing lays the list out). */
    fun bubbles(activity: CallActivity): List<ItemChatTextBinding> {
        val rv = activity.findViewById<RecyclerView>(R.id.rvChat)
        val adapter = rv.adapter as ChatTextAdapter
        return (0 until adapter.itemCount).map { i ->
            adapter.createViewHolder(rv, 0).also { adapter.bindViewHolder(it, i) }.itemBinding
        }
    }

    fun botText(activity: CallActivity): String = bubbles(activity).last().tvBot.text.toString()

    /** The latest toast's text, ToastUtils' custom view or a plain one. */
    fun toast(): String? = ShadowToast.getLatestToast()?.let {
        it.view?.findViewById<TextView>(R.id.tv_toast_text)?.text?.toString() ?: ShadowToast.getTextOfLatestToast()?.toString()
    }
}

/** Sends one touch event at height [y] to [view], as a finger on the screen would. */
fun touch(view: View, action: Int, y: Float) {
    val now = SystemClock.uptimeMillis()
    view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10f, y, 0))
}

/** The microphone hears [words]: their UTF-8 bytes, then silence; [reads] counts its reads. */
class Microphone(words: String) : ShadowAudioRecord.AudioRecordSource {
    private var left = words.toByteArray()
    @Volatile var reads = 0

    init {
        ShadowAudioRecord.setSource(this)
    }

    override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
        reads++
        val n = minOf(sizeInBytes, left.size)
        audioData.fill(0, offsetInBytes, offsetInBytes + sizeInBytes)
        left.copyInto(audioData, offsetInBytes, 0, n)
        left = left.copyOfRange(n, left.size)
        return sizeInBytes
    }
}
