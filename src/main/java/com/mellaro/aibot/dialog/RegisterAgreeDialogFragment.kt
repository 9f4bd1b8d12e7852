/*
 * Shows the agreement dialog. It has a title built from the app name, and a body text in which two
 * bracketed agreement titles become green tappable links without underline. It also has agree and
 * disagree buttons. Back and outside taps do not close it, so only a button dismisses it.
 * onViewCreated wires the buttons and then calls setupClickableText, which builds a
 * SpannableString from R.string.agreement_text, attaches one ClickableSpan per title and gives the
 * result to tv_agreement. Tapping a link opens a page through ActivityUtil and leaves the dialog
 * open.
 */
package com.mellaro.aibot.dialog

import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.os.Bundle
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.mellaro.aibot.R
import com.mellaro.aibot.databinding.DialogRegisterAgreeBinding
import com.mellaro.aibot.duix.util.DisplayUtils
import com.mellaro.aibot.utils.ActivityUtil

/**
 *同意弹窗--用户服务协议与隐私政策
 */
class RegisterAgreeDialogFragment : DialogFragment() {
    private lateinit var binding: DialogRegisterAgreeBinding
    var onClickDisAgree: (() -> Unit)? = null//拒绝按钮点击事件处理
    @JvmName("onClickDisAgreeSetter") fun setOnClickDisAgree(l: () -> Unit) { onClickDisAgree = l }
    var onClickAgree: (() -> Unit)? = null//同意按钮点击事件处理
    @JvmName("onClickAgreeSetter") fun setOnClickAgree(l: () -> Unit) { onClickAgree = l }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogRegisterAgreeBinding.inflate(inflater, container, false)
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
            // The width is 80% of the screen width, truncated to an int: for example, 720 px gives
            // 576 px.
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
            // 设置标题文本
            tvTitle.text = "欢迎使用 ${getString(R.string.app_name)}"

            btnDisagree.setOnClickListener {
                onClickDisAgree?.invoke()
                dismiss()
            }

            btnAgree.setOnClickListener {
                onClickAgree?.invoke()
                dismiss()
            }
        }
        
        // 设置协议文本的点击事件
        setupClickableText(binding.root)
    }
    
    /**
     * Precondition: agreement_text must contain each bracketed title exactly as written, because
     * indexOf returns -1 when the title is absent and the span range would then start at -1. If a
     * title appears twice, only its first occurrence becomes a link.
     */
    private fun setupClickableText(view: View) {
        val textView = view.findViewById<TextView>(R.id.tv_agreement)
        val text = getString(R.string.agreement_text)
        val spannableString = SpannableString(text)
        
        // 设置用户服务协议点击事件
        val userProtocolStart = text.indexOf("《用户服务协议》")
        // The end index is exclusive. This title is 8 characters long, so a title found at index
        // 10 covers indexes 10 up to 18.
        val userProtocolEnd = userProtocolStart + "《用户服务协议》".length
        
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // context is null once the fragment is detached, and in that case the tap does
                // nothing.
                context?.let { 
                    ActivityUtil.openUserServiceUrl(it)
                }
            }
            
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Overrides the default link look, using the green color from resources with no
                // underline.
                ds.color = ContextCompat.getColor(requireContext(), R.color.green_link)
                ds.isUnderlineText = false
            }
        }, userProtocolStart, userProtocolEnd, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
        
        // 设置隐私政策点击事件
        val privacyPolicyStart = text.indexOf("《隐私政策》")
        // This title is 6 characters long, so a title found at index 30 covers indexes 30 up to
        // 36.
        val privacyPolicyEnd = privacyPolicyStart + "《隐私政策》".length
        
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                context?.let { 
                    ActivityUtil.openPrivacyPolicyUrl(it)
                }
            }
            
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(requireContext(), R.color.green_link)
                ds.isUnderlineText = false
            }
        }, privacyPolicyStart, privacyPolicyEnd, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
        
        textView.text = spannableString
        // LinkMovementMethod routes touch events to the ClickableSpans; without it, taps on the
        // link text do nothing.
        textView.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight hides the background that the TextView would otherwise draw
        // behind a pressed link.
        textView.highlightColor = android.graphics.Color.TRANSPARENT
    }
}
