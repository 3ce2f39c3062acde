/*
 * Hosts a single NatureMagicItemFragment in flContainer, built from a CategoryBean whose code
 * comes from StringDecryptor.decrypt; the other lifecycle overrides only call through to
 * BaseFragment.
 */
package com.dalritro.pipi.wallpaper.nature

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

import unnamed.StringDecryptor

class NatureMagicFragment : BaseFragment() {
    override fun getLayoutId() = R.layout.layout_fragment_magic_nature


    override fun onPageShow() {
        super.onPageShow()
    }

    override fun initData() {
        super.initData()
    }

    override fun initListeners() {
        super.initListeners()

        val category = CategoryBean().apply {
            code = StringDecryptor.decrypt("")
        }
        val fragment = NatureMagicItemFragment.newInstance(category)

        // replace, rather than add, leaves one child in the container if initListeners runs again;
        // commit is asynchronous, so the child is not yet attached when this method returns.
        childFragmentManager.beginTransaction()
            .replace(R.id.flContainer, fragment)
            .commit()
    }

    override fun lazyLoad() {
        super.lazyLoad()

    }

    override fun onFirstLoad() {
        super.onFirstLoad()

    }

    override fun onDestroy() {
        super.onDestroy()
    }


}
