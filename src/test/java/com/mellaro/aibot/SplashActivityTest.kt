/*
 * Runs the app's launcher activity under Robolectric, where time on the main looper moves only
 * when a test idles it. runSplash finds the launcher through the package manager, checks that it
 * is SplashActivity and shows the logo drawable, then advances the clock in two steps to read the
 * countdown and let it finish. The tests differ only in what is stored before the splash starts or
 * in when it is closed. No token leads to login, a saved token leads to MainActivity, and a splash
 * destroyed mid-countdown starts nothing.
 */
package com.mellaro.aibot

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.mellaro.aibot.activity.LoginActivityNew
import com.mellaro.aibot.activity.SplashActivity
import com.mellaro.aibot.util.SharedPreferencesUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** J1: the splash shows the digital-human logo and counts down, then opens login or main. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    /**
     * Starts the manifest's launcher activity, as the README's start command does, and prints the
     * screen it opens.
     */
    private fun runSplash(): Activity {
        val app = App.instance
        // Resolving the launcher from the manifest means the test follows whatever activity the
        // app declares. single() fails if none or several match.
        val launcher = app.packageManager.queryIntentActivities(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName), 0
        ).single().activityInfo.name
        val activity = Robolectric.buildActivity(Class.forName(launcher) as Class<Activity>).setup().get()
        assertEquals(SplashActivity::class.java, activity.javaClass)
        val logo = shadowOf(activity.findViewById<ImageView>(R.id.ivLogo).drawable)
        assertEquals(R.drawable.icon_logo_digital_human, logo.createdFromResId)
        val countdown = activity.findViewById<TextView>(R.id.tv_countdown)
        // After 1100 ms of virtual time the countdown label must read "1s". A different duration
        // or tick length changes this value.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS)
        assertEquals("1s", countdown.text.toString())
        // Another 2000 ms, 3100 ms in all, carries the countdown past its end, so a next screen
        // has been started.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS)
        // peek leaves the intent queued, so the calling test can still take it with
        // nextStartedActivity.
        println("Screen reached: " + shadowOf(activity).peekNextStartedActivity().component!!.className)
        return activity
    }

    @Test
    fun withoutTokenOpensLogin() {
        val activity = runSplash()
        assertEquals(LoginActivityNew::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(true, activity.isFinishing)
    }

    @Test
    fun withTokenOpensMain() {
        // The token is saved before the splash is built, so its check at the end of the countdown
        // sees a session.
        SharedPreferencesUtil.saveToken(App.instance, "t1")
        val activity = runSplash()
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun closedDuringCountdownOpensNothing() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS)
        // The activity is destroyed 1100 ms in, while the countdown is still pending.
        splash.pause().stop().destroy()
        // Three more seconds would have reached the countdown's end. A null below means the
        // pending step did not start a screen after destroy.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertEquals(null, shadowOf(splash.get()).nextStartedActivity)
    }
}
