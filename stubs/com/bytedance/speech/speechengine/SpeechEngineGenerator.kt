// Stand-in for the speech engine SDK's SpeechEngineGenerator: hands out engines and keeps the
// application context that PrepareEnvironment was given.
package com.bytedance.speech.speechengine

import android.app.Application
import android.content.Context

object SpeechEngineGenerator {

    /** The context an engine falls back to when it was given none of its own. */
    @Volatile
    internal var appContext: Context? = null
        private set

    @JvmStatic
    fun PrepareEnvironment(context: Context, application: Application) {
        appContext = context.applicationContext ?: application
    }

    @JvmStatic
    fun getInstance(): SpeechEngine = SpeechEngine()
}
