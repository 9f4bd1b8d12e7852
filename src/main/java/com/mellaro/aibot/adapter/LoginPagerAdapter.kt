package com.mellaro.aibot.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.mellaro.aibot.fragment.PasswordLoginFragment
import com.mellaro.aibot.fragment.VerifyCodeLoginFragment

/**
 * The two login pages, in the order of LoginActivityNew's tab titles: password, then code.
 */
class LoginPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> PasswordLoginFragment.getInstance()
        else -> VerifyCodeLoginFragment.getInstance()
    }
}
