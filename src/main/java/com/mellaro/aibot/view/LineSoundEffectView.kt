package com.mellaro.aibot.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Voice level meter for hold-to-talk: each setEffect adds a level on the right and the older ones
 * move left, so the bars trace how loud the last moments were.
 */
class LineSoundEffectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val levels = ArrayDeque<Int>()
    private var barCount = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }

    /**
     * @param level voice level, 0 (silent) to MAX_LEVEL (full height); the caller's average
     * absolute sample byte has that range
     * @param count how many of the latest levels are drawn, one bar each
     */
    fun setEffect(level: Int, count: Int) {
        barCount = count.coerceAtLeast(1)
        levels.addLast(level.coerceIn(0, MAX_LEVEL))
        while (levels.size > barCount) {
            levels.removeFirst()
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (barCount == 0) return
        val contentWidth = (width - paddingLeft - paddingRight).toFloat()
        val contentHeight = (height - paddingTop - paddingBottom).toFloat()
        val step = contentWidth / barCount
        val barWidth = step / 2
        val radius = barWidth / 2
        val centerY = paddingTop + contentHeight / 2
        // Right-aligned: the newest level is the last bar. A silent moment still shows a dot, so
        // the meter reads as "listening" rather than empty.
        val firstSlot = barCount - levels.size
        levels.forEachIndexed { i, level ->
            val left = paddingLeft + step * (firstSlot + i) + (step - barWidth) / 2
            val half = maxOf(radius, contentHeight * level / MAX_LEVEL / 2)
            canvas.drawRoundRect(left, centerY - half, left + barWidth, centerY + half, radius, radius, paint)
        }
    }

    companion object {
        private const val MAX_LEVEL = 128
    }
}
