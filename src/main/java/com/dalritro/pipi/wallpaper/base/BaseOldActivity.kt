/*
 * Abstract Activity base that runs a fixed setup order in onCreate: it registers the activity in
 * BaseActivity.activityStack, sets the layout from getLayoutId, then calls initWindow, initViews,
 * initBackButton and initData. Subclasses change behaviour by overriding these hooks and the
 * status bar hooks, which onStart applies through BarUtils. isPageResumed follows onResume and
 * onPause, and viewCache memoizes findViewById lookups until clearViews empties it.
 */
package com.dalritro.pipi.wallpaper.base

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.blankj.utilcode.util.BarUtils
import com.dalritro.pipi.wallpaper.R

/**
 * @description
 *  使用的基类
 */

abstract class BaseOldActivity : Activity() {

    var isPageResumed = false
    @JvmField
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    abstract fun getLayoutId(): Int

    fun shouldTrackActivity(): Boolean = true

    //获取View 缓存方法
    open fun findViewCached(resId: Int): View? {
        var view = viewCache[resId]
        // Only non-null results are stored, so an id missing from the layout is looked up again on
        // every call instead of being cached as absent.
        if (view == null) {
            view = findViewById(resId)
            if (view != null) {
                viewCache[resId] = view
            }
        }
        return view
    }

    open fun initData() = Unit

    open fun initWindow(){}

    open fun initViews(){}

    /**
     * Call this after replacing the content view; otherwise the cache keeps returning views from
     * the old layout.
     */
    open fun clearViews() {
        viewCache.clear()
    }

    open fun isStatusBarLightMode(): Boolean = true

    open fun getStatusBarColor(): Int = Color.TRANSPARENT

    private fun applyStatusBar() {
        BarUtils.setStatusBarColor(this, getStatusBarColor())
        BarUtils.setStatusBarLightMode(this, isStatusBarLightMode())
    }

    open fun isBackEnabled(): Boolean = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (shouldTrackActivity()) {
            // The matching removal is in onDestroy, so the stack holds only activities that have
            // not been destroyed.
            BaseActivity.activityStack.add(this)
        }
        // The layout must be set before the init hooks run, because they find their views through
        // findViewCached.
        setContentView(getLayoutId())

        initWindow()

        //初始化View
        initViews()

        //初始化返回
        initBackButton()
        //初始化数据
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        BaseActivity.activityStack.remove(this)
    }

    /**
     * If the layout has no llBackTitle view, findViewCached returns null and no listener is
     * attached.
     */
    open fun initBackButton() {
        (findViewCached(R.id.llBackTitle) as LinearLayout?)?.setOnClickListener {
            finish()
        }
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
        // The status bar runs in onStart, so colour and light mode are applied again each time the
        // activity becomes visible.
        applyStatusBar()
    }
}
