package com.mellaro.aibot.account

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.mellaro.aibot.App
import com.mellaro.aibot.R
import com.mellaro.aibot.TestBackend
import com.mellaro.aibot.activity.LoginActivityNew
import com.mellaro.aibot.model.LoginByPasswordRequest
import com.mellaro.aibot.network.RetrofitClient
import com.mellaro.aibot.util.SharedPreferencesUtil
import com.mellaro.stubs.AndroidKeyStoreProvider
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Shared steps of the account tests: fresh accounts on the backend replacement, typing, toasts. */
object Accounts {
    data class User(val name: String, val phone: String, val password: String)

    /** Registers a new account straight through the API, as the register screen would. */
    fun create(): User {
        val phone = TestBackend.newPhone()
        val user = User("u$phone", phone, "pw$phone")
        TestBackend.register(user.name, user.password, phone)
        return user
    }

    /** Logs in through the API and stores the session as the login screens do; returns the token. */
    fun signIn(user: User): String {
        val data = runBlocking { RetrofitClient.apiService.login(LoginByPasswordRequest(user.name, user.password)) }.data
        SharedPreferencesUtil.saveToken(App.instance, data.accessToken)
        SharedPreferencesUtil.saveString(App.instance, "saved_username", data.userName)
        SharedPreferencesUtil.saveString(App.instance, "phoneNumber", data.phoneNumber)
        return data.accessToken
    }

    fun View.type(id: Int, text: String) = findViewById<TextView>(id).setText(text)
    fun Activity.type(id: Int, text: String) = findViewById<TextView>(id).setText(text)

    /**
     * Runs [action] and waits for the toast it leads to. The count is taken first: a reply can come
     * back before the request's coroutine suspends, and then the toast shows inside the click.
     */
    fun awaitToast(action: () -> Unit): String {
        val shown = ShadowToast.shownToastCount()
        action()
        TestBackend.waitUntil { ShadowToast.shownToastCount() > shown }
        return ShadowToast.getTextOfLatestToast()
    }

    /** The login screen with consent already given, so no dialog covers it, and the Keystore a login needs. */
    fun loginScreen(): LoginActivityNew {
        AndroidKeyStoreProvider.install()
        SharedPreferencesUtil.saveBoolean(App.instance, "agree_app_policy", true)
        return Robolectric.buildActivity(LoginActivityNew::class.java).setup().get()
    }

    /** Password login on the login screen's first tab, with the agreement box ticked; returns its toast. */
    fun passwordLogin(user: String, password: String): Pair<LoginActivityNew, String> {
        val activity = loginScreen()
        activity.findViewById<CheckBox>(R.id.cb_agree).isChecked = true
        val page = activity.supportFragmentManager.findFragmentByTag("f0")!!.requireView()
        page.type(R.id.et_username, user)
        page.type(R.id.et_password, password)
        return activity to awaitToast { page.findViewById<View>(R.id.btn_login).performClick() }
    }

    fun startedClass(activity: Activity): String? = shadowOf(activity).nextStartedActivity?.component?.className
}
