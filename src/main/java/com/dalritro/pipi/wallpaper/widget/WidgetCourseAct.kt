/*
 * Shows a titled screen whose body is a WebView loading a page from the online or test base URL
 * plus path, chosen by AppConfig.isDebug. setupWebView, run from initViews, turns on JavaScript,
 * DOM storage, caching and zoom, and binds a JsBridge under jsInterfaceName. initTitle builds the
 * URL and loads it. Settings and the JavaScript interface take effect for loads made after they
 * are set, so setupWebView must have run before initTitle calls loadUrl.
 */
package com.dalritro.pipi.wallpaper.widget

import android.annotation.SuppressLint
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import kotlinx.android.synthetic.main.activity_widget_course.*
import unnamed.JsBridge
import unnamed.AppConfig
import unnamed.StringDecryptor

class WidgetCourseAct : BaseActivity() {

    /**
     * Page scripts reach JsBridge through this global name. Like the URL parts below, it is read
     * only when setupWebView or initTitle runs.
     */
    var jsInterfaceName: String = StringDecryptor.decrypt("")
    var onlineBaseUrl:String = StringDecryptor.decrypt("")
    var testBaseUrl:String = StringDecryptor.decrypt("")
    var path:String = StringDecryptor.decrypt("")


    /**
     * 初始化webView
     */
    @SuppressLint("AddJavascriptInterface")
    private fun setupWebView() {
        mWebView.webChromeClient = WebChromeClient()
        //安卓调试桥
        WebView.setWebContentsDebuggingEnabled(AppConfig.isDebug())
        //安卓基础Js设置
        val settings: WebSettings = mWebView.settings
        settings.javaScriptEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.setAppCacheEnabled(true)
        settings.domStorageEnabled = true // 开启本地DOM存储
        settings.useWideViewPort = true// 加载的页面自适应手机屏幕
        settings.loadWithOverviewMode = true // 缩放至屏幕的大小
        settings.setSupportZoom(true) // 设置出现缩放工具
        settings.builtInZoomControls = true // 设置支持缩放
        // Pinch zoom stays enabled, but the on-screen zoom buttons are hidden.
        settings.displayZoomControls = false
        settings.loadsImagesAutomatically = true
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        settings.setSupportMultipleWindows(false) // 多窗口
        mWebView.addJavascriptInterface(JsBridge(), jsInterfaceName) //本地绑定供js调用
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_widget_course
    }

    override fun initBeforeLayout() {
        super.initBeforeLayout()
    }

    override fun initViews() {
        super.initViews()
        tvTitle.text = StringDecryptor.decrypt("")
        setupWebView()
    }

    override fun initTitle() {
        super.initTitle()
        // A release build loads onlineBaseUrl + path; a debug build loads testBaseUrl + path.
        val baseUrl: String = if (!AppConfig.isDebug()) {
            onlineBaseUrl + path
        }else{
            testBaseUrl + path
        }
        //在线打开
        mWebView.loadUrl(baseUrl)
    }
}
