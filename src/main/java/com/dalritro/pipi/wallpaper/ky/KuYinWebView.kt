/*
 * Wraps an inflated WebView that runs JavaScript with DOM storage, accepts all cookies including
 * third-party ones, and has a transparent background. The init block must inflate first, because
 * setupWebView and the key handling both work on the inflated mWebView. A back key press steps
 * back through the page history while any exists and is otherwise left to the host.
 */
package com.dalritro.pipi.wallpaper.ky

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import androidx.annotation.NonNull
import androidx.core.view.ViewCompat
import com.dalritro.pipi.wallpaper.R
import kotlinx.android.synthetic.main.layout_kuyin_web_view.view.*
import unnamed.AppConfig
import unnamed.StringDecryptor

class KuYinWebView<E> @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RelativeLayout(context, attrs), View.OnKeyListener,
    ViewCompat.OnUnhandledKeyEventListenerCompat {

    init {
        inflateLayout()
        setupWebView()
        setupKeyListener()
    }

    private fun setupWebView() {
        // The transparent colour together with zero background alpha lets whatever is behind this
        // layout show through the page.
        mWebView.setBackgroundColor(0)
        mWebView.background.alpha = 0
        mWebView.webViewClient = createWebViewClient()
        mWebView.webChromeClient = createChromeClient()
        // The value 100 makes the page start at 100 percent scale.
        mWebView.setInitialScale(100)
        mWebView.settings.configureSettings()
        val manager = CookieManager.getInstance()
        manager.setAcceptCookie(true)
        manager.setAcceptThirdPartyCookies(mWebView, true)
        mWebView.requestFocus()
        // This switch is process-wide, so it applies to every WebView in the app.
        WebView.setWebContentsDebuggingEnabled(AppConfig.isDebug())
    }

    private fun WebSettings.configureSettings(){
        javaScriptEnabled = true
        useWideViewPort = true
        loadWithOverviewMode = true
        domStorageEnabled = true
        setSupportMultipleWindows(true)
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.layout_kuyin_web_view, this)
    }

    private fun createChromeClient() = WebChromeClient()

    private fun createWebViewClient() = WebViewClient()

    private fun setupKeyListener() {
        // From Android P the unhandled-key callback is used. Older versions fall back to a plain
        // key listener on this view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ViewCompat.addOnUnhandledKeyEventListener(this, this)
        } else {
            setOnKeyListener(this)
        }
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?) = handleBackKey(event)

    override fun onUnhandledKeyEvent(v: View, event: KeyEvent) = handleBackKey(event)

    private fun handleBackKey(event: KeyEvent?): Boolean {
        // Only the back key-down is consumed, and only while there is history. The key-up and a
        // back press on the first page return false.
        if (event?.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN && canGoBack()) {
            goBack()
            return true
        }
        return false
    }

    fun goBack() {
        mWebView?.goBack()
    }

    fun canGoBack(): Boolean {
        return mWebView?.canGoBack() ?: false
    }

    fun loadUrl(url: String) {
        // The URL itself is sent as the value of one extra request header.
        val header = hashMapOf(StringDecryptor.decrypt("") to url)
        mWebView?.loadUrl(url, header)
    }

    @SuppressLint("JavascriptInterface")
    fun <T> addJavascriptInterface2(@NonNull value: Any, @NonNull interfaceName: String) {
        mWebView.addJavascriptInterface(value, interfaceName)
    }


}
