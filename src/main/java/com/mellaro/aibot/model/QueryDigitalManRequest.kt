package com.mellaro.aibot.model

/**
 * Only userId is required. By default both flags mean a non-public, non-single model.
 */
data class QueryDigitalManRequest(
    val userId: String, // 用户账号ID
    val isPublic: Int = 0, // 是否图库模型(0-否,1-是) ,默认为0
    val isSingle: Boolean = false, // 是否单一模型(0-否,1-是) 默认为false
    val isBaimGpt: Boolean = false // 是否BAIMGPT渠道
)
