/*
 * Base fragment that inflates a subclass layout and splits setup into hooks that run on every view
 * creation and hooks that run only on the first one. isInitialized outlives the view, so a
 * fragment whose view is recreated reruns initView, initListeners and lazyLoad but skips
 * onPageShow, onFirstLoad and initData.
 */
package com.dalritro.pipi.wallpaper.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dalritro.pipi.wallpaper.base.constants.Tag
import unnamed.StringDecryptor

abstract class BaseFragment : Fragment() {
    var isInitialized = false  // 标记是否是首次加载
    var isPageVisible = false


    abstract fun getLayoutId(): Int

    open fun initView() {}

    open fun initData() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return LayoutInflater.from(context).inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 视图创建完成后立即尝试进行懒加载
        if (!isInitialized) onPageShow() // 首次视图创建时触发
        initView()
        initListeners()
        lazyLoad()
        if (!isInitialized) {
            onFirstLoad() // 首次加载时调用
            initData()
        }
        // Set last, so both first-time checks above see false on the first pass and true on every
        // later one.
        isInitialized = true
    }

    open fun initListeners() {}

    /**
     * 页面显示时调用的回调方法
     */
    open fun onPageShow() {}

    open fun onPageHide() {}

    /**
     * 首次加载时调用
     */
    open fun onFirstLoad() {}

    /**
     * 懒加载方法
     */
    open fun lazyLoad() {}

    open fun logPageTag() {

        Tag.logTag(StringDecryptor.decrypt("") + javaClass.simpleName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
