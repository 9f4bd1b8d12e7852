/*
 * Pairs a user ID with a digital-man ID as one payload.
 */
package com.mellaro.aibot.model

data class BindDigitalManRequest(
    val userId: String,
    val digitalManId: String
)
