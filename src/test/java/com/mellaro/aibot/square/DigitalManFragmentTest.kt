/*
 * Hosts DigitalManFragment in a bare AppCompatActivity and checks its four buttons and the view
 * model's unbind against TestBackend's server, each judged by the toast it leads to. With empty
 * fields, each button toasts its own missing-fields message. With a fresh session's user id,
 * dm1001 and a remark, add, query, update and delete then succeed in that order. Update and delete
 * use the record id that the query returned.
 */
package com.mellaro.aibot.square

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.mellaro.aibot.R
import com.mellaro.aibot.TestBackend
import com.mellaro.aibot.TestBackend.newSession
import com.mellaro.aibot.account.Accounts.awaitToast
import com.mellaro.aibot.account.Accounts.type
import com.mellaro.aibot.fragment.DigitalManFragment
import com.mellaro.aibot.viewmodel.DigitalManViewModel
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** J18: the admin screen, hosted in an activity, checks its fields and sends each call to the server. */
@RunWith(RobolectricTestRunner::class)
class DigitalManFragmentTest {

    private lateinit var fragment: DigitalManFragment

    @Before
    fun host() {
        // Reads the server so it exists before the fragment is created.
        TestBackend.server
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        fragment = DigitalManFragment()
        // commitNow attaches the fragment at once, so requireView works as soon as host returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    }

    /**
     * Clicks the button and returns the toast text that awaitToast reports for it.
     */
    private fun click(button: Int) = awaitToast { fragment.requireView().findViewById<View>(button).performClick() }

    private fun type(field: Int, text: String) = fragment.requireView().type(field, text)

    @Test
    fun eachButtonNeedsItsFieldsThenSucceedsWithTheSession() {
        assertEquals("请填写完整新增数字人信息", click(R.id.btn_add_digital_man))
        assertEquals("请填写完整更新数字人信息", click(R.id.btn_update_digital_man))
        assertEquals("请填写完整查询数字人信息", click(R.id.btn_query_digital_man))
        assertEquals("请填写完整删除数字人信息", click(R.id.btn_delete_digital_man))

        // newSession with no ids gives a user with nothing bound, so this add makes the first
        // binding.
        val session = newSession()
        type(R.id.et_user_id, session.userId)
        type(R.id.et_digital_man_id, "dm1001")
        type(R.id.et_remark, "备注")
        assertEquals("新增数字人成功", click(R.id.btn_add_digital_man))

        // The query needs the user id alone.
        type(R.id.et_digital_man_id, "")
        assertEquals("查询数字人成功", click(R.id.btn_query_digital_man))
        // The query result must hold exactly the one binding just added; its id is what update and
        // delete need.
        val binding = ViewModelProvider(fragment)[DigitalManViewModel::class.java].queryDigitalManResult.value!!.data.single()
        assertEquals("dm1001", binding.digitalManId)

        type(R.id.et_digital_man_id, "dm1001")

        type(R.id.et_id, "${binding.id}")
        // Bind status 2 is typed as is; the test only checks that the server accepts it.
        type(R.id.et_bind_status, "2")
        assertEquals("更新数字人成功", click(R.id.btn_update_digital_man))
        assertEquals("删除数字人成功", click(R.id.btn_delete_digital_man))
    }

    @Test
    fun unbindPostsItsResult() {
        val session = newSession("dm1002")
        val viewModel = ViewModelProvider(fragment)[DigitalManViewModel::class.java]
        fun unbind() = awaitToast { viewModel.unbindDigitalMan(session.accessToken, session.userId, "dm1002") }
        assertEquals("解绑成功", unbind())
        // A second unbind of the same human is refused, so the result carries the server's error
        // text instead of success.
        assertEquals("未添加该数字人", unbind())
    }
}
