/*
 * Pairs an id with a digital-man ID as one payload.
 */
package com.mellaro.aibot.model

data class DeleteDigitalManRequest(
    val id: String,
    val digitalManId: String // 数字人ID
)
