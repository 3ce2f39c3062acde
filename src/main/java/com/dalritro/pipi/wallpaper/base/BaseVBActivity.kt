/*
 * Inflates the ViewBinding and obtains the ViewModel by reading the subclass's generic type
 * arguments through reflection. onCreate then runs a fixed sequence: orientation lock,
 * setContentView, initViews, status bar styling, initListeners, initData. Because the runtime
 * class's direct superclass is read, subclasses must extend this class directly with concrete type
 * arguments. The class also keeps an id-to-view cache, passes window focus gains to AppConfig, and
 * offers createViewModel for additional ViewModels.
 */
package com.dalritro.pipi.wallpaper.base

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.BarUtils
import java.lang.reflect.ParameterizedType
import unnamed.AppConfig
import unnamed.StringDecryptor

/**
 * Activity基类
 * 功能：提供 ViewBinding、ViewModel、状态栏样式和视图缓存支持
 */
abstract class BaseVBActivity<VB: ViewBinding, VM: ViewModel> : AppCompatActivity(){

    /**
     * Created on the first access to binding, which setContentView in onCreate triggers. It
     * invokes a method, named by StringDecryptor, that takes a LayoutInflater.
     */
    private val bindingLazy by lazy {
        val persistenceClass = javaClass.genericSuperclass ?: throw NullPointerException(StringDecryptor.decrypt(""))
        // The cast throws if the direct superclass is not parameterized, for example in a subclass
        // of a subclass.
        val viewBindingClass = (persistenceClass as ParameterizedType).actualTypeArguments[0] ?: throw NullPointerException(StringDecryptor.decrypt(""))
        val inflateMethod = (viewBindingClass as Class<*>).getDeclaredMethod(StringDecryptor.decrypt(""), LayoutInflater::class.java)
        @Suppress("UNCHECKED_CAST")
        (inflateMethod.invoke(this, layoutInflater) ?: throw NullPointerException(StringDecryptor.decrypt(""))) as VB
    }
    /** ViewBinding 实例，由第一个泛型参数反射创建 */
    val binding: VB get() = bindingLazy

    /**
     * Uses type argument 1. NewInstanceFactory needs a no-argument constructor, and the instance
     * is scoped to this activity's ViewModelStore.
     */
    private val viewModelLazy by lazy {
        val persistenceClass = javaClass.genericSuperclass ?: throw NullPointerException(StringDecryptor.decrypt(""))
        val viewModelClass = (persistenceClass as ParameterizedType).actualTypeArguments[1] ?: throw NullPointerException(StringDecryptor.decrypt(""))
        @Suppress("UNCHECKED_CAST")
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(viewModelClass as Class<VM>)
    }
    /** 内置 ViewModel，由第二个泛型参数创建 */
    val viewModel: VM get() = viewModelLazy

    /**
     * Subclasses override these two values to restyle the bar; setupStatusBar reads them after
     * initViews.
     */
    open val statusBarColor: Int
        get() = android.graphics.Color.TRANSPARENT

    open val isStatusBarLightMode: Boolean
        get() = true

    /**
     * Same caching rule as findCachedView, cleared only by clearViewCache.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * 初始化视图
     */
    abstract fun initViews(savedInstanceState: Bundle?)
    
    /**
     * 初始化监听器
     */
    open fun initListeners() {

    }

    /**
     * 初始化数据
     */
    open fun initData() {
    }

    /**
     * 设置状态栏样式
     */
    private fun setupStatusBar() {
        BarUtils.setStatusBarColor(this, statusBarColor)
        BarUtils.setStatusBarLightMode(this, isStatusBarLightMode)
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // Portrait is locked on every SDK except 8.0 (O). Any exception from the setter is
            // swallowed.
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O){
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }catch (e:Exception){

        }
        setContentView(binding.root)
        initViews(savedInstanceState)
        setupStatusBar()
        initListeners()
        initData()
    }


    /**
     * A missing id returns null without being cached.
     */
    open fun findCachedView(cacheViewId: Int): View? {
        return viewCache.getOrPut(cacheViewId) {
            findViewById<View>(cacheViewId) ?: return null
        }
    }

    /**
     * 清除视图缓存
     */
    open fun clearViewCache() {
        viewCache.clear()
    }

    
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Only gains of focus are forwarded.
        if (hasFocus) {
            AppConfig.onWindowFocus(this)
        }
    }

    /**
     * Created by the first createViewModel call and reused afterwards. It shares this activity's
     * store, so asking for the VM class returns the instance already held by viewModel.
     */
    private var viewModelProvider: ViewModelProvider? = null
    /**
     * 创建 ViewModel
     */
    open fun <T: ViewModel> createViewModel(clazz: Class<T>): T {
        return (viewModelProvider
            ?: ViewModelProvider(this).also { viewModelProvider = it }).get(clazz)
    }
}
