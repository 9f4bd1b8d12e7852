package com.mellaro.aibot.activity.tts

import com.mellaro.aibot.R

/**
 * Holds the engines' setting groups by name. There is no settings screen; values other than the
 * defaults come from preferences under the config_* keys.
 */
object SettingsActivity {
    private val groups = mutableMapOf<String, Settings>()

    /**
     * ASR defaults: the engine's own recorder at 16 kHz mono; empty address, uri, app id and cluster
     * make HSAsrTool use its built-in values.
     */
    private val asrDefaults: Map<Int, Any> = mapOf(
        R.string.config_recorder_type to 0,
        R.string.config_sample_rate to 16000,
        R.string.config_channel to 1,
        R.string.config_asr_max_retry_times to 3,
        R.string.config_asr_enable_ddc to false,
        R.string.config_asr_enable_itn to true,
        R.string.config_asr_enable_nlu_punctuation to true,
        R.string.config_asr_auto_stop to false,
        R.string.config_asr_disable_end_punctuation to false,
        R.string.config_asr_language to "zh-CN",
        R.string.config_asr_vad_mode to "",
        R.string.config_asr_correct_words to "",
        R.string.config_asr_hotwords to "",
        R.string.config_address to "",
        R.string.config_uri to "",
        R.string.config_app_id to "",
        R.string.config_token to "",
        R.string.config_cluster to "",
    )

    /** One instance per group, so every reader sees the same settings. */
    fun getSettings(name: String): Settings = groups.getOrPut(name) {
        when (name) {
            "ASR" -> Settings(
                asrDefaults,
                mapOf(R.string.config_recorder_type to R.array.recorder_type)
            )
            else -> throw IllegalArgumentException("No settings group $name")
        }
    }
}
