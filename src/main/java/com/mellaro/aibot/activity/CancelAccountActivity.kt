/*
 * Cancels a user account in two steps: request an SMS code for a phone number, then submit phone,
 * code and password with the stored login token. Both network calls go through LoginViewModel, and
 * their replies come back through LiveData observers bound to this activity's lifecycle. A
 * successful SMS reply starts a 60-second countdown that keeps the code button disabled. A
 * successful cancellation opens the login screen and closes this one.
 */
package com.mellaro.aibot.activity

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputEditText
import com.mellaro.aibot.R
import com.mellaro.aibot.util.SharedPreferencesUtil
import com.mellaro.aibot.viewmodel.LoginViewModel

class CancelAccountActivity : AppCompatActivity() {

    private lateinit var viewModel: LoginViewModel

    private lateinit var etPhone: TextInputEditText
    private lateinit var etCode: TextInputEditText
    private lateinit var etPassword: TextInputEditText
    private lateinit var btnGetCode: Button
    private lateinit var btnSubmit: Button

    /**
     * Null until the first successful SMS reply; it is cancelled in onDestroy.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cancel_account)

        // 初始化 ViewModel
        viewModel = ViewModelProvider(this).get(LoginViewModel::class.java)

        // 绑定视图
        etPhone = findViewById(R.id.et_register_phone)
        etCode = findViewById(R.id.et_register_verification)
        etPassword = findViewById(R.id.et_register_password)
        btnGetCode = findViewById(R.id.btn_get_verification)
        btnSubmit = findViewById(R.id.btn_account_cancel)

        // 返回按钮
        findViewById<View>(R.id.ib_back).setOnClickListener { finish() }

        // 获取验证码按钮逻辑
        btnGetCode.setOnClickListener {
            val phone = etPhone.text.toString().trim()
            if (phone.isNotEmpty()) {
                // 只调用一次 sendSms 方法
                viewModel.sendSms(phone, 4) // 4 表示注销账号场景
                // Disabled at once to block repeat taps while the request is in flight; it is
                // re-enabled when the send fails or when the countdown ends.
                btnGetCode.isEnabled = false
            } else {
                Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show()
            }
        }

        // 观察注销账号结果
        viewModel.cancelAccountResult.observe(this, Observer { response ->
            if (response.code == 200) {
                Toast.makeText(this, "注销成功", Toast.LENGTH_SHORT).show()
                // 跳转到登录页
                val intent = Intent(applicationContext, LoginActivityNew::class.java)
                startActivity(intent)
                // Finishing removes this screen, so Back from the login page does not return to
                // the cancellation form.
                finish()
            } else {
                Toast.makeText(this, response.message, Toast.LENGTH_SHORT).show()
            }
        })


        // 观察短信发送结果
        viewModel.sendSmsResult.observe(this, Observer { response ->
            if (response.code == 200) {
                startCountDown() // 启动倒计时
            } else {
                // Lets the user request a new code right away when sending fails.
                btnGetCode.isEnabled = true
                Toast.makeText(this, response.message, Toast.LENGTH_SHORT).show()
            }
        })


        // 提交注销请求
        btnSubmit.setOnClickListener {
            submitRequest()
        }
    }

    /**
     * Checks all three fields after trimming; whitespace-only input counts as empty. The result is
     * handled by the cancelAccountResult observer, not here.
     */
    private fun submitRequest() {
        val phone = etPhone.text.toString().trim()
        val code = etCode.text.toString().trim()
        val password = etPassword.text.toString().trim()

        if (phone.isEmpty() || code.isEmpty() || password.isEmpty()) {
            Toast.makeText(this, "请填写完整信息", Toast.LENGTH_SHORT).show()
            return
        }

        val token = SharedPreferencesUtil.getToken(applicationContext)
        viewModel.cancelAccount(token, phone, code, password)
    }



    private fun startCountDown() {
        // Runs 60000 ms with a tick each 1000 ms. The label uses integer division, so 45500 ms
        // left shows as 45.
        countDownTimer = object : CountDownTimer(60000, 1000) { // 60 秒倒计时
            override fun onTick(millisUntilFinished: Long) {
                btnGetCode.text = "${millisUntilFinished / 1000}秒后重试"
                // Set on each tick so the button stays disabled for the whole countdown.
                btnGetCode.isEnabled = false
            }

            // Puts back the default label and lets the user request another code.
            override fun onFinish() {
                btnGetCode.text = "获取验证码"
                btnGetCode.isEnabled = true
            }
        }.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops ticks from updating the button after the activity is destroyed.
        countDownTimer?.cancel() // 释放倒计时
    }
}
