package com.mellaro.aibot.utils

import com.google.gson.Gson

/**
 * One shared Gson: it is thread-safe, and building one per message would be wasted work on the
 * speech callback thread.
 */
object GsonUtils {
    private val gson = Gson()

    fun <T> fromJson(json: String, clazz: Class<T>): T = gson.fromJson(json, clazz)
}
