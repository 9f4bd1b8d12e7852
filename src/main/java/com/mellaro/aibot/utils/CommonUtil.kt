package com.mellaro.aibot.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.mellaro.aibot.App

fun dp2px(dpValue: Float): Int {
    val scale: Float = App.instance.resources.displayMetrics.density
    // Adding 0.5 before truncating rounds to nearest: 10dp at density 2.75 gives 28px.
    return (dpValue * scale + 0.5f).toInt()
}

object CommonUtil {

    /**
     * Puts the text on the system clipboard as plain text, replacing what was there.
     */
    fun copyClipKeyboard(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
    }
}
