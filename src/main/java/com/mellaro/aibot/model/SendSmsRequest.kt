package com.mellaro.aibot.model

// 发送短信验证码请求模型
data class SendSmsRequest(val phoneNumber: String,
                          // 验证码类型（1-注册，2-重置密码）
                          val verificationType: Int)
