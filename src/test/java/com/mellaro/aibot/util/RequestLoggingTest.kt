/*
 * Checks the OkHttpProfiler lines that Robolectric's ShadowLog captures. A plain API call, the SMS
 * code request made through LoginViewModel, must leave exactly three lines that share one call id.
 * A chat stream request must leave none. The log is cleared before each test so only that test's
 * lines count.
 */
package com.mellaro.aibot.util

import com.mellaro.aibot.TestBackend
import com.mellaro.aibot.model.AnswerResponse
import com.mellaro.aibot.network.flow.StreamRequestManager
import com.mellaro.aibot.viewmodel.LoginViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import java.util.concurrent.atomic.AtomicReference

/** J21: RetrofitClient logs each call with id, response and duration, but not the chat stream. */
@RunWith(RobolectricTestRunner::class)
class RequestLoggingTest {

    private fun profilerLines() = ShadowLog.getLogsForTag("OkHttpProfiler").map { it.msg }

    @Before
    fun startBackend() {
        TestBackend.server
        // Clears the log so lines from backend start-up or earlier tests are not counted.
        ShadowLog.clear()
    }

    @Test
    fun callIsLoggedWithIdResponseAndDuration() {
        val phone = TestBackend.newPhone()
        LoginViewModel().sendSms(phone, 2)
        // The duration line is written last, so once it shows up all three lines are present.
        TestBackend.waitUntil { profilerLines().any { " duration " in it } }
        val lines = profilerLines()
        assertEquals(3, lines.size)
        // The id is the first word of each line, for example "abc --> POST …", "abc <-- 200 …" and
        // "abc duration 12ms", all sharing "abc".
        val id = lines[0].substringBefore(' ')
        assertTrue(lines.all { it.startsWith("$id ") })
        assertTrue(lines[0], lines[0].matches(Regex("\\w+ --> POST http://.+/app/customer/auth/sendVerificationCode")))
        assertTrue(lines[1], lines[1].matches(Regex("\\w+ <-- 200 .*/sendVerificationCode")))
        assertTrue(lines[2], lines[2].matches(Regex("\\w+ duration \\d+ms")))
    }

    @Test
    fun chatStreamIsNotLogged() {
        val reply = AtomicReference<String>()
        val stream = StreamRequestManager()
        stream.answerListener = object : StreamRequestManager.AnswerListener {
            override fun onAnswer(answer: AnswerResponse) {}
            override fun onAnswerError(error: String) = reply.set(error)
            override fun onAudioData(data: ByteArray?, customId: Int) {}
        }
        // The backend has no such conversation and answers with an error; waiting for it proves
        // the stream request finished before the log is checked.
        stream.startStreamRequest("你好", "u1", "dm1", "no-such-conversation")
        TestBackend.waitUntil { reply.get() != null }
        stream.dispose()
        assertEquals("会话不存在或已过期，请重新进入", reply.get())
        // Nothing at all may appear under the profiler tag for the stream request.
        assertEquals(emptyList<String>(), profilerLines())
    }
}
