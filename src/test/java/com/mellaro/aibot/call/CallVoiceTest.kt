/*
 * Tests hold-to-talk on the call screen. The first press, without the microphone permission, only
 * shows an explanation dialog, and agreeing requests RECORD_AUDIO. Once the permission is granted
 * and a Microphone supplies words, a press, 200 ms of clock and a release send what was heard as
 * the user bubble and get an answer. A second press, slid up to y 250, shows the cancel tip and
 * sends nothing.
 */
package com.mellaro.aibot.call

import android.Manifest
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.mellaro.aibot.App
import com.mellaro.aibot.R
import com.mellaro.aibot.call.CallScreen.bind
import com.mellaro.aibot.call.CallScreen.botText
import com.mellaro.aibot.call.CallScreen.bubbles
import com.mellaro.aibot.call.CallScreen.open
import com.mellaro.aibot.call.CallScreen.runUntil
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** J13: hold to talk sends what the recogniser heard; sliding up cancels; no microphone, no talk. */
@RunWith(RobolectricTestRunner::class)
class CallVoiceTest {

    /**
     * Removes the Microphone source so the next test starts without one.
     */
    @After
    fun tearDown() = ShadowAudioRecord.clearSource()

    @Test
    fun holdToTalkAsksPermissionSendsWhatWasHeardAndSlideUpCancels() {
        val activity = open(bind("dm1001").single()).get()
        val voice = activity.findViewById<TextView>(R.id.tvChatVoice)
        touch(voice, MotionEvent.ACTION_DOWN, 400f)
        ShadowLooper.idleMainLooper()
        val dialog = activity.supportFragmentManager.findFragmentByTag("permission_agree_dialog") as DialogFragment
        // No bubble yet: the press without permission sent nothing.
        assertEquals(0, bubbles(activity).size)
        dialog.requireView().findViewById<View>(R.id.btn_agree).performClick()
        assertArrayEquals(arrayOf(Manifest.permission.RECORD_AUDIO), shadowOf(activity).lastRequestedPermission.requestedPermissions)

        shadowOf(App.instance).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Creating the Microphone installs it as the source; the recogniser is expected to hear
        // exactly these words.
        Microphone("附近有什么好吃的")
        touch(voice, MotionEvent.ACTION_DOWN, 400f)
        // 200 ms of clock lets recording start before the release.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        touch(voice, MotionEvent.ACTION_UP, 400f)
        // runUntil moves the clock in 50 ms steps while waiting, so both the question bubble and
        // the first answer text can appear.
        runUntil { bubbles(activity).size == 2 && botText(activity) != "......" }
        assertEquals("附近有什么好吃的", bubbles(activity)[0].tvUser.text.toString())
        assertTrue(botText(activity).startsWith("你问的是：附近有什么好吃的"))

        Microphone("这句不要发")
        touch(voice, MotionEvent.ACTION_DOWN, 400f)
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        // Moving from 400 to 250 slides the finger 150 upward, far enough for the cancel tip.
        touch(voice, MotionEvent.ACTION_MOVE, 250f)
        assertEquals("松手取消", activity.findViewById<TextView>(R.id.tvContentShow).text.toString())
        touch(voice, MotionEvent.ACTION_UP, 250f)
        // Five seconds of clock for anything the cancelled recording might send; the count staying
        // at 2 shows nothing was.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        assertEquals(2, bubbles(activity).size)
    }
}
