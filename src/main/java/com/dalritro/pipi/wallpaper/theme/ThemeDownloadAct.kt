/*
 * Shows a theme's downloadable content in two pager tabs, each with a custom tab view.
 * initBeforeLayout reads the ThemeBean from the intent and rebuilds the tab titles from its
 * counts. initViews sets the pager adapter and creates the TabLayoutMediator. initTitle fills the
 * adapter with the two fragments and attaches the mediator, so initViews must run first or the
 * lateinit mediator throws. The tab listener in bindBackClick swaps text colour and underline
 * visibility on selection.
 */
package com.dalritro.pipi.wallpaper.theme

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View

import androidx.fragment.app.Fragment

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter

import kotlinx.android.synthetic.main.activity_theme_set.*
import kotlinx.android.synthetic.main.tab_theme_set.view.*

import unnamed.EventTracker3
import unnamed.StringDecryptor

/**
 * 主题下载页，分图标和小组件两个标签
 */
class ThemeDownloadAct : BaseActivity(){

    /**
     * Pages for the pager, filled in initTitle; index i pairs with tabTitles[i].
     */
    private var fragments:MutableList<Fragment> = ArrayList()
    /**
     * Default titles, kept if reading the bean in initBeforeLayout throws before clear() runs.
     */
    private var tabTitles:MutableList<String> = mutableListOf(StringDecryptor.decrypt("7vDVqlHrqytluvGgz0ZPgpfo/eaC+2nW8uqTSMfonMObC2ZCV+xl"), StringDecryptor.decrypt("7vDVqlHrqytioY3kGb403vDWsYs7y95Q0Y3IB05eGyuNXTRGFIhC"))

    /**
     * Stays null when the extra is missing or of another type; the fragments then receive null.
     */
    var themeBean: ThemeBean? = null

    override fun isAnimationEnabled(): Boolean = false

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so the event fires again each time the activity becomes visible.
        val itemName = StringDecryptor.decrypt("7vDVqlHrqytlm+2d")
        val entranceSource = StringDecryptor.decrypt("ng7HpYu6IVK99x5fuKvk69oq")
        EventTracker3.trackEvent(
            itemName,
            EventTracker3.buildProperties(
                StringDecryptor.decrypt("knLrCSfT/e/q5IVdw8/xfihcuVZO44O64n8PpbHvzTcO1+nFmoHAFUaIdJxCJ2C+6uTX8y8eX\$LD"),
                StringDecryptor.decrypt("knLrCSfT/e/q5IVdw8/xfihcuVZO44O64n8PpbHvIRkJ0udnKG74W26mv3ojCcFwAEM="),
                entranceSource
            )
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_theme_set
    }

    override fun initBeforeLayout() {
        super.initBeforeLayout()
        try {
            // A missing extra makes the cast throw here, so the catch leaves tabTitles at their
            // defaults.
            themeBean =  intent.getSerializableExtra(ThemeDetailAct.getThemeExtraKey()) as ThemeBean
            tabTitles.clear()
            // Title is the count followed by a suffix, e.g. 12 apps gives "12" plus the suffix; a
            // null apps list falls back to a fixed string.
            tabTitles.add("${themeBean?.apps?.size ?: StringDecryptor.decrypt("Gj0A")}"+StringDecryptor.decrypt("7PHZrxY"))
            tabTitles.add("${themeBean?.widgets?.size ?: StringDecryptor.decrypt("Gj0A")}"+StringDecryptor.decrypt("6JrDiEc06A=="))
        }catch (exception:Exception){

        }
    }

    override fun initViews() {
        super.initViews()
        tvTitle.text = themeBean?.themeTitle ?: StringDecryptor.decrypt("Gj0A")
        vpThemeSet.adapter = adapter
        // With only two pages, a limit of 3 keeps both fragments alive while switching.
        vpThemeSet.offscreenPageLimit = 3
        mediator = TabLayoutMediator(tbThemeSet, vpThemeSet, TabLayoutMediator.TabConfigurationStrategy { tab: TabLayout.Tab, position: Int ->
            if (position < tabTitles.size) {
                val view = LayoutInflater.from(this).inflate(R.layout.tab_theme_set, null)
                val text: String = tabTitles.get(position)
                view.tvTabItem.text = text
                view.tag = position
                tab.customView = view
                // Tab 0 gets the selected styling when it is created, matching what onTabSelected
                // applies later.
                if (position == 0) {
                    view.tvTabItem?.setTextColor(Color.parseColor(StringDecryptor.decrypt("ku/pBUvoyG/h")))
                    view?.vLine?.visibility = View.VISIBLE
                }
            }
        })
    }


    override fun bindBackClick() {
        super.bindBackClick()
        imgClose.setOnClickListener {
            finish()
        }
        tbThemeSet.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Default-view tabs have no custom view and are left unchanged.
                if(tab.customView != null){
                    tab.customView?.tvTabItem?.setTextColor(Color.parseColor(StringDecryptor.decrypt("kuXERgHPxW5i")))
                    tab.customView?.vLine?.visibility = View.VISIBLE
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            // Reverses the selected styling: different colour, and the underline is removed from
            // layout.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                if(tab.customView != null){
                    tab.customView?.tvTabItem?.setTextColor(Color.parseColor(StringDecryptor.decrypt("PO9ZtAyqM+QS")))
                    tab.customView?.vLine?.visibility = View.GONE
                }
            }
        })
    }

    override fun initTitle() {
        super.initTitle()
        // Order must match tabTitles: icons first, widgets second.
        fragments.add(ThemeDownloadIconItemFragment().apply {
            setThemeBean(themeBean)
        })
        fragments.add(ThemeDownloadWidgetItemFragment().apply {
            setThemeBean(themeBean)
        })
        adapter.setFragments(fragments)
        adapter.notifyDataSetChanged()
        // Binds tabs to pages; requires mediator to have been assigned in initViews.
        mediator.attach()
    }

    /**
     * Built on first access, which happens in initViews when it is set on the pager.
     */
    val adapter:ViewPagerFragmentAdapter by lazy {
        ViewPagerFragmentAdapter(this)
    }

    lateinit var mediator: TabLayoutMediator


}
