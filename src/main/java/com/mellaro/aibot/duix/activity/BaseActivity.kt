package com.mellaro.aibot.duix.activity

import android.content.Context
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity

/**
 * Shared base of the call screens: a context handle and a log tag named after the subclass.
 */
open class BaseActivity : AppCompatActivity() {
    protected val TAG: String = javaClass.simpleName

    protected val mContext: Context
        get() = this

    /**
     * A call has no touches while the avatar talks, so the screen would otherwise dim and lock.
     */
    protected fun keepScreenOn() {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
