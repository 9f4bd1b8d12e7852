package com.mellaro.aibot.duix.bean

/**
 * One chat bubble: type 0 is the bot's reply, any other type the user's question. The reply's
 * text grows piece by piece while it streams, so the fields are mutable.
 */
class ChatInfo(val type: Int) {
    var content: String = ""

    /** The answer has finished; only then are copy, agree and disagree shown. */
    var isEnd: Boolean = false

    /** The server's id of the answer, sent back with feedback; 0 until the first piece arrives. */
    var messageId: Int = 0
    var isClickAgree: Boolean = false
    var isClickDisAgree: Boolean = false
}
