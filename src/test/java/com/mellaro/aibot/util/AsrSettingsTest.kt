package com.mellaro.aibot.util

import com.mellaro.aibot.App
import com.mellaro.aibot.R
import com.mellaro.aibot.activity.tts.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J13: the ASR settings HSAsrTool reads default to the engine's own recorder at 16 kHz mono. */
@RunWith(RobolectricTestRunner::class)
class AsrSettingsTest {

    @Test
    fun defaultsAndStoredValues() {
        val app = App.instance
        val asr = SettingsActivity.getSettings("ASR")
        assertEquals("Recorder", asr.getOptionsValue(R.string.config_recorder_type, app))
        assertEquals(16000, asr.getInt(R.string.config_sample_rate))
        assertEquals(1, asr.getInt(R.string.config_channel))

        // A stored entry is taken; a stored value that is no entry or no number gives the default.
        SharedPreferencesUtil.saveString(app, app.getString(R.string.config_recorder_type), "Stream")
        assertEquals("Stream", asr.getOptionsValue(R.string.config_recorder_type, app))
        SharedPreferencesUtil.saveString(app, app.getString(R.string.config_recorder_type), "Mic")
        SharedPreferencesUtil.saveString(app, app.getString(R.string.config_sample_rate), "fast")
        assertEquals("Recorder", asr.getOptionsValue(R.string.config_recorder_type, app))
        assertEquals(16000, asr.getInt(R.string.config_sample_rate))
    }
}
