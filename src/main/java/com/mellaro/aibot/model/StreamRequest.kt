package com.mellaro.aibot.model

/**
 * Body of the streamed chat call. Gson writes the field names as the JSON keys, so they must stay
 * question, userId, digitalHumanId and conversationId.
 */
class StreamRequest(
    private val question: String,
    private val userId: String,
    private val digitalHumanId: String,
    private val conversationId: String
)
