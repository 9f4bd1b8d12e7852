/*
 * Resets a password by phone number: it requests an SMS code, then submits the phone, new password
 * and code through an activity-scoped LoginViewModel. Each button only calls the view model, and
 * the sendSmsResult and resetPasswordResult observers react to the outcomes. The code button is
 * disabled when a request is made. It is enabled again by a failed send or when the 60-second
 * countdown finishes. A successful reset and the login link both start LoginActivityNew and finish
 * this screen.
 */
package com.mellaro.aibot.activity

import android.content.Intent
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

class ResetPasswordActivity : AppCompatActivity() {

    private lateinit var viewModel: LoginViewModel
    /**
     * This is lateinit rather than nullable, so onDestroy must check isInitialized. If no send
     * ever succeeded, the timer was never created, and reading it would throw.
     */
    private lateinit var countDownTimer: CountDownTimer
    /**
     * Holds the whole seconds left as last shown on the button, written on each tick. It keeps its
     * last ticked value after the countdown ends.
     */
    private var timeLeft: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reset_password)
        viewModel = ViewModelProvider(this).get(LoginViewModel::class.java)

        val etPhone = findViewById<TextInputEditText>(R.id.et_reset_phone)
        val etVerificationCode = findViewById<TextInputEditText>(R.id.et_reset_verification)
        val etNewPassword = findViewById<TextInputEditText>(R.id.et_reset_new_password)
        val btnResetPassword = findViewById<Button>(R.id.btn_reset_password)
        val tvGoToLogin = findViewById<TextView>(R.id.tv_goto_login_from_reset)
        val btnGetVerification = findViewById<Button>(R.id.btn_get_verification)

        findViewById<ImageButton>(R.id.ib_back).setOnClickListener {
            finish()
        }

        btnGetVerification.setOnClickListener {
            val phone = etPhone.text.toString().trim()
            // A code is requested only when the trimmed phone is exactly 11 characters long. Only
            // the length is checked, so any 11 characters pass.
            if (phone.isNotEmpty() && phone.length == 11) {
                // The second argument here is 3, where the registration screen passes 1.
                viewModel.sendSms(phone, 3)
                btnGetVerification.isEnabled = false
            } else {
                Toast.makeText(this, "请输入合法手机号码", Toast.LENGTH_SHORT).show()
            }
        }

        tvGoToLogin.setOnClickListener {
            // Opens a new LoginActivityNew and then finishes this screen, rather than only
            // finishing as the registration screen does.
            val intent = Intent(applicationContext, LoginActivityNew::class.java)
            startActivity(intent)
            finish()
        }

        btnResetPassword.setOnClickListener {
            val newPassword = etNewPassword.text.toString().trim()
            val phoneNumber = etPhone.text.toString().trim()
            val verificationCode = etVerificationCode.text.toString().trim()

            // Only emptiness is checked when submitting. The 11-character rule applies only to
            // code requests.
            if (newPassword.isNotEmpty() && phoneNumber.isNotEmpty() && verificationCode.isNotEmpty()) {
                viewModel.resetPassword(phoneNumber, newPassword, verificationCode)
            } else {
                Toast.makeText(this, "请填写完整信息", Toast.LENGTH_SHORT).show()
            }
        }

        viewModel.sendSmsResult.observe(this) { result ->
            if (result.code == 200) {
                startCountDownTimer(btnGetVerification)
            } else {
                // Enabling the button on failure lets the user retry at once. On success it stays
                // disabled until the timer's onFinish.
                btnGetVerification.isEnabled = true
                Toast.makeText(this, result.message, Toast.LENGTH_SHORT).show()
            }
        }

        viewModel.resetPasswordResult.observe(this) { result ->
            if (result.code == 200) {
                // Only code 200 counts as success. It leads to the login screen, while any other
                // code keeps this form and shows result.message.
                Toast.makeText(this, "重置成功", Toast.LENGTH_SHORT).show()
                val intent = Intent(applicationContext, LoginActivityNew::class.java)
                startActivity(intent)
                finish()
            } else {
                Toast.makeText(this, result.message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun startCountDownTimer(button: Button) {
        countDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division floors the remainder: 30,500 ms left stores 30 and shows
                // "30秒后重试".
                timeLeft = millisUntilFinished / 1000
                button.text = "${timeLeft}秒后重试"
            }

            override fun onFinish() {
                button.isEnabled = true
                button.text = "获取验证码"
            }
        }.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the timer only if one was started.
        if (::countDownTimer.isInitialized) {
            countDownTimer.cancel()
        }
    }

    private fun initView() {
    }
}
