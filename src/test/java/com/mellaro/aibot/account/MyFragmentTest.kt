/*
 * Checks the My page that MainActivity shows once its bottom navigation is switched to the My
 * item. myPage builds MainActivity, selects that item and idles the looper so the page fragment is
 * attached before its view is read. When signed in, the page shows the stored name and phone, and
 * its entries open the dialer, the privacy page, cancel and feedback. Logout clears the token and
 * saved password on the device and then invalidates the token on the server. When not signed in,
 * logout is hidden and the name opens login.
 */
package com.mellaro.aibot.account

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mellaro.aibot.App
import com.mellaro.aibot.MainActivity
import com.mellaro.aibot.R
import com.mellaro.aibot.TestBackend
import com.mellaro.aibot.activity.CancelAccountActivity
import com.mellaro.aibot.activity.FeedbackActivity
import com.mellaro.aibot.activity.LoginActivityNew
import com.mellaro.aibot.account.Accounts.startedClass
import com.mellaro.aibot.util.SharedPreferencesUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** J15: the My page on MainActivity's second tab: session, logout, support and entries. */
@RunWith(RobolectricTestRunner::class)
class MyFragmentTest {
    @Before
    fun backend() {
        TestBackend.server
    }

    /** MainActivity switched to the My tab; returns the activity and the page's view. */
    private fun myPage(): Pair<MainActivity, View> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.action_my
        // Idling lets the tab change attach the page's fragment, which has no view until then.
        ShadowLooper.idleMainLooper()
        return activity to activity.supportFragmentManager.findFragmentByTag("f1")!!.requireView()
    }

    private fun View.click(id: Int) = findViewById<View>(id).performClick()

    @Test
    fun loggedInShowsSessionAndLogsOut() {
        val user = Accounts.create()
        val token = Accounts.signIn(user)
        // A stored password is set in advance so that logout can be seen to clear it.
        SharedPreferencesUtil.saveString(App.instance, "saved_password", "stored")
        val (activity, page) = myPage()
        assertEquals(user.name, page.findViewById<TextView>(R.id.tvNameValue).text.toString())
        assertEquals(user.phone, page.findViewById<TextView>(R.id.tvPhoneValue).text.toString())
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.logoutButton).visibility)

        page.click(R.id.layoutCallSupport)
        // Each entry is checked right after its own click by taking the newest started intent, so
        // the four entries cannot mix.
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:400-000-0000", dial.data.toString())
        page.click(R.id.layoutPrivatePolicy)
        assertEquals("https://app.example/assets/privacy_policy_digital_human.html",
            shadowOf(activity).nextStartedActivity.getStringExtra("url"))
        page.click(R.id.layoutCancelAccount)
        assertEquals(CancelAccountActivity::class.java.name, startedClass(activity))
        page.click(R.id.layoutFeedback)
        assertEquals(FeedbackActivity::class.java.name, startedClass(activity))

        // Logout clears the local token and password and starts login at once, within the click.
        page.click(R.id.logoutButton)
        assertEquals("", SharedPreferencesUtil.getToken(App.instance))
        assertEquals("", SharedPreferencesUtil.getString(App.instance, "saved_password", ""))
        assertEquals(LoginActivityNew::class.java.name, startedClass(activity))
        assertTrue(activity.isFinishing)
        // The server-side logout finishes later on a network thread, so the test waits for the
        // token to be rejected.
        TestBackend.waitUntil { !TestBackend.server.isTokenValid(token) }
    }

    @Test
    fun loggedOutNameOpensLogin() {
        val (activity, page) = myPage()
        // With no token stored, the logout button is gone, and a tap on the name leads to login.
        assertEquals(View.GONE, page.findViewById<View>(R.id.logoutButton).visibility)
        page.click(R.id.tvNameValue)
        assertEquals(LoginActivityNew::class.java.name, startedClass(activity))
    }
}
