/*
 * Collects a username, password, phone number and SMS code, and sends code requests and
 * registration through an activity-scoped LoginViewModel. Click listeners start the requests, and
 * the sendSmsResult and registerResult observers handle the outcomes. The code button is disabled
 * as soon as a code is requested. It is enabled again by a failed send or at the end of the
 * 60-second countdown. Only a result with code 200 counts as success, and successful registration
 * closes the screen with finish().
 */
package com.mellaro.aibot.activity

import android.os.Bundle
import android.os.CountDownTimer
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputEditText
import com.mellaro.aibot.R
import com.mellaro.aibot.viewmodel.LoginViewModel

class RegisterActivity : AppCompatActivity() {
    private lateinit var viewModel: LoginViewModel
    /**
     * Stays null until a code send succeeds. onDestroy cancels it so ticks stop updating the
     * button of a destroyed screen.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)

        // ViewModelProvider(this) scopes the view model to this activity, so it survives
        // recreation such as rotation and its observers are re-attached below.
        viewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        val et_username = findViewById<TextInputEditText>(R.id.et_register_username)
        val et_password = findViewById<TextInputEditText>(R.id.et_register_password)
        val et_phone = findViewById<TextInputEditText>(R.id.et_register_phone)
        val et_verification = findViewById<TextInputEditText>(R.id.et_register_verification)
        val btn_register = findViewById<Button>(R.id.btn_register)
        val tv_login = findViewById<TextView>(R.id.tv_goto_login)
        val btn_get_verification = findViewById<Button>(R.id.btn_get_verification)

        // 绑定返回键
        findViewById<ImageButton>(R.id.ib_back).setOnClickListener {
            finish()
        }

        // 绑定注册Button点击事件
        btn_register.setOnClickListener {
            val userName = et_username.text.toString().trim()
            val password = et_password.text.toString().trim()
            val phoneNumber = et_phone.text.toString().trim()
            val verificationCode = et_verification.text.toString().trim()
            // Each field is trimmed first, so input made only of spaces counts as empty. Only
            // emptiness is checked here, not the format of any field.
            if (userName.isNotEmpty() && password.isNotEmpty() && phoneNumber.isNotEmpty() && verificationCode.isNotEmpty()) {
                viewModel.register(userName, password, phoneNumber, verificationCode)
            } else {
                Toast.makeText(this, "请填写完整注册信息", Toast.LENGTH_SHORT).show()
            }
        }

        // 绑定登录点击事件
        tv_login.setOnClickListener {
            finish()
        }

        // 处理注册结果监听器
        viewModel.registerResult.observe(this) { result ->
            if (result.code == 200) {
                // Code 200 is the only success case and closes the screen. Any other code keeps
                // the form filled in and shows result.message.
                Toast.makeText(this, "注册成功", Toast.LENGTH_SHORT).show()
                finish()
            } else {
                Toast.makeText(this, result.message, Toast.LENGTH_SHORT).show()
            }
        }

        // 绑定获取验证码点击事件
        btn_get_verification.setOnClickListener {
            val phoneNumber = et_phone.text.toString().trim()
            if (phoneNumber.isNotEmpty()) {
                // This screen always passes 1 as the second argument, while the reset screen
                // passes 3.
                viewModel.sendSms(phoneNumber, 1)
                // Disabling at once stops repeated taps from sending more requests while the reply
                // is pending. The observer below decides when the button is enabled again.
                btn_get_verification.isEnabled = false
            } else {
                Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show()
            }
        }

        // 处理验证码结果监听器
        viewModel.sendSmsResult.observe(this) { result ->
            if (result.code == 200) {
                // Only a successful send starts the countdown, so the button stays disabled for
                // the full minute.
                startCountDownTimer(btn_get_verification)
            } else {
                btn_get_verification.isEnabled = true
                Toast.makeText(this, result.message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun startCountDownTimer(button: Button) {
        // The timer runs 60000 ms in 1000 ms ticks, and integer division floors the seconds:
        // 42,700 ms left shows "42秒后重试". onFinish restores the label and enables the button.
        countDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                button.text = "${millisUntilFinished / 1000}秒后重试"
            }

            override fun onFinish() {
                button.isEnabled = true
                button.text = "获取验证码"
            }
        }.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
    }
}
