/*
 * Helpers for showing Markdown in a TextView through the Markwon library. The file also holds a
 * private helper that downloads an image over HTTP and turns it into a Drawable.
 */
package com.mellaro.aibot.utils

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.StrictMode
import android.widget.TextView
import io.noties.markwon.Markwon
import java.net.HttpURLConnection
import java.net.URL

object MarkdownUtil {

    fun setText(textView: TextView, markdown: String) {
        // A new Markwon instance is built on every call, from the TextView's own context, and then
        // renders the Markdown string into that view.
        val markwon = Markwon.create(textView.context)
        markwon.setMarkdown(textView, markdown)
    }

    /**
     * Downloads the image at the given url and wraps it in a Drawable
     */
    private fun drawableFromUrl(url: String): Drawable {
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())
        // The image is fetched with a plain HttpURLConnection and decoded straight from its input
        // stream.
        val input = URL(url).openConnection() as HttpURLConnection
        input.connect()
        val bitmap = BitmapFactory.decodeStream(input.inputStream)
        return BitmapDrawable(bitmap)
    }
}
