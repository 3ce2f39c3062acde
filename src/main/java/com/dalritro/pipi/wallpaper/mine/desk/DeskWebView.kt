/*
 * Hosts a WebView, inflated from a layout into this FrameLayout, and sets it up for JavaScript
 * pages that may open popup windows. It loads a start address that the debug flag picks. The host
 * builds the view, then calls setupWebView once. That call stores the listener, applies the
 * settings, installs the clients and a JavaScript bridge, and starts the first load. Popups become
 * extra WebViews added to this same frame and are removed when the page closes them.
 * goBackIfPossible lets the host send a back press into the page history.
 */
package com.dalritro.pipi.wallpaper.mine.desk

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalritro.pipi.wallpaper.R
import unnamed.AppConfig
import unnamed.DefaultWebViewClient
import unnamed.JsBridge
import unnamed.NavigationListener

class DeskWebView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private var callback: NavigationListener? = null
    /**
     * Resolved once at construction. The debug flag picks which decrypted address serves both the
     * first load and the retry from the no-network overlay.
     */
    private val homeUrl: String = if (AppConfig.isDebug()) {
        unnamed.StringDecryptor.decrypt("")
    } else {
        unnamed.StringDecryptor.decrypt("")
    }

    init {
        addWebViewLayout()
    }

    private fun addWebViewLayout() {
        // Inflating with a null parent ignores the XML root's layout params, so addView attaches
        // it with the FrameLayout defaults.
        val webViewView = LayoutInflater.from(context).inflate(R.layout.layout_wallpaper_web_view, null)
        addView(webViewView)
    }

    private fun closeActivity() {
        val activity = this.context as Activity
        activity.finish()
    }

    /**
     * The main WebView and each popup WebView all use these settings, so they behave alike.
     * Multiple-window support plus automatic window opening is what routes a page's window.open
     * into onCreateWindow.
     */
    private fun applySettings(settings: WebSettings) {
        settings.javaScriptEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.setSupportZoom(true)
        settings.builtInZoomControls = true
        settings.displayZoomControls = false
        settings.loadsImagesAutomatically = true
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        settings.setSupportMultipleWindows(true)
    }

    fun setupWebView(navigationListener: NavigationListener?) {
        callback = navigationListener
        // Each lookup of R.id.seahorseWebview depends on init having already added the inflated
        // layout.
        val settings = findViewById<WebView>(R.id.seahorseWebview).settings
        applySettings(settings)
        findViewById<WebView>(R.id.seahorseWebview).webViewClient = DefaultWebViewClient()
        findViewById<WebView>(R.id.seahorseWebview).webChromeClient = object : WebChromeClient() {
            override fun onCreateWindow(
                view: WebView?,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message?
            ): Boolean {
                // The popup is stacked over the main WebView inside this frame and reuses this
                // same chrome client, so nested popups and closes are handled the same way. It is
                // handed to the engine through the transport message, and returning true reports
                // that the window was created.
                val newWebView = WebView(context)
                applySettings(newWebView.settings)
                newWebView.webChromeClient = this
                addView(newWebView)
                val transport = resultMsg!!.obj as WebView.WebViewTransport
                transport.webView = newWebView
                resultMsg.sendToTarget()
                return true
            }
            override fun onCloseWindow(window: WebView?) {
                // Detaches a popup added in onCreateWindow, uncovering the view beneath it.
                removeView(window)
            }
            /**
             * 监听页面触发alert事件
             */
            override fun onJsAlert(
                view: WebView?,
                url: String?,
                message: String?,
                result: JsResult?
            ): Boolean {
                AlertDialog.Builder(view!!.context)
                    .setMessage(message)
                    .setCancelable(true)
                    .show()
                // Confirming right after showing the dialog lets the page script go on without
                // waiting for the user to dismiss it.
                result!!.confirm()
                return true
            }
        }
        // The bridge gets the same listener stored above, so page scripts can drive navigation in
        // the host.
        findViewById<WebView>(R.id.seahorseWebview).addJavascriptInterface(
            JsBridge().apply { setNavigationListener(navigationListener) }, unnamed.StringDecryptor.decrypt(""))
        // Tapping the no-network overlay hides it and retries the start address.
        findViewById<ConstraintLayout>(R.id.clNoNetRoot).setOnClickListener {
            findViewById<ConstraintLayout>(R.id.clNoNetRoot).visibility = View.GONE
            findViewById<WebView>(R.id.seahorseWebview).loadUrl(homeUrl)
        }
        findViewById<WebView>(R.id.seahorseWebview).loadUrl(homeUrl)
    }


    /**
     * Returns true when a history step was used, so the caller should not handle the back press
     * itself. The overlay is hidden first so the earlier page shows.
     */
    fun goBackIfPossible(): Boolean {
        if (findViewById<WebView>(R.id.seahorseWebview).canGoBack()) {
            findViewById<ConstraintLayout>(R.id.clNoNetRoot).visibility = View.GONE
            findViewById<WebView>(R.id.seahorseWebview).goBack()
            return true
        }
        return false
    }

}
