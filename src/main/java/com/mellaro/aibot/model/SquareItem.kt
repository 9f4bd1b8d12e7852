package com.mellaro.aibot.model

// Define the data model class
data class SquareItem(val download_url: String, val author: String, val created_at: String) {
    /**
     * Built from the data-class hashCode, so items with equal fields share a name.
     */
    val name: String
        get() = "Image ${hashCode()}"
}
