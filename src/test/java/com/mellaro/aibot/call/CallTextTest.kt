/*
 * Checks a typed question's streamed answer and two error paths. The first test asks dm1001 a
 * question and checks that the first piece shows alone for 1.5 s of clock. It then runs a minute
 * so every piece shows, and checks they are in order and rendered as Markdown, and that the action
 * row appears. The second test covers a conversation refused at creation and one the server
 * reports as lost.
 */
package com.mellaro.aibot.call

import android.text.Spanned
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.mellaro.aibot.TestBackend
import com.mellaro.aibot.call.CallScreen.ask
import com.mellaro.aibot.call.CallScreen.awaitStream
import com.mellaro.aibot.call.CallScreen.bind
import com.mellaro.aibot.call.CallScreen.botText
import com.mellaro.aibot.call.CallScreen.bubbles
import com.mellaro.aibot.call.CallScreen.open
import com.mellaro.aibot.call.CallScreen.toast
import com.mellaro.aibot.viewmodel.CallViewModel
import io.noties.markwon.core.spans.BulletListItemSpan
import io.noties.markwon.core.spans.StrongEmphasisSpan
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** J11: a typed question gets a streamed answer, shown piece by piece as the avatar speaks it. */
@RunWith(RobolectricTestRunner::class)
class CallTextTest {

    @Test
    fun typedQuestionStreamsAnswerInOrderThroughAvatar() {
        val activity = open(bind("dm1001").single()).get()
        val question = "明天上午去公园散步需要带伞吗"
        ask(activity, question)
        awaitStream(activity)
        // Takes the first two bubbles: the user's question, then the bot's answer.
        val (user, bot) = bubbles(activity)
        assertEquals(View.VISIBLE, user.tvUser.visibility)
        assertEquals(question, user.tvUser.text.toString())
        // The first piece shows as its audio goes to the avatar; it plays 0.1 s a character (2.3 s).
        assertEquals("你问的是：$question", bot.tvBot.text.toString().trim())
        // The action row stays hidden while the answer is still being played.
        assertEquals(View.GONE, bot.llFunction.visibility)
        // 1.5 s is short of the first piece's 2.3 s, so the next piece must not have appeared yet.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS)
        assertEquals("你问的是：$question", botText(activity).trim())

        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS)
        val done = bubbles(activity).last()
        val text = done.tvBot.text as Spanned
        // indexOf gives -1 for a missing phrase, which is checked below; the list equals its
        // sorted self only if each phrase comes after the one before.
        val order = listOf("你问的是", "我是王芳主任", "问题共 14 个字", "倒过来读是", "以上内容").map { text.indexOf(it) }
        assertEquals(order.sorted(), order)
        assertFalse(-1 in order || "**" in text || "- " in text)
        // Exactly one bold span and two bullet spans, with no raw markers left, show the Markdown
        // was rendered and not printed.
        assertEquals(1, text.getSpans(0, text.length, StrongEmphasisSpan::class.java).size)
        assertEquals(2, text.getSpans(0, text.length, BulletListItemSpan::class.java).size)
        assertEquals(View.VISIBLE, done.llFunction.visibility)
    }

    @Test
    fun noConversationSendsNothingAndErrorLineIsToasted() {
        val dm = bind("dm1001").single()
        // An empty digitalManId gets the conversation refused, so open returns on the failure
        // toast rather than on a conversation id.
        val refused = open(dm, digitalManId = "").get()
        assertEquals("创建会话失败，请重试", toast())
        ask(refused, "你好")
        // Gives background work real time, then five seconds of clock, before checking that the
        // no-conversation toast came and no answer started.
        Thread.sleep(300)
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        assertEquals("无会话ID，请退出重试", toast())
        assertEquals("......", botText(refused))

        // The server ends a lost conversation with an error line (code -1): its text is shown.
        val expired = open(dm).get()
        // Overwriting the view model's id sends the question under a conversation the server does
        // not know.
        ViewModelProvider(expired)[CallViewModel::class.java].conversationId = "expired"
        ask(expired, "你好")
        TestBackend.waitUntil { toast() == "会话不存在或已过期，请重新进入" }
        assertEquals("......", botText(expired))
    }
}
