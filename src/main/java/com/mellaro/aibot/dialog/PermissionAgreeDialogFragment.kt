/*
 * Shows a centered dialog that can be dismissed, with body text taken from the "content" argument
 * that newInstance stores, and reports the user's choice through two optional callbacks.
 * onCreateView inflates the binding and onViewCreated fills in the text and wires both buttons.
 * onStart runs once the dialog exists and styles its window. Each button runs its callback, if one
 * is set, and then dismisses the dialog, so callers should assign the callbacks before showing it.
 */
package com.mellaro.aibot.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.mellaro.aibot.databinding.DialogPermissionApplyInfoBinding
import com.mellaro.aibot.duix.util.DisplayUtils

/**
 *权限申请弹窗
 */
class PermissionAgreeDialogFragment : DialogFragment() {
    /**
     * Read from the arguments on first use in onViewCreated; if the argument is missing, the text
     * is an empty string.
     */
    private  val content : String by lazy {
        arguments?.getString("content") ?: ""
    }

    private lateinit var binding: DialogPermissionApplyInfoBinding
    var onClickDisAgree: (() -> Unit)? = null//拒绝按钮点击事件处理
    var onClickAgree: (() -> Unit)? = null//同意按钮点击事件处理
    /**
     * JvmName gives this function its own JVM name so it does not clash with the setter generated
     * for the onClickAgree property.
     */
    @JvmName("onClickAgreeSetter") fun setOnClickAgree(l: () -> Unit) { onClickAgree = l }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogPermissionApplyInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // 设置弹窗背景透明
        dialog?.apply {
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            // 设置点击外围空白处可关闭
            setCanceledOnTouchOutside(true)
            // 设置可返回键取消
            setCancelable(true)
        }
        val dialogWindow: Window? = dialog?.window
        dialogWindow?.let {
            // The width is 80% of the screen width, truncated to an int: for example, 1080 px
            // gives 864 px. The height follows the content.
            val width = (DisplayUtils.getScreenWidth(context) * 0.8f).toInt()
            it.setLayout(
                width,
                WindowManager.LayoutParams.WRAP_CONTENT
            )

            val lp: WindowManager.LayoutParams = it.attributes
            lp.gravity = Gravity.CENTER
            it.attributes = lp
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {

            btnDisagree.setOnClickListener {
                onClickDisAgree?.invoke()
                dismiss()
            }

            btnAgree.setOnClickListener {
                onClickAgree?.invoke()
                dismiss()
            }

            tvContent.text = content
        }
    }

    companion object {
        fun newInstance(content: String) = PermissionAgreeDialogFragment().apply {
            arguments = Bundle().apply {
                putString("content", content)
            }
        }
    }
}
