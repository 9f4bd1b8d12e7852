/*
 * Takes one new account through every branch of password login on the first tab of the login
 * screen. Missing consent is rejected without a request, and empty fields get a local toast. A
 * wrong password gets the server's error and stores no token. The right password opens
 * MainActivity and stores a valid token, the uid, the phone and name, and the password in
 * encrypted form.
 */
package com.mellaro.aibot.account

import android.view.View
import android.widget.CheckBox
import com.mellaro.aibot.App
import com.mellaro.aibot.MainActivity
import com.mellaro.aibot.R
import com.mellaro.aibot.TestBackend
import com.mellaro.aibot.account.Accounts.awaitToast
import com.mellaro.aibot.account.Accounts.startedClass
import com.mellaro.aibot.account.Accounts.type
import com.mellaro.aibot.util.EncryptionUtil
import com.mellaro.aibot.util.SharedPreferencesUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** J3: password login on the login screen's first tab. */
@RunWith(RobolectricTestRunner::class)
class PasswordLoginTest {
    @Before
    fun backend() {
        TestBackend.server
    }

    private fun pref(key: String) = SharedPreferencesUtil.getString(App.instance, key, "")

    @Test
    fun loginNeedsAgreementAndTheRightPassword() {
        val user = Accounts.create()
        // loginScreen stores consent, so no dialog covers the page, and installs the Keystore
        // provider that storing the password needs.
        val activity = Accounts.loginScreen()
        val page = activity.supportFragmentManager.findFragmentByTag("f0")!!.requireView()
        val login = page.findViewById<View>(R.id.btn_login)
        page.type(R.id.et_username, user.name)
        page.type(R.id.et_password, user.password)

        login.performClick()
        assertEquals("请先同意用户协议", ShadowToast.getTextOfLatestToast())
        // Half a second of real time and one second of looper time give any request that slipped
        // through the chance to answer. A count of 1 shows that only the consent toast appeared.
        Thread.sleep(500)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(1, ShadowToast.shownToastCount())
        assertNull(startedClass(activity))

        activity.findViewById<CheckBox>(R.id.cb_agree).isChecked = true
        page.type(R.id.et_password, "")
        // An empty password is caught before any request, so the toast is already shown when the
        // click returns.
        login.performClick()
        assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast())
        page.type(R.id.et_password, "wrong")
        assertEquals("密码错误", awaitToast { login.performClick() })
        // A rejected login stores no token, so the token read is empty.
        assertEquals("", SharedPreferencesUtil.getToken(App.instance))

        page.type(R.id.et_password, user.password)
        assertEquals("登录成功", awaitToast { login.performClick() })
        assertEquals(MainActivity::class.java.name, startedClass(activity))
        assertTrue(activity.isFinishing)
        // The stored token must be one that the server accepts.
        assertTrue(TestBackend.server.isTokenValid(SharedPreferencesUtil.getToken(App.instance)))
        assertTrue(SharedPreferencesUtil.getUid(App.instance).isNotEmpty())
        assertEquals(listOf(user.phone, user.name), listOf(pref("phoneNumber"), pref("saved_username")))
        // The stored password differs from the plain text but decrypts back to it, so it is kept
        // encrypted.
        assertNotEquals(user.password, pref("saved_password"))
        assertEquals(user.password, EncryptionUtil.decrypt(pref("saved_password")))
    }
}
