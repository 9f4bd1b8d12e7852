/*
 * Holds user id, access token, name and phone as non-null strings.
 */
package com.mellaro.aibot.model

data class LoginResponse(val userId: String, val accessToken: String, val userName: String, val phoneNumber: String)
