/*
 * Names a user and the digital man to unbind from that user.
 */
package com.mellaro.aibot.model

data class UnbindDigitalManRequest(
    val userId: String,
    val digitalManId: String,
)
