/*
 * Shows the account page: it reads the stored token once to decide whether the user is logged in,
 * and fills in the name and phone from preferences. Each row either starts another activity, dials
 * support or opens the privacy policy. The logout button asks LoginViewModel to log out with the
 * current token, then clears the stored token and password and restarts at the login screen. The
 * policy, feedback and support rows are hidden when Constant.isMellaroTest() returns true.
 */
package com.mellaro.aibot.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.mellaro.aibot.Constant
import com.mellaro.aibot.R
import com.mellaro.aibot.activity.CancelAccountActivity
import com.mellaro.aibot.activity.FeedbackActivity
import com.mellaro.aibot.activity.LoginActivityNew
import com.mellaro.aibot.util.SharedPreferencesUtil
import com.mellaro.aibot.utils.ActivityUtil
import com.mellaro.aibot.viewmodel.LoginViewModel

class MyFragment : Fragment(R.layout.fragment_my) {
    private lateinit var viewModel: LoginViewModel
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The ViewModel is scoped to this fragment, not to the hosting activity.
        viewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        val tvName = view.findViewById<TextView>(R.id.tvNameValue)
        val tvPhone = view.findViewById<TextView>(R.id.tvPhoneValue)
        val llPhoneLayout = view.findViewById<View>(R.id.llPhoneLayout)
        val logoutButton = view.findViewById<TextView>(R.id.logoutButton)
        val cancelAccountLayout = view.findViewById<View>(R.id.layoutCancelAccount)
        val callSupportLayout = view.findViewById<View>(R.id.layoutCallSupport)
        val privatePolicyLayout = view.findViewById<View>(R.id.layoutPrivatePolicy)
        val feedbackLayout = view.findViewById<View>(R.id.layoutFeedback)
        feedbackLayout.setOnClickListener {
            requireActivity().startActivity(Intent(requireContext(), FeedbackActivity::class.java))
        }

        // Login state is read only here, and an empty stored token means logged out. Every
        // listener below captures this value, so a login or logout made elsewhere is not reflected
        // until the view is created again.
        val isLoggedIn = SharedPreferencesUtil.getToken(requireContext()).isNotEmpty()
        if(isLoggedIn) {
            logoutButton.text = "退出登录"
            tvName.text = SharedPreferencesUtil.getString(requireContext(), "saved_username", "")
            tvPhone.text = SharedPreferencesUtil.getString(requireContext(), "phoneNumber", "")
        } else {
            logoutButton.text = "登录"
            tvName.text = ""
            tvPhone.text = ""
        }
        logoutButton.visibility = if (isLoggedIn) View.VISIBLE else View.GONE

        tvName.setOnClickListener {
            // When logged in, tapping the name does nothing; it only leads to the login page when
            // logged out.
            if(!isLoggedIn) {
                requireActivity().startActivity(Intent(requireContext(), LoginActivityNew::class.java))
            }
        }
        logoutButton.setOnClickListener {
            // 清除本地登录状态
            if(isLoggedIn) {
                // The token must be read before the next line overwrites it with an empty string,
                // or logout would be sent with no token.
                viewModel.logout(SharedPreferencesUtil.getToken(requireContext()))
                SharedPreferencesUtil.saveToken(requireContext(), "")
                SharedPreferencesUtil.saveString(requireContext(), "saved_password", "")
            }
            // 跳转到登录页
            requireActivity().startActivity(Intent(requireContext(), LoginActivityNew::class.java))
            // Finishing the host removes it from the back stack, so pressing back on the login
            // page does not return here.
            requireActivity().finish()
        }

        cancelAccountLayout.setOnClickListener {
            requireActivity().startActivity(Intent(requireContext(), CancelAccountActivity::class.java))
        }

        callSupportLayout.setOnClickListener {
            // ACTION_DIAL only opens the dialer with the number filled in and does not place the
            // call, so no call permission is needed.
            val callIntent = Intent(Intent.ACTION_DIAL).apply {
                data = Uri.parse("tel:400-000-0000")
            }
            startActivity(callIntent)
        }

        privatePolicyLayout.setOnClickListener {
            // If the fragment is detached when the click arrives, context is null and nothing
            // opens.
            context?.let { ActivityUtil.openPrivacyPolicyUrl(it) }
        }

        // Visibility is set in both branches so the layout's default never decides what shows.
        if (Constant.isMellaroTest()) {
            // 如果是测试环境，则隐藏隐私政策和反馈和联系客服
            privatePolicyLayout.visibility = View.GONE
            feedbackLayout.visibility = View.GONE
            callSupportLayout.visibility = View.GONE
        } else {
            // 显示隐私政策和反馈和联系客服
            privatePolicyLayout.visibility = View.VISIBLE
            feedbackLayout.visibility = View.VISIBLE
            callSupportLayout.visibility = View.VISIBLE

        }
    }

}
