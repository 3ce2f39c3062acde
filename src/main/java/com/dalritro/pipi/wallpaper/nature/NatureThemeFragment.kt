/*
 * Hosts a single ThemeItemFragment inside flContainer, built with a ThemeTabBean whose code is
 * fixed. initListeners creates and commits it. The other overrides only defer to BaseFragment.
 */
package com.dalritro.pipi.wallpaper.nature

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.theme.ThemeItemFragment
import com.dalritro.pipi.wallpaper.theme.bean.ThemeTabBean

import unnamed.StringDecryptor

class NatureThemeFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_theme_nature

    override fun onPageShow() = super.onPageShow()
    override fun lazyLoad() = super.lazyLoad()

    override fun initListeners() {
        super.initListeners()
        val transaction = childFragmentManager.beginTransaction()
        var fragment = ThemeItemFragment()
        val tab = ThemeTabBean()
        tab.code = StringDecryptor.decrypt("")
        fragment.tabBean = tab
        // Because this uses replace, running it again swaps in a new child instead of stacking a
        // second one.
        transaction.replace(R.id.flContainer, fragment).commit()
    }

    override fun initData() = super.initData()
}
