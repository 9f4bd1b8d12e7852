package com.mellaro.aibot.activity.tts

import android.content.Context
import com.mellaro.aibot.App
import com.mellaro.aibot.util.SharedPreferencesUtil

/**
 * One group of engine settings keyed by R.string.config_* ids. The id's string is the preference
 * key, so a stored value overrides the group's default and an untouched install runs on defaults.
 *
 * @param defaults default per id: Boolean, String, Int, or for an option the index of its entry
 * @param options R.array of the entries for each option id
 */
class Settings(private val defaults: Map<Int, Any>, private val options: Map<Int, Int>) {
    private val context: Context
        get() = App.instance

    fun getBoolean(id: Int): Boolean {
        val default = defaults.getValue(id) as Boolean
        return SharedPreferencesUtil.getBoolean(context, context.getString(id), default)
    }

    fun getString(id: Int): String {
        val default = defaults.getValue(id) as String
        return SharedPreferencesUtil.getString(context, context.getString(id), default)
    }

    /** Kept as text in preferences; a value that is not a number falls back to the default. */
    fun getInt(id: Int): Int {
        val default = defaults.getValue(id) as Int
        return SharedPreferencesUtil.getString(context, context.getString(id), default.toString())
            .toIntOrNull() ?: default
    }

    /**
     * The chosen entry of the option's R.array; a stored value that is no entry gives the default.
     */
    fun getOptionsValue(id: Int, context: Context?): String {
        val ctx = context ?: this.context
        val entries = ctx.resources.getStringArray(options.getValue(id))
        val fallback = entries[defaults.getValue(id) as Int]
        val chosen = SharedPreferencesUtil.getString(ctx, ctx.getString(id), fallback)
        return if (chosen in entries) chosen else fallback
    }
}
