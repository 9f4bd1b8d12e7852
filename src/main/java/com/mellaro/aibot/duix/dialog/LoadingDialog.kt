package com.mellaro.aibot.duix.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Window
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import com.mellaro.aibot.R

/**
 * Spinner with a line of text, shown while a model or config downloads and unzips; the text is
 * updated with the progress. It can't be cancelled, since the call opens when the work is done.
 */
class LoadingDialog(activity: Activity) : Dialog(activity) {
    private val ivProgress: ImageView
    private val tvContent: TextView

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_loading)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        ivProgress = findViewById(R.id.iv_progress)
        tvContent = findViewById(R.id.tv_content)
    }

    fun setContent(text: String) {
        tvContent.text = text
    }

    /** Spins only while shown, so a hidden dialog keeps no animation running. */
    override fun onStart() {
        super.onStart()
        ivProgress.startAnimation(
            RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                duration = 1000
                repeatCount = Animation.INFINITE
                interpolator = LinearInterpolator()
            }
        )
    }

    override fun onStop() {
        ivProgress.clearAnimation()
        super.onStop()
    }
}
