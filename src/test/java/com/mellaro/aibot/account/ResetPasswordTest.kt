/*
 * Resets a new account's password through ResetPasswordActivity. Phone numbers one digit too short
 * and one digit too long are rejected before any code is sent. A type-3 SMS code from the backend
 * and a new password then reset the account and open login. After that, the old password fails and
 * the new one logs in.
 */
package com.mellaro.aibot.account

import android.view.View
import com.mellaro.aibot.MainActivity
import com.mellaro.aibot.R
import com.mellaro.aibot.TestBackend
import com.mellaro.aibot.account.Accounts.awaitToast
import com.mellaro.aibot.account.Accounts.startedClass
import com.mellaro.aibot.account.Accounts.type
import com.mellaro.aibot.activity.LoginActivityNew
import com.mellaro.aibot.activity.ResetPasswordActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** J6: reset the password with an SMS code, then log in with the new one. */
@RunWith(RobolectricTestRunner::class)
class ResetPasswordTest {
    @Before
    fun backend() {
        TestBackend.server
    }

    @Test
    fun resetThenLogInWithTheNewPassword() {
        val user = Accounts.create()
        val activity = Robolectric.buildActivity(ResetPasswordActivity::class.java).setup().get()
        val send = activity.findViewById<View>(R.id.btn_get_verification)
        // One digit short and, below, one digit too long. Both fail the local phone check, so the
        // toast shows during the click.
        activity.type(R.id.et_reset_phone, user.phone.dropLast(1))
        send.performClick()
        assertEquals("请输入合法手机号码", ShadowToast.getTextOfLatestToast())
        activity.type(R.id.et_reset_phone, user.phone + "0")
        send.performClick()
        assertEquals("请输入合法手机号码", ShadowToast.getTextOfLatestToast())

        activity.type(R.id.et_reset_phone, user.phone)
        send.performClick()
        // The code is issued asynchronously, so the test waits until the server holds a type-3
        // code for this phone.
        TestBackend.waitUntil { TestBackend.server.codeFor(user.phone, 3) != null }
        activity.type(R.id.et_reset_verification, TestBackend.server.codeFor(user.phone, 3)!!)
        activity.type(R.id.et_reset_new_password, "renewed")
        assertEquals("重置成功", awaitToast { activity.findViewById<View>(R.id.btn_reset_password).performClick() })
        assertEquals(LoginActivityNew::class.java.name, startedClass(activity))
        assertTrue(activity.isFinishing)

        // The old password must now be refused, so the reset changed the password on the server.
        assertEquals("密码错误", Accounts.passwordLogin(user.name, user.password).second)
        val (login, toast) = Accounts.passwordLogin(user.name, "renewed")
        assertEquals("登录成功", toast)
        assertEquals(MainActivity::class.java.name, startedClass(login))
    }
}
