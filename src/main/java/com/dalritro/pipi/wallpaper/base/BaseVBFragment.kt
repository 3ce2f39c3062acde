/*
 * Base fragment that builds its view from a ViewBinding supplied by the subclass in onCreateView,
 * then runs initView and initListeners once the view exists. A ViewModel of the second type
 * argument is created lazily by reflection. Helpers return ViewModels scoped to the fragment or to
 * its activity. Looked-up views are cached until the view is destroyed.
 */
package com.dalritro.pipi.wallpaper.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

abstract class BaseVBFragment<VB : ViewBinding, VM : ViewModel> : Fragment(),
    View.OnClickListener {

    /**
     * Each provider is created on the first call of its getter (getFragmentViewModel here,
     * getActivityViewModel below) and then reused while the fragment lives.
     */
    private var fragmentViewModelProvider: ViewModelProvider? = null
    private var activityViewModelProvider: ViewModelProvider? = null

    /**
     * Set in onCreateView, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: VB

    //用于缓存其他申明了 @IdRes 注解的 View
    val viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Reads the second type argument of the direct superclass, so the cast only works when a
     * concrete subclass names VM directly, e.g. class X : BaseVBFragment<XBinding, XViewModel>.
     * NewInstanceFactory also needs the VM class to have a public no-argument constructor.
     */
    val viewModel: VM by lazy {
        val superType = javaClass.genericSuperclass as ParameterizedType
        val vmClass = superType.actualTypeArguments[1] as Class<VM>
        val viewModelProvider = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())
        viewModelProvider.get(vmClass) // 自动创建并关联生命周期，页面结束销毁
    }

    /**
     * 创建 binding 实例
     * 每个 Fragment 需要实现
     */
    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    /*** 初始化页面*/
    abstract fun initView()

    open fun initListeners() {
        // 子 Fragment 可选择性重写
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Must be assigned before binding.root is returned, since initView and initListeners run
        // in onViewCreated and use it.
        binding = inflateBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListeners()
    }

    override fun onClick(v: View?) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed view tree, so keeping them would hand stale views
        // to the next onCreateView.
        clearViewCache()
    }

    open fun clearViewCache() {
        viewCache.clear()
    }

    /*** 是否允许懒加载
     * @return true：允许 false：不允许
     */
    open fun isLazyLoadEnabled(): Boolean {
        return true
    }

    /**
     * 根据viewId缓存并获取View
     */
    open fun findCachedView(@IdRes viewId: Int): View? {
        // The non-local return skips getOrPut's insert, so a missing root view or id yields null
        // and caches nothing, and a later call tries the lookup again.
        return viewCache.getOrPut(viewId) { view?.findViewById(viewId) ?: return null }
    }

    /**
     * 获取 Activity 作用域的 ViewModel 实例
     */
    open fun <T : ViewModel> getActivityViewModel(cls: Class<T>): T {
        if (activityViewModelProvider == null) {
            activityViewModelProvider = ViewModelProvider(requireActivity())
        }
        return activityViewModelProvider!!.get(cls!!)
    }

    /**
     * 获取 Fragment 作用域的 ViewModel 实例
     */
    open fun <T : ViewModel> getFragmentViewModel(cls: Class<T>): T {
        if (fragmentViewModelProvider == null) {
            fragmentViewModelProvider = ViewModelProvider(this)
        }
        return fragmentViewModelProvider!!.get(cls!!)
    }

}
