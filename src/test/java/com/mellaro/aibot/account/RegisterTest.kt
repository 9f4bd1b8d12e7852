/*
 * Registers through RegisterActivity with a type-1 SMS code taken from the backend. The account is
 * then checked by logging in on a fresh login screen. A click on register before the code is
 * filled in must give the incomplete-form toast instead of sending a request.
 */
package com.mellaro.aibot.account

import android.view.View
import com.mellaro.aibot.MainActivity
import com.mellaro.aibot.R
import com.mellaro.aibot.TestBackend
import com.mellaro.aibot.account.Accounts.awaitToast
import com.mellaro.aibot.account.Accounts.startedClass
import com.mellaro.aibot.account.Accounts.type
import com.mellaro.aibot.activity.RegisterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** J5: register with an SMS code, then log in with the new account. */
@RunWith(RobolectricTestRunner::class)
class RegisterTest {
    @Before
    fun backend() {
        TestBackend.server
    }

    @Test
    fun registerThenLogIn() {
        val phone = TestBackend.newPhone()
        val activity = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        activity.type(R.id.et_register_username, "reg$phone")
        activity.type(R.id.et_register_password, "secret1")
        activity.type(R.id.et_register_phone, phone)
        val register = activity.findViewById<View>(R.id.btn_register)
        // Name, password and phone are set but the code is not, so the form counts as incomplete.
        register.performClick()
        assertEquals("请填写完整注册信息", ShadowToast.getTextOfLatestToast())

        activity.findViewById<View>(R.id.btn_get_verification).performClick()
        // The code request runs on a network thread. The test pumps the looper until the server
        // has issued the type-1 code for this phone.
        TestBackend.waitUntil { TestBackend.server.codeFor(phone, 1) != null }
        activity.type(R.id.et_register_verification, TestBackend.server.codeFor(phone, 1)!!)
        assertEquals("注册成功", awaitToast { register.performClick() })
        // A successful registration closes the screen.
        assertTrue(activity.isFinishing)

        // The new name and password must log in, which proves the server stored them.
        val (login, toast) = Accounts.passwordLogin("reg$phone", "secret1")
        assertEquals("登录成功", toast)
        assertEquals(MainActivity::class.java.name, startedClass(login))
    }
}
