/*
 * Drives the login screen's code tab under Robolectric against TestBackend's server. It checks
 * that the send button refuses an empty phone number, counts down once a code is requested, and
 * comes back enabled after the clock runs past the countdown. It then logs in with the code the
 * server issued for type 2. Success is judged by the toast, the started MainActivity, a token the
 * server accepts and the saved user name.
 */
package com.mellaro.aibot.account

import android.widget.Button
import android.widget.CheckBox
import com.mellaro.aibot.App
import com.mellaro.aibot.MainActivity
import com.mellaro.aibot.R
import com.mellaro.aibot.TestBackend
import com.mellaro.aibot.account.Accounts.awaitToast
import com.mellaro.aibot.account.Accounts.startedClass
import com.mellaro.aibot.account.Accounts.type
import com.mellaro.aibot.util.SharedPreferencesUtil
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** J4: code login on the login screen's second tab. */
@RunWith(RobolectricTestRunner::class)
class VerifyCodeLoginTest {
    @Before
    fun backend() {
        // Reads TestBackend.server so that it exists before any screen sends a request.
        TestBackend.server
    }

    @Test
    fun codeOfType2LogsIn() {
        val user = Accounts.create()
        val activity = Accounts.loginScreen()
        activity.findViewById<CheckBox>(R.id.cb_agree).isChecked = true
        // Selecting tab 1 and idling the main looper lets the pager attach its second page, which
        // is then found by the tag "f1".
        activity.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        ShadowLooper.idleMainLooper()
        val page = activity.supportFragmentManager.findFragmentByTag("f1")!!.requireView()
        val send = page.findViewById<Button>(R.id.btn_get_verification)

        // With no phone typed, a click only toasts for the number and leaves the button enabled.
        send.performClick()
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast())
        assertTrue(send.isEnabled)

        page.type(R.id.et_mobile, user.phone)
        send.performClick()
        assertFalse(send.isEnabled)
        // The countdown text appears after the server replies, so the test waits on the text and
        // reads whatever second it shows. For example, 60 makes the next expected text 59.
        TestBackend.waitUntil { send.text.endsWith("秒后重试") }
        val left = send.text.toString().removeSuffix("秒后重试").toInt()
        // One second of main-looper time must take exactly one off the count.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals("${left - 1}秒后重试", send.text.toString())
        assertFalse(send.isEnabled)
        // Sixty more seconds runs well past the countdown seen above, so the button is back to its
        // first label and enabled.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS)
        assertEquals("获取验证码", send.text.toString())
        assertTrue(send.isEnabled)

        // codeFor(phone, 2) reads the code the server holds for this phone and type 2; null here
        // means the request above never reached it.
        page.type(R.id.et_code, TestBackend.server.codeFor(user.phone, 2)!!)
        assertEquals("登录成功", awaitToast { page.findViewById<Button>(R.id.btn_login).performClick() })
        assertEquals(MainActivity::class.java.name, startedClass(activity))
        assertTrue(TestBackend.server.isTokenValid(SharedPreferencesUtil.getToken(App.instance)))
        assertEquals(user.name, SharedPreferencesUtil.getString(App.instance, "saved_username", ""))
    }
}
