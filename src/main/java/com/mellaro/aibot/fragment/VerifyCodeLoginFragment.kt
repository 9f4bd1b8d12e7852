/*
 * Lets a user sign in with a phone number and an SMS code by driving a LoginViewModel and reacting
 * to its two LiveData results. The get-code button calls sendSms and stays disabled until the send
 * result arrives. A successful send starts a 60-second countdown that re-enables the button, and a
 * failed one re-enables it at once. The login button first requires the host activity's agreement
 * check, then calls loginByCode. On a 200 response with a non-empty access token, the user data is
 * saved to shared preferences and MainActivity replaces the login screen.
 */
package com.mellaro.aibot.fragment

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputEditText
import com.mellaro.aibot.MainActivity
import com.mellaro.aibot.R
import com.mellaro.aibot.activity.LoginActivityNew
import com.mellaro.aibot.util.SharedPreferencesUtil
import com.mellaro.aibot.viewmodel.LoginViewModel

class VerifyCodeLoginFragment : Fragment() {
    private lateinit var etPhone: TextInputEditText
    private lateinit var etVerification: TextInputEditText
    private lateinit var btnLogin: Button
    private lateinit var btnGetVerification: Button
    private lateinit var viewModel: LoginViewModel
    /**
     * Kept so onDestroy can cancel a running countdown; it stays null until the first successful
     * code send.
     */
    private var countDownTimer: CountDownTimer? = null

    companion object {
        fun getInstance(): VerifyCodeLoginFragment {
            return VerifyCodeLoginFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_verify_code_login, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        etPhone = view.findViewById(R.id.et_mobile)
        etVerification = view.findViewById(R.id.et_code)
        btnLogin = view.findViewById(R.id.btn_login)
        btnGetVerification = view.findViewById(R.id.btn_get_verification)

        // 初始化ViewModel
        viewModel = ViewModelProvider(this).get(LoginViewModel::class.java)

        // The lateinit views are bound above first, because both of these calls use them.
        initViews()
        setupObservers()
    }

    private fun initViews() {
        btnLogin.setOnClickListener {
            // 检查协议是否勾选
            if (activity != null && !(activity as LoginActivityNew).isAgreementChecked()) {
                Toast.makeText(context, "请先同意用户协议", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            val phone = etPhone.text.toString().trim()
            val verificationCode = etVerification.text.toString().trim()

            if (phone.isNotEmpty() && verificationCode.isNotEmpty()) {
                viewModel.loginByCode(verificationCode, phone)
            } else {
                Toast.makeText(requireContext(), "手机号和验证码不能为空", Toast.LENGTH_SHORT).show()
            }
        }

        btnGetVerification.setOnClickListener {
            val phone = etPhone.text.toString().trim()

            if (phone.isNotEmpty()) {
                viewModel.sendSms(phone, 2)
                // Disabling here blocks repeat requests while the send is pending; the
                // sendSmsResult observer decides when to enable it again.
                btnGetVerification.isEnabled = false
            } else {
                Toast.makeText(context, "请输入手机号码", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun setupObservers() {
        // Observing with viewLifecycleOwner ties the callbacks to the view, so they stop once the
        // view is destroyed.
        viewModel.sendSmsResult.observe(viewLifecycleOwner) { response ->
            val code = response.code
            if (code == 200) {
                startCountDownTimer(btnGetVerification)
            } else {
                btnGetVerification.isEnabled = true
                Toast.makeText(context, response.message, Toast.LENGTH_SHORT).show()
            }
        }

        viewModel.loginByCodeResult.observe(viewLifecycleOwner) { response ->
            var ok = response != null && response.code == 200
            if (!ok) {
                Toast.makeText(requireContext(), response?.message.let { if (!it.isNullOrEmpty()) it else "登录失败" }, Toast.LENGTH_SHORT).show()
                return@observe
            }

            // A 200 code alone is not enough: without an access token the login is treated as
            // failed.
            if(!response?.data?.accessToken.isNullOrEmpty()){
                Toast.makeText(requireContext(), "登录成功", Toast.LENGTH_SHORT).show()


                // 保存token
                SharedPreferencesUtil.saveToken(requireContext(), response?.data!!.accessToken)
                // 保存用户userId
                SharedPreferencesUtil.saveUid(requireContext(), response?.data!!.userId)
                // 保存用户phone
                SharedPreferencesUtil.saveString(requireContext(), "phoneNumber", response?.data!!.phoneNumber)
                SharedPreferencesUtil.saveString(requireContext(),  "saved_username", response?.data!!.userName)

                // 跳转到主页面
                val intent = Intent(requireContext(), MainActivity::class.java)
                startActivity(intent)
                // Finishing the host removes the login screen, so pressing back from MainActivity
                // does not return to it.
                requireActivity().finish()
            }else{
                Toast.makeText(
                    requireContext(),
                    "登录失败",
                    Toast.LENGTH_SHORT
                ).show()
            }

        }
    }

    private fun startCountDownTimer(button: Button) {
        countDownTimer = object : CountDownTimer(60000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 45300 ms left shows as 45.
                button.text = "${millisUntilFinished / 1000}秒后重试"
            }
            override fun onFinish() {
                button.isEnabled = true
                button.text = "获取验证码"
            }
        }
        countDownTimer?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling keeps ticks from updating the button after the fragment is destroyed.
        countDownTimer?.cancel()
    }
}
