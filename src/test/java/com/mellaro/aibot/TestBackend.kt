package com.mellaro.aibot

import android.os.Looper
import com.mellaro.aibot.model.BaseResponse
import com.mellaro.aibot.model.BindDigitalManRequest
import com.mellaro.aibot.model.LoginByPasswordRequest
import com.mellaro.aibot.model.LoginResponse
import com.mellaro.aibot.model.RegisterRequest
import com.mellaro.aibot.model.SendSmsRequest
import com.mellaro.aibot.model.UserValidResponse
import com.mellaro.aibot.network.RetrofitClient
import com.mellaro.aibot.util.SharedPreferencesUtil
import com.mellaro.stubs.backend.BackendServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import kotlin.random.Random

/**
 * The backend replacement, started in-process once on a free loopback port, with RetrofitClient
 * and the avatar stand-in pointed at it. [member] answers the membership check as paid: tests
 * alone may set it.
 */
object TestBackend {
    var member = false

    val server: BackendServer by lazy {
        val server = object : BackendServer() {
            override fun userStatus(userId: String): BaseResponse<UserValidResponse> =
                if (member) BaseResponse(200, "ok", UserValidResponse("2025-01-01", "2099-12-31", true, 1, false))
                else super.userStatus(userId)
        }
        val url = "http://127.0.0.1:${server.start()}"
        System.setProperty("aibot.backend", url)
        System.setProperty("duix.baseConfigUrl", "$url/duix/gj_dh_res.zip")
        server
    }

    fun newPhone() = "13" + (1..9).joinToString("") { "${Random.nextInt(10)}" }

    /**
     * Registers an account through the API with a type-1 code, as the register screen does. The
     * server starts first, so that the client is made for its address.
     */
    fun register(name: String, password: String, phone: String) = runBlocking {
        server
        RetrofitClient.apiService.sendSms(SendSmsRequest(phone, 1))
        val reply = RetrofitClient.apiService.register(RegisterRequest(name, password, phone, server.codeFor(phone, 1)!!))
        assertEquals(200, reply.code)
    }

    /**
     * Registers a fresh user, binds [dmIds] to it and stores its session as login does, so screens
     * start signed in.
     */
    fun newSession(vararg dmIds: String): LoginResponse = runBlocking {
        val phone = newPhone()
        register("u$phone", "pw123456", phone)
        val api = RetrofitClient.apiService
        val session = api.login(LoginByPasswordRequest(phone, "pw123456")).data
        dmIds.forEach { api.bindDigitalMan(session.accessToken, BindDigitalManRequest(session.userId, it)) }
        SharedPreferencesUtil.saveToken(App.instance, session.accessToken)
        SharedPreferencesUtil.saveUid(App.instance, session.userId)
        session
    }

    /** Runs the main looper until [done] holds, while network calls finish on their threads. */
    fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
