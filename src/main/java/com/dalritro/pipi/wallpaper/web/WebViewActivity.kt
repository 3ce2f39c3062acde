/*
 * Opens the video ringtone URL from AppStateManager's ringtone config in a full-page WebView with
 * JavaScript turned on.
 */
package com.dalritro.pipi.wallpaper.web

import android.content.Context
import android.content.Intent
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import unnamed.AppStateManager

/** 视频铃声页：打开启动时下发的视频铃声地址 */
class WebViewActivity : BaseActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, WebViewActivity::class.java))
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_web_view

    override fun initViews() {
        findViewById<WebView>(R.id.webView).apply {
            settings.javaScriptEnabled = true
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to an outside browser.
            webViewClient = WebViewClient()
            loadUrl(AppStateManager.ringtoneConfig.videoRingtoneUrl ?: "")
        }
    }
}
