/*
 * Takes a signed-in account through CancelAccountActivity step by step. First comes the empty-form
 * check, then a type-4 SMS code from the backend, then a wrong password and the right one. It ends
 * by checking that the old token is dead on the server and that the account no longer logs in.
 */
package com.mellaro.aibot.account

import android.view.View
import com.mellaro.aibot.R
import com.mellaro.aibot.TestBackend
import com.mellaro.aibot.account.Accounts.awaitToast
import com.mellaro.aibot.account.Accounts.startedClass
import com.mellaro.aibot.account.Accounts.type
import com.mellaro.aibot.activity.CancelAccountActivity
import com.mellaro.aibot.activity.LoginActivityNew
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** J16: cancel the logged-in account with an SMS code and its password. */
@RunWith(RobolectricTestRunner::class)
class CancelAccountTest {
    @Before
    fun backend() {
        // Touching the lazy server starts it and sets the backend system properties before any
        // activity builds its network client.
        TestBackend.server
    }

    @Test
    fun cancelRemovesTheAccount() {
        val user = Accounts.create()
        val token = Accounts.signIn(user)
        val activity = Robolectric.buildActivity(CancelAccountActivity::class.java).setup().get()
        val submit = activity.findViewById<View>(R.id.btn_account_cancel)
        submit.performClick()
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast())

        activity.type(R.id.et_register_phone, user.phone)
        activity.findViewById<View>(R.id.btn_get_verification).performClick()
        // The code is sent from a network thread, so the test pumps the looper until the server
        // holds a type-4 code for this phone.
        TestBackend.waitUntil { TestBackend.server.codeFor(user.phone, 4) != null }
        activity.type(R.id.et_register_verification, TestBackend.server.codeFor(user.phone, 4)!!)
        activity.type(R.id.et_register_password, "wrong")
        // A wrong password must leave the screen open. Both replies arrive asynchronously, which
        // is why awaitToast is used.
        assertEquals("密码错误", awaitToast { submit.performClick() })
        assertFalse(activity.isFinishing)

        activity.type(R.id.et_register_password, user.password)
        assertEquals("注销成功", awaitToast { submit.performClick() })
        assertEquals(LoginActivityNew::class.java.name, startedClass(activity))
        assertTrue(activity.isFinishing)
        // A successful cancel must invalidate the session's token on the server, not only on the
        // device.
        assertFalse(TestBackend.server.isTokenValid(token))

        // Logging in with the old name and password now gets the no-such-account toast, and no
        // screen is started.
        val (login, toast) = Accounts.passwordLogin(user.name, user.password)
        assertEquals("账号不存在", toast)
        assertNull(startedClass(login))
    }
}
