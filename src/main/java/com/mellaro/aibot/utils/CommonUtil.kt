package com.mellaro.aibot.utils

import com.mellaro.aibot.App

fun dp2px(dpValue: Float): Int {
    val scale: Float = App.instance.resources.displayMetrics.density
    // Adding 0.5 before truncating rounds to nearest: 10dp at density 2.75 gives 28px.
    return (dpValue * scale + 0.5f).toInt()
}
