/*
 * Base for the app's screens: onCreate resolves the page tag from the launching intent, then calls
 * layout and setup hooks in a fixed order for subclasses to fill in. A static list holds every
 * created instance until its onDestroy, so topActivity returns the newest one still alive. The
 * status bar is reapplied on each start.
 */
package com.dalritro.pipi.wallpaper.base

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.BarUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.main.MainActivity
import unnamed.PageNavigator
import unnamed.PageTagHelper
import unnamed.StringDecryptor

abstract class BaseActivity : AppCompatActivity() {

    companion object {
        var activityStack: ArrayList<Activity> = arrayListOf()

        /**
         * Returns null when the list is empty rather than reading index -1.
         */
        val topActivity: Activity?
            get() {
                if (activityStack.isNotEmpty())
                    return activityStack[activityStack.size - 1]
                return null
            }
    }

    var isPageResumed = false

    var pageTag:PageTag = PageTag.UNKNOWN
    // 返回时按需回到主页
    override fun onBackPressed() {
        super.onBackPressed()
        // super.onBackPressed runs first, so the current page is already finishing when
        // MainActivity is started for intents that PageNavigator recognises.
        if (PageNavigator.isPageIntent(intent)) {
            startActivity(Intent(this, MainActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (shouldTrackInStack()) {
            activityStack.add(this)
        }
        // Resolved before setContentView and every hook, so subclass hooks can already read
        // pageTag.
        pageTag = PageTagHelper.fromId(getPageIndex())
        setContentView(getLayoutId())
        initBeforeLayout()
        initViews()
        bindBackClick()
        initTitle()
        loadData()
    }

    override fun onDestroy() {
        super.onDestroy()
        activityStack.remove(this)
    }

    override fun onPause() {
        super.onPause()
        isPageResumed = false
    }

    override fun onResume() {
        super.onResume()
        isPageResumed = true
    }

    override fun onStart() {
        super.onStart()
        // Applied in onStart rather than onCreate, so the color and light mode from the
        // overridable getters are set again each time the page becomes visible.
        applyStatusBar()
    }

    /**
     * 从 intent 中读取页面标签索引，未传入时为 -1。
     */
    private fun getPageIndex(): Int {
        return intent.getIntExtra(StringDecryptor.decrypt(""), -1)
    }
    open fun initBeforeLayout() {}

    // 布局文件ID
    abstract fun getLayoutId(): Int

    // 初始化视图
    open fun initViews() {}

    // 初始化标题栏相关
    open fun initTitle() {}

    // 加载首页数据
    open fun loadData() {}

    open fun bindBackClick() {
        // Layouts without an llBackTitle view get no click handler. With one, a tap goes through
        // onBackPressed and so also gets the return to the main page.
        findViewById<LinearLayout>(R.id.llBackTitle)?.setOnClickListener {
            onBackPressed()
        }
    }



    // 计算状态栏的颜色规则
    private fun applyStatusBar() {
        BarUtils.setStatusBarColor(this, getStatusBarColor())
        BarUtils.setStatusBarLightMode(this, isLightStatusBar())
    }

    open fun isAnimationEnabled(): Boolean = true

    // 是否加入 Activity 栈
    fun shouldTrackInStack(): Boolean {
        return true
    }

    // 白界面默认true，黑界面false（展示图标是黑色，默认true；只重写即可）
    open fun isLightStatusBar(): Boolean = true

    // 状态栏颜色，默认透明
    open fun getStatusBarColor(): Int = Color.TRANSPARENT

}
