/*
 * Holds the running Application in a static field, set once the process starts.
 */
package com.mellaro.aibot

import android.app.Application

class App : Application() {
    companion object {
        lateinit var instance: App
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
    }
}
