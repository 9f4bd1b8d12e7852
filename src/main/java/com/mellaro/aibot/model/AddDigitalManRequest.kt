/*
 * Bundles a user ID, digital-man ID and remark as one payload.
 */
package com.mellaro.aibot.model

data class AddDigitalManRequest(
    val userId: String, // 用户ID
    val digitalManId: String, // 数字人ID
    val remark: String // 备注
)
