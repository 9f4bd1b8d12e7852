/*
 * Shows a channel-specific logo and a three-second countdown. When the countdown ends, it opens
 * MainActivity if a saved token is non-empty, or LoginActivityNew otherwise, and finishes itself
 * either way. The timer is the screen's only state.
 */
package com.mellaro.aibot.activity

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.mellaro.aibot.Constant
import com.mellaro.aibot.MainActivity
import com.mellaro.aibot.R
import com.mellaro.aibot.util.SharedPreferencesUtil

class SplashActivity : AppCompatActivity() {

    private var countDownTimer: CountDownTimer? = null

    /**
     * lazy defers findViewById until first use, which comes after setContentView in onCreate.
     */
    private val ivLogo by lazy {
        findViewById<ImageView>(R.id.ivLogo)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // The channel checks run in order and the first match wins. If none matches, the image set
        // by the layout stays.
        if (Constant.isBaimgptChannel()) {
            ivLogo.setImageResource(R.drawable.icon_logo512_baimgpt)
        } else if (Constant.isAIHelperChannel()) {
            ivLogo.setImageResource(R.drawable.icon_logo1024)
        } else if (Constant.isDigitalHumanChannel()) {
            ivLogo.setImageResource(R.drawable.icon_logo_digital_human)
        }

        // 创建一个倒计时对象，时间为3秒，间隔为1秒
        val tvCountdown = findViewById<TextView>(R.id.tv_countdown)
        // Each tick floors the remaining time to whole seconds, so 2,400 ms left shows "2s".
        countDownTimer = object : CountDownTimer(3000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // 更新倒计时文本
                tvCountdown.text = "${millisUntilFinished / 1000}s"
            }

            override fun onFinish() {
                // 在倒计时结束后，有token则跳转到主界面，否则跳转到登录界面
                with(SharedPreferencesUtil) {
                    val token = getToken(this@SplashActivity)
                    // Only whether the token is empty decides the target screen. finish() then
                    // removes the splash so going back does not return to it.
                    startActivity(Intent(this@SplashActivity, if (token.isNotEmpty()) MainActivity::class.java else LoginActivityNew::class.java))
                    finish()
                }
            }
        }.start()
    }

    /**
     * A screen left or recreated during the countdown opens nothing; a recreated one counts anew.
     */
    override fun onDestroy() {
        countDownTimer?.cancel()
        super.onDestroy()
    }
}
