/*
 * Checks that copy, agree and disagree under a finished answer each post a Feedback record, in
 * that order. It binds dm1001, asks a question, waits for the stream and runs a minute of clock so
 * the whole answer has played. It then clicks each action on the bot bubble and waits after each
 * for the server's list to grow by one. Along the way it checks the clipboard text and the icon
 * states on the live holder and on a freshly bound one, then the exact records.
 */
package com.mellaro.aibot.call

import android.content.ClipboardManager
import android.content.Context
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.mellaro.aibot.App
import com.mellaro.aibot.R
import com.mellaro.aibot.TestBackend
import com.mellaro.aibot.call.CallScreen.ask
import com.mellaro.aibot.call.CallScreen.awaitStream
import com.mellaro.aibot.call.CallScreen.bind
import com.mellaro.aibot.call.CallScreen.bubbles
import com.mellaro.aibot.call.CallScreen.open
import com.mellaro.aibot.call.CallScreen.toast
import com.mellaro.aibot.duix.adapter.ChatTextAdapter
import com.mellaro.stubs.backend.BackendServer.Feedback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** J12: copy, agree and disagree under a finished answer report feedback to the server. */
@RunWith(RobolectricTestRunner::class)
class CallFeedbackTest {

    /**
     * Resource id the ImageView's current drawable was created from, so icon states compare as
     * R.drawable ids.
     */
    private fun icon(view: ImageView) = shadowOf(view.drawable).createdFromResId

    @Test
    fun copyAgreeDisagreeReportFeedback() {
        val activity = open(bind("dm1001").single()).get()
        ask(activity, "周末去哪里玩")
        awaitStream(activity)
        // Sixty seconds lets the avatar play every piece, so the answer counts as finished and its
        // action row can be used.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS)
        val rv = activity.findViewById<RecyclerView>(R.id.rvChat)
        // Position 0 is the user's question and position 1 the bot's answer.
        val bot = (rv.findViewHolderForAdapterPosition(1) as ChatTextAdapter.ChatHolder).itemBinding
        val server = TestBackend.server
        // Counting from the current size keeps the checks valid whatever feedback the server
        // already holds.
        val before = server.feedbacks.size

        bot.ivCopy.performClick()
        val clip = (App.instance.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        val copied = clip.getItemAt(0).text.toString()
        // The copied text is the raw answer, so it still starts with the Markdown bold markers
        // around its first words.
        assertTrue(copied, copied.startsWith("**你问的是**：周末去哪里玩") && copied.trim().endsWith("以上内容由本地替身模型根据你的问题生成。"))
        assertEquals("复制成功", toast())
        TestBackend.waitUntil { server.feedbacks.size == before + 1 }

        bot.ivAgree.performClick()
        TestBackend.waitUntil { server.feedbacks.size == before + 2 }
        assertEquals(listOf(R.drawable.icon_message_agree_s, R.drawable.icon_message_disagree), listOf(icon(bot.ivAgree), icon(bot.ivDisagree)))
        // A holder bound anew, as after scrolling, shows the same state.
        val rebound = bubbles(activity).last()
        assertEquals(listOf(R.drawable.icon_message_agree_s, R.drawable.icon_message_disagree), listOf(icon(rebound.ivAgree), icon(rebound.ivDisagree)))
        TestBackend.waitUntil { toast() == "反馈成功" }

        bot.ivDisagree.performClick()
        TestBackend.waitUntil { server.feedbacks.size == before + 3 }
        assertEquals(listOf(R.drawable.icon_message_agree, R.drawable.icon_message_disagree_selected), listOf(icon(bot.ivAgree), icon(bot.ivDisagree)))

        val id = server.feedbacks.last().messageId
        // Copy posts only the third field, as 1. Agree and disagree post the second field as 1 and
        // -1 with an empty string last. All three carry the same message id.
        assertEquals(
            listOf(Feedback(id, null, 1, null), Feedback(id, 1, null, ""), Feedback(id, -1, null, "")),
            server.feedbacks.drop(before)
        )
    }
}
