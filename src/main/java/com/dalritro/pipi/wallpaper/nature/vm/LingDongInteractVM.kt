/*
 * Holds a fixed two-entry category list behind read-only LiveData. Observers of categories() get
 * nothing until loadCategories runs, because the backing MutableLiveData starts with no value.
 */
package com.dalritro.pipi.wallpaper.nature.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import unnamed.StringDecryptor

/**
 * 功能说明：灵动界面交互ViewModel
 */
class LingDongInteractVM : ViewModel() {

    private val _categories = MutableLiveData<List<CategoryBean>>()

    fun categories(): LiveData<List<CategoryBean>> = _categories

    /**
     * Each call builds new CategoryBean instances and sends them with postValue, so it can run
     * from any thread, and a repeated call replaces the earlier list.
     */
    fun loadCategories() {
        // 发布到UI
        _categories.postValue(
            listOf(
                CategoryBean().apply {
                    wallpaperType = 2
                    name = StringDecryptor.decrypt("")
                },
                CategoryBean().apply {
                    wallpaperType = 3
                    name = StringDecryptor.decrypt("")
                }
            )
        )
    }
}
