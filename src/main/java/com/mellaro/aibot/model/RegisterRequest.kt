package com.mellaro.aibot.model

// 注册请求模型
data class RegisterRequest(val userName: String, val password: String, val phoneNumber: String, val verificationCode: String)
