/*
 * Holds the gifted membership window and status for a phone number; isValid is nullable and
 * defaults to false.
 */
package com.mellaro.aibot.model

data class UserValidResponse(
    val validStartTime: String, // 用户填写手机号后颁发的赠送的会员的生效时间
    val validEndTime: String, // 用户填写手机号后颁发的赠送的会员的结束时间
    val isValid: Boolean? = false, // 该手机号是否已经被颁发会员了
    val status: Int, // 0-已过期，1-有效，2-待生效
    val canCancel: Boolean, // 是否可以取消会员
)
