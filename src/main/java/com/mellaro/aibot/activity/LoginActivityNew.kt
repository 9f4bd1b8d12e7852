/*
 * Shows a login screen whose two tabs come from LoginPagerAdapter in a ViewPager2, with links to
 * the user agreement and privacy policy and an agreement checkbox exposed through
 * isAgreementChecked. On creation, if the stored agree_app_policy flag is false, a consent dialog
 * appears. Declining it opens a second dialog whose decline finishes the activity and whose agree
 * reopens the first. Only agreeing in the first dialog saves the flag, so the dialogs return on
 * every creation until then.
 */
package com.mellaro.aibot.activity

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.mellaro.aibot.R
import com.mellaro.aibot.adapter.LoginPagerAdapter
import com.mellaro.aibot.dialog.RegisterAgreeAgainDialogFragment
import com.mellaro.aibot.dialog.RegisterAgreeDialogFragment
import com.mellaro.aibot.util.SharedPreferencesUtil
import com.mellaro.aibot.utils.ActivityUtil

class LoginActivityNew : AppCompatActivity() {

    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager2
    private var cbAgree: CheckBox? = null
    /**
     * TabLayoutMediator indexes this by page position, so the titles must match
     * LoginPagerAdapter's page order, and an adapter with more than two pages would read past the
     * array.
     */
    private val tabTitles = arrayOf("密码登录", "验证码登录")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_new)
        initViews()
        setupViewPager()

        // The false default makes a first launch, with nothing stored, show the consent dialog.
        val agreeAppPolicy =
            SharedPreferencesUtil.getBoolean(this, "agree_app_policy", false)
        if (!agreeAppPolicy) {
            // A dialog restored after recreation has lost its callbacks, so it is replaced.
            listOf("RegisterAgreeDialogFragment", "RegisterAgreeAgainDialogFragment")
                .forEach { (supportFragmentManager.findFragmentByTag(it) as? DialogFragment)?.dismiss() }
            showRegisterAgreeDialog()
        }
    }

    /**
     * Its tag matches the one dismissed in onCreate, which is how a restored copy is found and
     * replaced.
     */
    private fun showRegisterAgreeDialog() {
        val dialog = RegisterAgreeDialogFragment()
        dialog.setOnClickDisAgree {
            showRegisterAgreeAgainDialog()
        }
        // This is the only place the flag is written true; once saved, later launches skip the
        // dialogs.
        dialog.setOnClickAgree {
            SharedPreferencesUtil.saveBoolean(
                this@LoginActivityNew,
                "agree_app_policy",
                true
            )
        }
        dialog.show(supportFragmentManager, "RegisterAgreeDialogFragment")
    }

    private fun showRegisterAgreeAgainDialog() {
        val dialog = RegisterAgreeAgainDialogFragment()
        // Declining twice closes the login screen.
        dialog.setOnClickDisAgree {
            finish()
        }
        // Agreeing here does not save the flag; it loops back to the first dialog, which must be
        // agreed to.
        dialog.setOnClickAgree {
            showRegisterAgreeDialog()
        }
        dialog.show(supportFragmentManager, "RegisterAgreeAgainDialogFragment")
    }

    private fun initViews() {
        tabLayout = findViewById(R.id.tab_layout)
        viewPager = findViewById(R.id.view_pager)
        // Held as nullable; isAgreementChecked treats a missing view the same as an unchecked box.
        cbAgree = findViewById(R.id.cb_agree)

        findViewById<View>(R.id.ib_back).setOnClickListener {
            finish()
        }

        val tvUserAgreement = findViewById<TextView>(R.id.tv_user_agreement)
        val tvPrivacyPolicy = findViewById<TextView>(R.id.tv_privacy_policy)

        tvUserAgreement.setOnClickListener {
            ActivityUtil.openUserServiceUrl(this)
        }

        tvPrivacyPolicy.setOnClickListener {
            ActivityUtil.openPrivacyPolicyUrl(this)
        }
    }

    private fun setupViewPager() {
        val adapter = LoginPagerAdapter(this)
        viewPager.adapter = adapter

        // attach() needs viewPager.adapter already set, which is why the adapter is assigned
        // first; the mediator takes its tab count from the adapter.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = tabTitles[position]
        }.attach()
    }

    /**
     * Returns true only when the checkbox exists and is checked.
     */
    fun isAgreementChecked(): Boolean {
        return cbAgree?.isChecked == true
    }
}
