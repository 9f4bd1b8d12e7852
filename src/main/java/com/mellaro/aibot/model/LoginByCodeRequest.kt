/*
 * Pairs a verification code with a phone number for code login.
 */
package com.mellaro.aibot.model

data class LoginByCodeRequest(val verificationCode: String, val phoneNumber: String)
