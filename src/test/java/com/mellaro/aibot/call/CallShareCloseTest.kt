/*
 * Covers the share button and closing the call screen. The share test binds dm1001 and dm1003,
 * sorted by id. It expects the first to share a plain-text invite with its URL through a chooser,
 * and the second to hide the button. The close test opens a call twice: once while the first
 * answer piece plays, and once while the microphone is being read under the server's lock. After
 * destroy it checks that no more text arrives and the microphone is read no further.
 */
package com.mellaro.aibot.call

import android.Manifest
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import com.mellaro.aibot.App
import com.mellaro.aibot.R
import com.mellaro.aibot.TestBackend
import com.mellaro.aibot.call.CallScreen.ask
import com.mellaro.aibot.call.CallScreen.awaitStream
import com.mellaro.aibot.call.CallScreen.bind
import com.mellaro.aibot.call.CallScreen.botText
import com.mellaro.aibot.call.CallScreen.open
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** J14: share invites by the digital human's share URL; back closes and releases avatar, recogniser and stream. */
@RunWith(RobolectricTestRunner::class)
class CallShareCloseTest {

    /**
     * Microphone installs itself as ShadowAudioRecord's source, so it is cleared after each test
     * to keep later tests from reading it.
     */
    @After
    fun tearDown() = ShadowAudioRecord.clearSource()

    @Test
    fun shareSendsInviteTextOnlyWithShareUrl() {
        // Sorting by id fixes which of the two bound humans is destructured as shared and which as
        // unshared.
        val (shared, unshared) = bind("dm1001", "dm1003").sortedBy { it.digitalManId }
        val activity = open(shared).get()
        activity.findViewById<View>(R.id.ib_share).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser carries the actual send intent under EXTRA_INTENT.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        assertEquals("邀请您体验 AI Helper  ：" + shared.shareUrl, send.getStringExtra(Intent.EXTRA_TEXT))
        assertTrue(shared.shareUrl.isNotEmpty())

        assertEquals(View.GONE, open(unshared).get().findViewById<View>(R.id.ib_share).visibility)
    }

    @Test
    fun backClosesAndReleasesAvatarRecogniserAndStream() {
        val dm = bind("dm1001").single()
        // The first piece is playing: once closed, the avatar's play.end never brings the next.
        val playing = open(dm)
        ask(playing.get(), "一")
        awaitStream(playing.get())
        playing.get().findViewById<View>(R.id.ib_back).performClick()
        assertTrue(playing.get().isFinishing)
        // Driving the controller through pause, stop and destroy runs the teardown that the back
        // click only requests.
        playing.pause().stop().destroy()
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS)
        // A minute of clock later the bubble still holds only the first piece, so nothing was
        // added after destroy.
        assertEquals("你问的是：一", botText(playing.get()).trim())

        // Closed while listening and while the answer is on its way (the server held back).
        shadowOf(App.instance).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Empty words means the microphone hears only silence; only its read count matters here.
        val microphone = Microphone("")
        val talking = open(dm)
        // Everything up to destroy happens inside this block, so the server's lock is released
        // only after the screen is gone.
        synchronized(TestBackend.server) {
            ask(talking.get(), "二")
            talking.get().findViewById<View>(R.id.ivSwitchToVoice).performClick()
            touch(talking.get().findViewById(R.id.tvChatVoice), MotionEvent.ACTION_DOWN, 400f)
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
            // Waits for at least one read, so recording really started before back is pressed.
            TestBackend.waitUntil { microphone.reads > 0 }
            talking.get().findViewById<View>(R.id.ib_back).performClick()
            talking.pause().stop().destroy()
        }
        // The read count at destroy; after half a second of real time and a minute of clock it
        // must not have grown.
        val reads = microphone.reads
        Thread.sleep(500)
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS)
        assertEquals(reads, microphone.reads)
        // The bot bubble still shows its placeholder, so the answer never reached the screen.
        assertEquals("......", botText(talking.get()))
    }
}
