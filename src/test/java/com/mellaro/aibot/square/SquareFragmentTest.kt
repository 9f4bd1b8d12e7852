/*
 * Drives MainActivity's Square list against the test backend: listing a session's digital humans,
 * the login-expired case, binding an ID through the add dialog, and what tapping an item does for
 * non-members and members. Each test seeds state with newSession or a saved token before opening
 * the activity. It then polls with TestBackend.waitUntil, because loads and downloads finish off
 * the main thread. The member flag is reset after every test so it cannot carry into the next one.
 */
package com.mellaro.aibot.square

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayout
import com.mellaro.aibot.App
import com.mellaro.aibot.MainActivity
import com.mellaro.aibot.R
import com.mellaro.aibot.TestBackend
import com.mellaro.aibot.TestBackend.newSession
import com.mellaro.aibot.duix.activity.CallActivity
import com.mellaro.aibot.duix.dialog.LoadingDialog
import com.mellaro.aibot.util.SharedPreferencesUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** J8, J9, J10: the Square lists, binds and opens the user's digital humans. */
@RunWith(RobolectricTestRunner::class)
class SquareFragmentTest {

    @Before
    fun startBackend() {
        TestBackend.server
    }

    @After
    fun resetMember() {
        // TestBackend.member is shared across tests, and only the member test sets it to true.
        TestBackend.member = false
    }

    private fun openSquare(): Pair<Activity, RecyclerView> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        return activity to activity.findViewById(R.id.recyclerView)
    }

    /**
     * Only the newest toast is compared, so a later toast hides an earlier one that was never
     * waited for.
     */
    private fun waitToast(text: String) = TestBackend.waitUntil { ShadowToast.getTextOfLatestToast() == text }

    private fun RecyclerView.item(position: Int): View {
        // A view holder exists only once the adapter has data and layout has run, so this waits
        // instead of hitting a null while the list still loads.
        TestBackend.waitUntil { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun listShowsNameOrganizationAndThreeTags() {
        // The first ID has a name, an organization and three tags. The second has no organization,
        // so its description view is GONE, and it has two tags.
        newSession("dm1001", "dm1002")
        val (_, list) = openSquare()
        val first = list.item(0)
        assertEquals("王芳主任", first.text(R.id.nameTextView))
        assertEquals("社区健康服务中心", first.text(R.id.descTextView))
        val tags = first.findViewById<FlexboxLayout>(R.id.tagsFlow)
        // The tag TextViews are read in child order, so the test also checks the order of the
        // tags.
        assertEquals(listOf("健康咨询", "慢病管理", "用药提醒"), (0 until tags.childCount).map { (tags.getChildAt(it) as TextView).text })
        val second = list.item(1)
        assertEquals("小乐老师", second.text(R.id.nameTextView))
        assertEquals(View.GONE, second.findViewById<View>(R.id.descTextView).visibility)
        assertEquals(2, second.findViewById<FlexboxLayout>(R.id.tagsFlow).childCount)
    }

    @Test
    fun unknownTokenGivesLoginExpiredMessage() {
        // The backend does not know this token, so the list must stay empty and the login-expired
        // toast must show.
        SharedPreferencesUtil.saveToken(App.instance, "unknown-token")
        val (_, list) = openSquare()
        waitToast("登录已失效，请重新登录")
        assertEquals(0, list.adapter!!.itemCount)
    }

    @Test
    fun addDialogBindsAnIdAndRefusesAnEmptyOne() {
        newSession()
        val (activity, list) = openSquare()
        // The session has no IDs, so the empty-list toast comes first; waiting for it means the
        // initial load is done before any add.
        waitToast("暂无数字人，请先添加")

        // Opens the dialog from the title's right button, types the ID and taps the positive
        // button. The dialog must be dismissed in every case, including empty input.
        fun add(id: String) {
            activity.findViewById<View>(R.id.tv_title_right).performClick()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            dialog.findViewById<TextView>(R.id.et_digital_id)!!.text = id
            dialog.findViewById<View>(R.id.btn_positive)!!.performClick()
            assertTrue(!dialog.isShowing)
        }
        add("")
        // This is checked at once, with no wait, so the empty-ID toast is shown during the click
        // itself.
        assertEquals("请输入数字人ID", ShadowToast.getTextOfLatestToast())
        add("dm1003")
        waitToast("添加成功")
        assertEquals("李明律师", list.item(0).text(R.id.nameTextView))
        // An ID the backend rejects must leave the list at its single bound item.
        add("no-such-id")
        waitToast("添加失败")
        assertEquals(1, list.adapter!!.itemCount)
    }

    @Test
    fun notAMemberGetsTheServerMessageAndNoCall() {
        newSession("dm1001")
        val (activity, list) = openSquare()
        list.item(0).performClick()
        waitToast("您还不是会员，请先开通")
        // No activity was started, and no loading dialog was ever shown for a non-member.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(ShadowDialog.getShownDialogs().none { it is LoadingDialog })
    }

    @Test
    fun memberDownloadsModelAndConfigThenStartsTheCall() {
        TestBackend.member = true
        val session = newSession("dm1001")
        val (activity, list) = openSquare()
        list.item(0).performClick()

        // One main-looper task at a time, so every progress text the download threads post is seen.
        val texts = mutableListOf<String>()
        // Runs one main-looper task at a time, or sleeps 10 ms when the looper is idle, until an
        // activity start appears or 10 seconds pass. After each step, any new loading text is
        // recorded.
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 10_000
        while (shadowOf(activity).peekNextStartedActivity() == null) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            if (looper.isIdle) Thread.sleep(10) else looper.runOneTask()
            (ShadowDialog.getLatestDialog() as? LoadingDialog)?.findViewById<TextView>(R.id.tv_content)?.text?.toString()
                ?.takeIf { it != texts.lastOrNull() }?.let { texts += it }
        }
        assertTrue(texts.toString(), texts.any { it.startsWith("模型下载中(") })
        assertTrue(texts.toString(), "模型解压中(100%)" in texts && "配置解压中(100%)" in texts)
        // The loading dialog is closed by the time the call activity is started.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing)

        // Every URL extra is built on this base, for example base/models/dm1001.zip for modelPath.
        val base = System.getProperty("aibot.backend")
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(CallActivity::class.java.name, intent.component!!.className)
        assertEquals("$base/models/dm1001.zip", intent.getStringExtra("modelPath"))
        assertEquals("dm1001", intent.getStringExtra("digitalManId"))
        assertEquals("$base/images/dm1001_bg.png", intent.getStringExtra("bgUrl"))
        assertEquals("$base/share/dm1001", intent.getStringExtra("shareUrl"))
        assertEquals("王芳主任", intent.getStringExtra("botName"))
        // Waits until the backend has received a validity call for the session's user after the
        // call started.
        TestBackend.waitUntil { session.userId in TestBackend.server.validityCalls }

        // Both folders are there now: the second tap goes straight to the call.
        val dialogs = ShadowDialog.getShownDialogs().size
        // The second tap must start the call again without showing any new dialog, so the count of
        // shown dialogs stays the same.
        list.item(0).performClick()
        TestBackend.waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("dm1001", shadowOf(activity).nextStartedActivity.getStringExtra("digitalManId"))
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
    }
}
