/*
 * Carries one digital man record whose name, organization and description stay reassignable after
 * construction.
 */
package com.mellaro.aibot.model

/**
 * Only the description has a default (null), so every later parameter must still be passed.
 */
data class DigitalMan(
    var digitalManName: String,
    var organization: String,
    var digitalManDescription: List<String>? = null,
    val id: Int,
    val userId: Int,
    val digitalManId: String,
    val type: String,
    val deleteTag: String,
    val remark: String,
    val bindStatus: String,
    val conversationId: String,
    val coverUrl: String,
    val downloadUrl: String,
    val appId: String,
    val appKey: String,
    val backgroundUrl: String,
    val shareUrl: String,
)
