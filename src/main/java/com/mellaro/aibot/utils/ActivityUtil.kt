/*
 * Opens one of two legal pages, the user service agreement or the privacy policy, in
 * WebViewActivity. The channel checks in Constant decide which variant of each page loads. Both
 * methods choose the variant by the same rule, so a change to that rule has to be made in both.
 */
package com.mellaro.aibot.utils

import android.content.Context
import android.content.Intent
import com.mellaro.aibot.Constant
import com.mellaro.aibot.activity.WebViewActivity

object ActivityUtil {

    fun openUserServiceUrl(context: Context) {
        val intent = Intent(context, WebViewActivity::class.java)
        // Baimgpt is checked first and wins. The AI helper channel, or any channel that is not
        // digital human, gets the default page. So a channel that is both AI helper and digital
        // human still gets the default page.
        val url = if (Constant.isBaimgptChannel()) {
            "https://app.example/assets/user_service_agreement_baimgpt.html"
        } else if (Constant.isAIHelperChannel() || !Constant.isDigitalHumanChannel()) {
            "https://app.example/assets/user_service_agreement.html"
        } else {
            "https://app.example/assets/user_service_agreement_digital_human.html"
        }
        // The chosen address is passed to the activity under the extra key "url".
        intent.putExtra("url", url)
        context.startActivity(intent)
    }

    fun openPrivacyPolicyUrl(context: Context) {
        val intent = Intent(context, WebViewActivity::class.java)
        // Same channel order as openUserServiceUrl, applied to the privacy policy pages.
        val url = if (Constant.isBaimgptChannel()) {
            "https://app.example/assets/privacy_policy_baimgpt.html"
        } else if (Constant.isAIHelperChannel() || !Constant.isDigitalHumanChannel()) {
            "https://app.example/assets/privacy_policy.html"
        } else {
            "https://app.example/assets/privacy_policy_digital_human.html"
        }
        intent.putExtra("url", url)
        context.startActivity(intent)
    }
}
