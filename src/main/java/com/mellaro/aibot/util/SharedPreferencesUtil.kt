package com.mellaro.aibot.util

import android.content.Context
import android.content.SharedPreferences

/**
 * The session (token, uid) and the small flags and names the screens keep all live in one
 * preferences file, so logging out or a test only has one place to look.
 */
object SharedPreferencesUtil {
    private const val FILE_NAME = "aibot_prefs"
    private const val KEY_TOKEN = "token"
    private const val KEY_UID = "uid"

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    /**
     * Empty when no one is logged in; callers test isNotEmpty() rather than null.
     */
    fun getToken(context: Context): String = getString(context, KEY_TOKEN, "")

    fun saveToken(context: Context, token: String) = saveString(context, KEY_TOKEN, token)

    fun getUid(context: Context): String = getString(context, KEY_UID, "")

    fun saveUid(context: Context, uid: String) = saveString(context, KEY_UID, uid)

    fun getString(context: Context, key: String, defValue: String): String =
        prefs(context).getString(key, defValue) ?: defValue

    /**
     * apply() writes in the background; the in-memory value is visible to the next read at once.
     */
    fun saveString(context: Context, key: String, value: String) {
        prefs(context).edit().putString(key, value).apply()
    }

    fun getBoolean(context: Context, key: String, defValue: Boolean): Boolean =
        prefs(context).getBoolean(key, defValue)

    fun saveBoolean(context: Context, key: String, value: Boolean) {
        prefs(context).edit().putBoolean(key, value).apply()
    }
}
