/*
 * A RelativeLayout that inflates a layout holding a WebView, configures it, and turns Back presses
 * into WebView history navigation. Construction runs in a fixed order: initView must find the
 * WebView before initWebView configures it, and initKeyListener then hooks key events. On API 28
 * and up it hears unhandled key events through ViewCompat; below that it uses a plain
 * OnKeyListener. Both routes share handleBackKey, which consumes Back only while there is history
 * to go back to.
 */
package com.dalritro.pipi.wallpaper.base

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import com.dalritro.pipi.wallpaper.R
import unnamed.AppConfig

class SmartWebView<E> @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RelativeLayout(context, attrs), View.OnKeyListener, ViewCompat.OnUnhandledKeyEventListenerCompat {

    /**
     * Null until initView finds R.id.wb. If it stays null, every wrapper below does nothing.
     */
    var webView: WebView? = null

    /**
     * Order matters: if initWebView ran first, webView would still be null and ?.apply would skip
     * all setup.
     */
    init {
        initView()
        initWebView()
        initKeyListener()
    }

    private fun initKeyListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ViewCompat.addOnUnhandledKeyEventListener(this, this)
        } else {
            setOnKeyListener(this)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        webView?.apply {
            webViewClient = createWebViewClient()
            webChromeClient = createWebChromeClient()
            configureSettings(settings)
            // This is a static, process-wide switch, so it affects every WebView in the app, not
            // only this one.
            WebView.setWebContentsDebuggingEnabled(AppConfig.isDebug())
        }
    }

    private fun configureSettings(settings: WebSettings) {
        settings.apply {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            useWideViewPort = true
            loadWithOverviewMode = true
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
            loadsImagesAutomatically = true
            cacheMode = WebSettings.LOAD_DEFAULT
            setSupportMultipleWindows(true)
        }
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(
            R.layout.layout_smart_web_view, this
        )
        webView = findViewById(R.id.wb)
    }

    private fun handleBackKey(event: KeyEvent?): Boolean {
        // Any other key, or Back with no history, returns false so the event is not consumed.
        return if (event?.keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
            goBack()
            true
        } else {
            false
        }
    }

    private fun createWebViewClient() = WebViewClient()

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        return handleBackKey(event)
    }

    override fun onUnhandledKeyEvent(v: View, event: KeyEvent): Boolean {
        return handleBackKey(event)
    }

    private fun createWebChromeClient() = WebChromeClient()

    fun goBack() {
        webView?.goBack()
    }

    fun canGoBack(): Boolean {
        // Returns false when there is no WebView.
        return webView?.canGoBack() ?: false
    }

    fun loadUrl(url: String) {
        webView?.loadUrl(url)
    }

    @SuppressLint("JavascriptInterface")
    fun <T> addJavascriptInterface(any: Any, name: String) {
        webView?.addJavascriptInterface(any, name)
    }
}
