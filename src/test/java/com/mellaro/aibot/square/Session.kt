package com.mellaro.aibot.square

import com.mellaro.aibot.App
import com.mellaro.aibot.TestBackend
import com.mellaro.aibot.model.BindDigitalManRequest
import com.mellaro.aibot.model.LoginByPasswordRequest
import com.mellaro.aibot.model.LoginResponse
import com.mellaro.aibot.model.RegisterRequest
import com.mellaro.aibot.model.SendSmsRequest
import com.mellaro.aibot.network.RetrofitClient
import com.mellaro.aibot.util.SharedPreferencesUtil
import kotlinx.coroutines.runBlocking
import kotlin.random.Random

/**
 * Registers a fresh user on the backend replacement, binds [dmIds] to it and stores its session
 * as login does, so the Square screens start signed in.
 */
fun newSession(vararg dmIds: String): LoginResponse = runBlocking {
    val api = RetrofitClient.apiService
    val phone = "13" + (1..9).joinToString("") { "${Random.nextInt(10)}" }
    api.sendSms(SendSmsRequest(phone, 1))
    api.register(RegisterRequest("u$phone", "pw123456", phone, TestBackend.server.codeFor(phone, 1)!!))
    val session = api.login(LoginByPasswordRequest(phone, "pw123456")).data
    dmIds.forEach { api.bindDigitalMan(session.accessToken, BindDigitalManRequest(session.userId, it)) }
    SharedPreferencesUtil.saveToken(App.instance, session.accessToken)
    SharedPreferencesUtil.saveUid(App.instance, session.userId)
    session
}
