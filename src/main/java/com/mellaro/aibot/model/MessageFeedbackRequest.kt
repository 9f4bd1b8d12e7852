/*
 * Bundles feedback for one message; rating, duplicate and reason may be null.
 */
package com.mellaro.aibot.model

class MessageFeedbackRequest(
    private val messageId: Int,
    private val rating: Int?,
    private val duplicate: Int?,
    private val reason: String?
) {
}
