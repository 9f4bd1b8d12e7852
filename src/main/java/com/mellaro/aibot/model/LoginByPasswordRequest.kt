/*
 * Holds a keyword and a password; data class equality compares both.
 */
package com.mellaro.aibot.model

data class LoginByPasswordRequest(val keyword: String, val password: String)
