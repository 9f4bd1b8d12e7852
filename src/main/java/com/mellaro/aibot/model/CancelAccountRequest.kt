/*
 * Groups a password, phone number and verification code as strings.
 */
package com.mellaro.aibot.model

data class CancelAccountRequest(
    val password: String,
    val phoneNumber: String,
    val verificationCode: String
)
