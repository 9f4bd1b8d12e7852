/*
 * Pairs text with optional audio bytes and ids; equality compares the bytes by content, not by
 * array reference.
 */
package com.mellaro.aibot.model

data class PlayingInfo(
    val text: String,
    var audioData: ByteArray?,
    val audioMsgId: Int,
    val customId: Int,
    val code: Int = -1,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PlayingInfo

        // Only text and audio content count here; audioMsgId, customId and code are ignored,
        // matching hashCode.
        if (text != other.text) return false
        if (!audioData.contentEquals(other.audioData)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + audioData.contentHashCode()
        return result
    }

    override fun toString(): String {
        // Only the first six characters of the audio text are printed, e.g. "[1, 2,".
        return "PlayingInfo(text='$text', audioData=${audioData.contentToString().take(6)}, audioMsgId=$audioMsgId, customId=$customId, code=$code)"
    }

}
