/*
 * Carries the phone number, new password and verification code for resetting a password.
 */
package com.mellaro.aibot.model

data class ResetPasswordRequest(
    val phoneNumber: String,
    val password: String,
    val verificationCode: String,
)
