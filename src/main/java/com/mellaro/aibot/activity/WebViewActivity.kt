package com.mellaro.aibot.activity

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.mellaro.aibot.R

/**
 * Shows a web page (user agreement, privacy policy) given by the "url" extra.
 */
class WebViewActivity : AppCompatActivity() {
    private lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        findViewById<View>(R.id.ib_back).setOnClickListener { finish() }
        webView = findViewById(R.id.webView)
        // Links inside the page open here rather than in an outside browser; the page's own
        // title becomes the screen title once it has loaded.
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                tvTitle.text = view.title
            }
        }
        webView.loadUrl(intent.getStringExtra("url") ?: "")
    }

    /** Back steps through pages opened inside the view before leaving the screen. */
    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }
}
