/*
 * Activity that shows a course page in a WebView with JavaScript enabled, loading the URL of
 * CourseDialogs.permissionCourseType when one is set.
 */
package com.dalritro.pipi.wallpaper.decorate

import android.webkit.WebChromeClient
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import kotlinx.android.synthetic.main.activity_widget_course.*
import unnamed.CourseDialogs

/**
 * 装饰壁纸权限教程页：按机型播放开启悬浮窗与无障碍权限的教程视频
 */
class Course4DecorateAct : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_widget_course

    override fun initViews() {
        super.initViews()
        mWebView.webChromeClient = WebChromeClient()
        mWebView.settings.javaScriptEnabled = true
    }

    override fun initTitle() {
        super.initTitle()
        // If permissionCourseType is null, nothing is loaded and the WebView stays empty.
        CourseDialogs.permissionCourseType?.let { mWebView.loadUrl(it.url) }
    }
}
