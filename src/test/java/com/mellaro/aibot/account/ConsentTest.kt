/*
 * Checks the two consent dialogs on LoginActivityNew and the links to the agreement pages. Whether
 * the user agreed is read fresh from preferences through agreed each time it is needed. Because
 * preferences persist, a second login screen opened within the same test shows whether the stored
 * choice changed. press clicks a dialog button and then idles the looper, so dismissing one dialog
 * and showing the next are both committed before the next lookup by tag.
 */
package com.mellaro.aibot.account

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.mellaro.aibot.App
import com.mellaro.aibot.R
import com.mellaro.aibot.activity.LoginActivityNew
import com.mellaro.aibot.activity.WebViewActivity
import com.mellaro.aibot.util.SharedPreferencesUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** J2: the consent dialogs on the login screen and the agreement links. */
@RunWith(RobolectricTestRunner::class)
class ConsentTest {
    /**
     * This is a getter, not a stored value, so each read sees the current preference.
     */
    private val agreed get() = SharedPreferencesUtil.getBoolean(App.instance, "agree_app_policy", false)

    /**
     * Every call builds a new login screen. Only preferences carry over between them.
     */
    private fun open() = Robolectric.buildActivity(LoginActivityNew::class.java).setup().get()

    private fun LoginActivityNew.dialog(tag: String) =
        supportFragmentManager.findFragmentByTag(tag) as DialogFragment?

    /** Clicks a button of the dialog shown under [tag] and lets the fragment transactions run. */
    private fun LoginActivityNew.press(tag: String, button: Int) {
        dialog(tag)!!.requireView().findViewById<View>(button).performClick()
        // Without idling, the dismiss and show transactions would still be pending, and
        // findFragmentByTag would return stale results.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun dialogShowsUntilAgreed() {
        val first = open()
        val dialog = first.dialog("RegisterAgreeDialogFragment")!!
        assertTrue(dialog.requireDialog().isShowing)
        assertEquals("欢迎使用 数字人", dialog.requireView().findViewById<TextView>(R.id.tv_title).text.toString())
        // While consent is not stored, a second screen opens with the first dialog as well.
        assertNotNull(open().dialog("RegisterAgreeDialogFragment"))

        // Disagree, then agree on the second dialog: back to the first one, still not agreed.
        first.press("RegisterAgreeDialogFragment", R.id.btn_disagree)
        // Disagreeing swaps the first dialog for the second one.
        assertNull(first.dialog("RegisterAgreeDialogFragment"))
        first.press("RegisterAgreeAgainDialogFragment", R.id.btn_agree)
        assertNull(first.dialog("RegisterAgreeAgainDialogFragment"))
        // Agreeing on the second dialog only returns to the first one. Nothing is stored yet.
        assertFalse(agreed)
        first.press("RegisterAgreeDialogFragment", R.id.btn_agree)
        assertNull(first.dialog("RegisterAgreeDialogFragment"))
        assertTrue(agreed)
        assertFalse(first.isFinishing)
        // Once consent is stored, a newly opened screen shows no dialog.
        assertNull(open().dialog("RegisterAgreeDialogFragment"))
    }

    @Test
    fun disagreeTwiceClosesTheScreen() {
        val activity = open()
        // Disagreeing on both dialogs in turn closes the screen without storing consent.
        activity.press("RegisterAgreeDialogFragment", R.id.btn_disagree)
        activity.press("RegisterAgreeAgainDialogFragment", R.id.btn_disagree)
        assertTrue(activity.isFinishing)
        assertFalse(agreed)
    }

    @Test
    fun linksOpenTheDigitalHumanPages() {
        val user = "https://app.example/assets/user_service_agreement_digital_human.html"
        val privacy = "https://app.example/assets/privacy_policy_digital_human.html"
        val activity = open()
        val text = activity.dialog("RegisterAgreeDialogFragment")!!.requireView().findViewById<TextView>(R.id.tv_agreement)
        val spanned = text.text as Spanned
        // Sorting by span start keeps the list in text order, whatever order getSpans returns.
        val links = spanned.getSpans(0, spanned.length, ClickableSpan::class.java).sortedBy { spanned.getSpanStart(it) }
        assertEquals(listOf("《用户服务协议》", "《隐私政策》"),
            links.map { spanned.subSequence(spanned.getSpanStart(it), spanned.getSpanEnd(it)).toString() })
        // Calling each span's onClick directly starts the same activity that a tap on the link
        // would.
        links.forEach { it.onClick(text) }
        activity.findViewById<View>(R.id.tv_user_agreement).performClick()
        activity.findViewById<View>(R.id.tv_privacy_policy).performClick()

        // Started activities come back newest first.
        val opened = (1..4).map { shadowOf(activity).nextStartedActivity }.reversed()
        // After reversal the order is the two span links, then the two views on the screen. Each
        // pair is the user agreement first, then the privacy policy.
        assertEquals(listOf(user, privacy, user, privacy), opened.map { it.getStringExtra("url") })
        assertTrue(opened.all { it.component!!.className == WebViewActivity::class.java.name })
        // The privacy intent from the dialog's link is fed to WebViewActivity, which must load
        // exactly its url extra.
        val page = Robolectric.buildActivity(WebViewActivity::class.java, opened[1]).setup().get()
        assertEquals(privacy, shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }
}
