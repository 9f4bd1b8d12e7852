/*
 * Username and password login screen, hosted by LoginActivityNew. onViewCreated binds the views,
 * prefills the last saved username, and then installs the click handlers and the result observer.
 * Both of those use the lateinit fields, so binding must come first. A login click checks the
 * host's agreement box and that both fields are non-empty before calling viewModel.login. The
 * observer on loginResult stores the token, user id, phone, username and encrypted password, then
 * opens MainActivity and finishes the host.
 */
package com.mellaro.aibot.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.textfield.TextInputEditText
import com.mellaro.aibot.MainActivity
import com.mellaro.aibot.R
import com.mellaro.aibot.activity.LoginActivityNew
import com.mellaro.aibot.activity.RegisterActivity
import com.mellaro.aibot.activity.ResetPasswordActivity
import com.mellaro.aibot.util.EncryptionUtil
import com.mellaro.aibot.util.SharedPreferencesUtil
import com.mellaro.aibot.viewmodel.LoginViewModel

class PasswordLoginFragment : Fragment() {

    private lateinit var btnLogin: Button
    private lateinit var etUsername: TextInputEditText
    private lateinit var etPassword: TextInputEditText
    private lateinit var tvGotoRegister: TextView
    private lateinit var tvGotoReset: TextView
    private lateinit var viewModel: LoginViewModel

    companion object {
        /**
         * Takes no arguments, so there is nothing to pass in or restore through a bundle.
         */
        fun getInstance(): PasswordLoginFragment {
            return PasswordLoginFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_password_login, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        etUsername = view.findViewById(R.id.et_username)
        etPassword = view.findViewById(R.id.et_password)
        btnLogin = view.findViewById(R.id.btn_login)
        tvGotoRegister = view.findViewById(R.id.tv_goto_register)
        tvGotoReset = view.findViewById(R.id.tv_goto_reset_password)

        viewModel = ViewModelProvider(this).get(LoginViewModel::class.java)

        // 先读取本地存储的值
        val username = SharedPreferencesUtil.getString(requireContext(), "saved_username", "")
        Log.e("LoginFragment", "onViewCreated: name = ${username}", )
        // When nothing has been saved, the default empty string leaves the field blank.
        etUsername.setText(username) // 设置用户名输入框

        // Must run after the findViewById calls above, since both methods use the lateinit views.
        initViews()
        setupObservers()
    }

    private fun initViews() {
        btnLogin.setOnClickListener {
            // Assumes the host is LoginActivityNew; the cast fails for any other host. When
            // activity is null the agreement check is skipped.
            if (activity != null && !(activity as LoginActivityNew).isAgreementChecked()) {
                Toast.makeText(context, "请先同意用户协议", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            val username = etUsername.text.toString()
            val password = etPassword.text.toString()

            // Only empty strings are rejected, so whitespace-only input still reaches login.
            if (username.isNotEmpty() && password.isNotEmpty()) {
                viewModel.login(username, password)
            } else {
                Toast.makeText(requireContext(), "请输入用户名和密码", Toast.LENGTH_SHORT).show()
            }
        }

        tvGotoRegister.setOnClickListener {
            val intent = Intent(requireContext(), RegisterActivity::class.java)
            startActivity(intent)
        }
        tvGotoReset.setOnClickListener {
            val intent = Intent(requireContext(), ResetPasswordActivity::class.java)
            startActivity(intent)
        }
    }

    private fun setupObservers() {
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not end up with two observers.
        viewModel.loginResult.observe(viewLifecycleOwner) { response ->
            if (response != null && response.code == 200) {
                //可以通过response.data则获取token
                if(!response.data?.accessToken.isNullOrEmpty()) {
                    Toast.makeText(requireContext(), "登录成功", Toast.LENGTH_SHORT).show()
                    SharedPreferencesUtil.saveToken(requireContext(), response.data.accessToken)
                    SharedPreferencesUtil.saveUid(requireContext(), response.data.userId)
                    SharedPreferencesUtil.saveString(requireContext(), "phoneNumber", response.data.phoneNumber)
                    // 登录成功后保存用户名和密码
                    SharedPreferencesUtil.saveString(requireContext(), "saved_username", response.data.userName)
                    // The password is read from the field when the response arrives, not when the
                    // button was pressed, so an edit made while the request was pending is what
                    // gets encrypted and saved.
                    SharedPreferencesUtil.saveString(requireContext(), "saved_password", EncryptionUtil.encrypt(etPassword.text.toString()))
                    val intent = Intent(requireContext(), MainActivity::class.java)
                    startActivity(intent)
                    // Finishing the login activity keeps back navigation from MainActivity
                    // returning to the login screen.
                    requireActivity().finish()
                }else{
                    Toast.makeText(requireContext(), "登录失败", Toast.LENGTH_SHORT).show()
                }
            } else{
                // This covers both a null response and any code other than 200: the server message
                // is shown if present, otherwise the generic failure text.
                val msg = response?.message
                Toast.makeText(requireContext(), if (msg.isNullOrEmpty()) "登录失败" else msg, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
