/*
 * Drives the touch handling of TestViewActivity's voice button. Without RECORD_AUDIO, a press
 * requests it with code 100 and shows no tip. Once the permission is granted, a press shows the
 * tip and panel. The tip then follows the finger between cancel and send as it moves up to 250 or
 * back to 395, and a release while up hides the panel. A later plain press starts the speech
 * recogniser, and its release leaves the panel shown.
 */
package com.mellaro.aibot.call

import android.Manifest
import android.speech.RecognizerIntent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.mellaro.aibot.App
import com.mellaro.aibot.R
import com.mellaro.aibot.activity.TestViewActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSpeechRecognizer

/** J20: the voice gesture sample asks for the microphone, then shows hold-to-talk and slide-up-to-cancel. */
@RunWith(RobolectricTestRunner::class)
class VoiceGestureSampleTest {

    @Test
    fun pressAsksPermissionThenTipsFollowTheFinger() {
        val activity = Robolectric.buildActivity(TestViewActivity::class.java).setup().get()
        val voice = activity.findViewById<View>(R.id.tv_chat_voice)
        val tips = activity.findViewById<TextView>(R.id.tv_chat_voice_effect_tips)
        val panel = activity.findViewById<View>(R.id.ll_chat_effect)
        touch(voice, MotionEvent.ACTION_DOWN, 400f)
        val request = shadowOf(activity).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.RECORD_AUDIO), request.requestedPermissions)
        assertEquals(100, request.requestCode)
        assertEquals(View.GONE, tips.visibility)
        // The release ends this press so the next one starts fresh.
        touch(voice, MotionEvent.ACTION_UP, 400f)

        shadowOf(App.instance).grantPermissions(Manifest.permission.RECORD_AUDIO)
        touch(voice, MotionEvent.ACTION_DOWN, 400f)
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(tips.visibility, panel.visibility))
        touch(voice, MotionEvent.ACTION_MOVE, 250f)
        assertEquals("松手取消", tips.text.toString())
        // 395 is only 5 above the press point, near enough that the tip returns to send.
        touch(voice, MotionEvent.ACTION_MOVE, 395f)
        assertEquals("松手发送，上移取消", tips.text.toString())
        touch(voice, MotionEvent.ACTION_MOVE, 250f)
        touch(voice, MotionEvent.ACTION_UP, 250f)
        // Releasing while slid up cancels, which hides the panel.
        assertEquals(View.GONE, panel.visibility)

        // After a cancel, a plain press and release listens and sends: the panel stays for the result.
        touch(voice, MotionEvent.ACTION_DOWN, 400f)
        assertEquals("松手发送，上移取消", tips.text.toString())
        // The latest recogniser must have been started with a speech-recognition intent by this
        // press.
        val recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognizer.lastRecognizerIntent.action)
        touch(voice, MotionEvent.ACTION_UP, 400f)
        assertEquals(View.VISIBLE, panel.visibility)
    }
}
