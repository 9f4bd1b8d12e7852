/*
 * Holds an answer's id, code, text and optional base64 payload.
 */
package com.mellaro.aibot.model

data class AnswerResponse(
    val id: Int,
    val code: Int,
    val text: String?,
    var base64: String?,
    var customId: Int = -1 // 自定义id，默认为-1
) {
    // base64 只输出前 10 个字符
    override fun toString(): String {
        // A null base64 prints as null, and a short one prints whole.
        return "AnswerResponse(id=$id, code=$code, text=$text, customId = $customId,base64=${base64?.take(10)})"
    }
}
