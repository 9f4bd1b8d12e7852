/*
 * Gson model for a recognition result: audio duration, recognized text, a prefetch flag and a log
 * id, with @SerializedName mapping snake_case JSON keys such as audio_info and log_id.
 */
package com.mellaro.aibot.duix.control.third

import com.google.gson.annotations.SerializedName

data class AsrResultInfo(
    @SerializedName("audio_info")
    val audioInfo: AudioInfo,
    @SerializedName("result")
    val result: Result
) {
    data class AudioInfo(
        @SerializedName("duration")
        val duration: Int
    )

    data class Result(
        @SerializedName("additions")
        val additions: Additions,
        @SerializedName("prefetch")
        val prefetch: Boolean,
        @SerializedName("text")
        val text: String
    ) {
        data class Additions(
            @SerializedName("log_id")
            val logId: String
        )
    }
}
