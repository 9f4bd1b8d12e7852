/*
 * Shows short text messages as a custom toast fixed near the bottom of the screen. Every public
 * showToast hands its work to the UI thread through ThreadHelper, where the private show builds a
 * fresh CustomToast. A weak reference to the last toast lets each new message cancel the previous
 * one first, so only the newest message stays visible.
 */
package com.mellaro.aibot.utils

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.mellaro.aibot.App
import com.mellaro.aibot.R
import java.lang.ref.WeakReference
import kotlin.jvm.JvmStatic

object ToastUtils {

    /**
     * Holds only the most recent toast, so the next show can cancel it without keeping it alive.
     */
    private var sWeakToast: WeakReference<CustomToast>? = null

    @JvmStatic
    fun showToast(strId: Int) {
        // The string is looked up on the UI thread, then goes through the text overload, which
        // posts to the UI thread a second time.
        ThreadHelper.getInstance().runOnUiThread { showToast(App.instance.getString(strId)) }
    }

    @JvmStatic
    fun showToast(text: CharSequence?) {
        // Null or empty text shows nothing.
        if (text.isNullOrEmpty()) {
            return
        }
        ThreadHelper.getInstance().runOnUiThread { show(text) }
    }

    @JvmStatic
    fun showToast(text: CharSequence?, delay: Long) {
        if (text.isNullOrEmpty()) {
            return
        }
        // The text is checked at call time, and the toast appears after the given delay.
        ThreadHelper.getInstance().runOnUiPostDelayed({ show(text) }, delay)
    }

    class CustomToast(context: Context) {
        /**
         * The toast sits 95dp above the bottom edge. At density 2.0 that is 95 × 2.0 + 0.5 =
         * 190.5, which truncates to 190 px.
         */
        private val offset_bottom = dp2px(context, 95f)
        private var mToast: Toast? = null
        private var mToastView: View? = null

        init {
            val toast = Toast(context)
            toast.setGravity(Gravity.BOTTOM, 0, offset_bottom)
            mToast = toast
        }

        fun setToastView(context: Context, text: CharSequence) {
            val toast = mToast ?: return
            mToastView = toast.view
            // A toast built with its constructor has no view, so the custom layout is inflated and
            // attached here.
            if (mToastView == null) {
                mToastView = LayoutInflater.from(context)
                    .inflate(R.layout.vmt_toast_layout, null)
                mToast?.view = mToastView
            }
            // If the layout lacks this id, msg is null and the text is simply not set.
            val msg: TextView? = mToastView?.findViewById(R.id.tv_toast_text)
            msg?.text = text
        }

        fun show() {
            mToast?.show()
        }

        fun cancel() {
            // Clearing both fields makes a cancelled instance inert, so a later show() on it does
            // nothing.
            mToastView = null
            if (mToast != null) {
                mToast!!.cancel()
                mToast = null
            }
        }
    }

    /**
     * Any exception is swallowed, so a failure just means no toast appears.
     */
    private fun show(text: CharSequence) {
        try {
            if (sWeakToast != null) {
                val oldToast = sWeakToast!!.get()
                oldToast?.cancel()
                sWeakToast = null
            }
            // The application context keeps the toast from holding on to an activity.
            val context = App.instance.applicationContext
            val toast = CustomToast(context)
            sWeakToast = WeakReference(toast)
            toast.setToastView(context, text)
            toast.show()

        } catch (ex: Exception) {
        }
    }

    /**
     * 根据手机分辨率从dp的单位转成px
     */
    fun dp2px(context: Context, dpValue: Float): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 95dp at density
        // 2.75 gives 261.25 + 0.5 = 261.75, which becomes 261.
        val scale: Float = context.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }
}
