/*
 * Keeps both IDs private in a plain class, and userId may be null.
 */
package com.mellaro.aibot.model

class CreateConversationRequest(private val digitalHumanId: String, private val userId: String?
)
