/*
 * Wraps a payload of any type with a status code and message.
 */
package com.mellaro.aibot.model

data class BaseResponse<T>(
    val code: Int,
    val message: String,
    var data: T
)
