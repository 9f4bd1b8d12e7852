/*
 * Pairs a path with a camera-icon flag that defaults to false.
 */
package com.mellaro.aibot.model

data class PhotoInfo(val isCameraIcon: Boolean = false, val path: String)
