/*
 * Converts density-independent integer sizes into physical pixels using the system display
 * density.
 */
package com.mellaro.aibot.utils

import android.content.res.Resources

/**
 * Truncates rather than rounds: 3.dp at density 1.5 gives 4.
 */
val Int.dp get() = (this * Resources.getSystem().displayMetrics.density).toInt()
