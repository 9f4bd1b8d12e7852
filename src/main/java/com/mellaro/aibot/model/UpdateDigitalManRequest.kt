package com.mellaro.aibot.model

// 更新数字人请求数据类
data class UpdateDigitalManRequest(
    val id: String,
    val digitalManId: String,
    val bindStatus: String, // 1-运行中 2-已停止
)
