package com.mellaro.aibot.model

import com.google.gson.annotations.SerializedName

// 通用返回数据模型
data class CommonResponse(
    @SerializedName("code") val code: String, // 状态码
    @SerializedName("data") val data: String, // 返回的数据内容
    @SerializedName("msg") val msg: String,  // 返回消息
    @SerializedName("tranceId") val tranceId: String
)
