package com.mellaro.aibot

import android.os.Looper
import com.mellaro.aibot.model.BaseResponse
import com.mellaro.aibot.model.UserValidResponse
import com.mellaro.stubs.backend.BackendServer
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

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
