/*
 * Shows a centered confirmation dialog that does not close on an outside tap or on Back, so the
 * user must answer with one of its two buttons. The binding is inflated in onCreateView, the
 * buttons are wired in onViewCreated, and the window is styled in onStart once the dialog exists.
 * Each button runs its optional callback, if set, and then dismisses the dialog.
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
import com.mellaro.aibot.databinding.DialogRegisterAgreeAgainBinding
import com.mellaro.aibot.duix.util.DisplayUtils

/**
 *同意弹窗--再次确认
 */
class RegisterAgreeAgainDialogFragment : DialogFragment() {
    private lateinit var binding: DialogRegisterAgreeAgainBinding
    var onClickDisAgree: (() -> Unit)? = null//拒绝按钮点击事件处理
    /**
     * Both setters carry JvmName so that on the JVM they do not clash with the setters generated
     * for the var properties of the same names.
     */
    @JvmName("onClickDisAgreeSetter") fun setOnClickDisAgree(l: () -> Unit) { onClickDisAgree = l }
    var onClickAgree: (() -> Unit)? = null//同意按钮点击事件处理
    @JvmName("onClickAgreeSetter") fun setOnClickAgree(l: () -> Unit) { onClickAgree = l }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogRegisterAgreeAgainBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // 设置弹窗背景透明
        dialog?.apply {
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            // 设置点击外围空白处不可关闭
            setCanceledOnTouchOutside(false)
            // 设置返回键不可取消
            setCancelable(false)
        }
        val dialogWindow: Window? = dialog?.window
        dialogWindow?.let {
            // The width is 80% of the screen width, truncated to an int: for example, 1440 px
            // gives 1152 px. The height wraps the content.
            val width = (DisplayUtils.getScreenWidth(context) * 0.8f).toInt()
            it.setLayout(
                width,
                WindowManager.LayoutParams.WRAP_CONTENT
            )

            val lp: WindowManager.LayoutParams = it.attributes
            lp.gravity = Gravity.CENTER
            // The attributes are assigned back so that the gravity change reaches the window.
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

        }
    }
}
