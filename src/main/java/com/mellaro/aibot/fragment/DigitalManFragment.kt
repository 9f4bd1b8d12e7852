/*
 * Runs a form screen that adds, updates, queries and deletes digital-man records through
 * DigitalManViewModel. Each button reads and trims the text fields it needs, checks that the
 * required ones are non-empty, and then calls the matching view-model method with the token read
 * from SharedPreferencesUtil at click time; otherwise it shows a toast. Results arrive later
 * through observed view-model properties and are shown as toasts: a fixed message when the
 * response code is 200, and the response message otherwise. Some text fields feed more than one
 * action, so one entry can serve several requests.
 */
package com.mellaro.aibot.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.mellaro.aibot.R
import com.mellaro.aibot.util.SharedPreferencesUtil
import com.mellaro.aibot.viewmodel.DigitalManViewModel

class DigitalManFragment : Fragment() {
    private lateinit var viewModel: DigitalManViewModel

    /**
     * All views are lateinit and assigned in onViewCreated, so touching them before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var etUserId: EditText
    private lateinit var etDigitalManId: EditText
    private lateinit var etRemark: EditText
    private lateinit var etBindStatus: EditText
    private lateinit var etId: EditText
    private lateinit var btnAddDigitalMan: Button
    private lateinit var btnUpdateDigitalMan: Button
    private lateinit var btnQueryDigitalMan: Button
    private lateinit var btnDeleteDigitalMan: Button

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_digital_man, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ViewModelProvider(this) scopes the view model to this fragment, so the same instance and
        // its pending results survive configuration changes.
        viewModel = ViewModelProvider(this).get(DigitalManViewModel::class.java)

        etUserId = view.findViewById(R.id.et_user_id)
        etDigitalManId = view.findViewById(R.id.et_digital_man_id)
        etRemark = view.findViewById(R.id.et_remark)
        etBindStatus = view.findViewById(R.id.et_bind_status)
        etId = view.findViewById(R.id.et_id)
        btnAddDigitalMan = view.findViewById(R.id.btn_add_digital_man)
        btnUpdateDigitalMan = view.findViewById(R.id.btn_update_digital_man)
        btnQueryDigitalMan = view.findViewById(R.id.btn_query_digital_man)
        btnDeleteDigitalMan = view.findViewById(R.id.btn_delete_digital_man)

        btnAddDigitalMan.setOnClickListener {
            val userId = etUserId.text.toString().trim()
            val digitalManId = etDigitalManId.text.toString().trim()
            val remark = etRemark.text.toString().trim()
            // Whitespace-only input trims to empty and is rejected, so all three fields need real
            // text. The user id, digital-man id and remark are the required fields here.
            if (userId.isNotEmpty() && digitalManId.isNotEmpty() && remark.isNotEmpty()) {
                viewModel.addDigitalMan(SharedPreferencesUtil.getToken(requireContext()), userId, digitalManId, remark)
            } else {
                Toast.makeText(requireContext(), "请填写完整新增数字人信息", Toast.LENGTH_SHORT).show()
            }
        }

        // Observers use viewLifecycleOwner, so they detach when the view is destroyed and are not
        // stacked up again when the view is recreated.
        viewModel.addDigitalManResult.observe(viewLifecycleOwner) { response ->
            if (response.code == 200) {
                Toast.makeText(requireContext(), "新增数字人成功", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(requireContext(), response.message, Toast.LENGTH_SHORT).show()
            }
        }

        btnUpdateDigitalMan.setOnClickListener {
            // Update keys on the record id field, not the user id, and shares the digital-man id
            // field with add and delete.
            val id = etId.text.toString().trim()
            val digitalManId = etDigitalManId.text.toString().trim()
            val bindStatus = etBindStatus.text.toString().trim()
            if (id.isNotEmpty() && digitalManId.isNotEmpty() && bindStatus.isNotEmpty()) {
                viewModel.updateDigitalMan(SharedPreferencesUtil.getToken(requireContext()), id, digitalManId, bindStatus)
            } else {
                Toast.makeText(requireContext(), "请填写完整更新数字人信息", Toast.LENGTH_SHORT).show()
            }
        }

        viewModel.updateDigitalManResult.observe(viewLifecycleOwner) { response ->
            if (response.code == 200) {
                Toast.makeText(requireContext(), "更新数字人成功", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(requireContext(), response.message, Toast.LENGTH_SHORT).show()
            }
        }

        btnQueryDigitalMan.setOnClickListener {
            val userId = etUserId.text.toString().trim()
            // The query sends only the user id, so only that field is required.
            if (userId.isNotEmpty()) {
                // The token is fetched on every click rather than cached, so a token saved after
                // the view was created is still used.
                viewModel.queryDigitalMan(SharedPreferencesUtil.getToken(requireContext()), userId)
            } else {
                Toast.makeText(requireContext(), "请填写完整查询数字人信息", Toast.LENGTH_SHORT).show()
            }
        }

        viewModel.queryDigitalManResult.observe(viewLifecycleOwner) { response ->
            if (response.code == 200) {
                Toast.makeText(requireContext(), "查询数字人成功", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(requireContext(), response.message, Toast.LENGTH_SHORT).show()
            }
        }

        btnDeleteDigitalMan.setOnClickListener {
            val id = etId.text.toString().trim()
            val digitalManId = etDigitalManId.text.toString().trim()
            // The condition is inverted compared with the other handlers, but the rule is the
            // same: both the record id and the digital-man id must be non-empty before the request
            // is sent.
            if (id.isEmpty() || digitalManId.isEmpty()) {
                Toast.makeText(requireContext(), "请填写完整删除数字人信息", Toast.LENGTH_SHORT).show()
            } else {
                viewModel.deleteDigitalMan(SharedPreferencesUtil.getToken(requireContext()), id, digitalManId)
            }
        }

        viewModel.deleteDigitalManResult.observe(viewLifecycleOwner) { response ->
            if (response.code == 200) {
                Toast.makeText(requireContext(), "删除数字人成功", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(requireContext(), response.message, Toast.LENGTH_SHORT).show()
            }
        }

        // No listener in this fragment starts a bind or unbind, so these two observers only show
        // results the view model publishes for them.
        viewModel.bindDigitalManResult.observe(viewLifecycleOwner) { response ->
            if (response.code == 200) {
                Toast.makeText(requireContext(), "绑定成功", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(requireContext(), response.message, Toast.LENGTH_SHORT).show()
            }
        }

        viewModel.unbindDigitalManResult.observe(viewLifecycleOwner) { response ->
            if (response.code == 200) {
                Toast.makeText(requireContext(), "解绑成功", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(requireContext(), response.message, Toast.LENGTH_SHORT).show()
            }
        }

        // Errors reported separately from response codes, such as a failed request, show their
        // message text directly with no code check.
        viewModel.error.observe(viewLifecycleOwner) { errorMessage ->
            Toast.makeText(requireContext(), errorMessage, Toast.LENGTH_SHORT).show()
        }
    }
}
