/*
 * Shows a bottom popup that splits a theme's contents into two pages, icons and widgets, inside a
 * ViewPager2 tied to a TabLayout. onCreate runs prepare, run, finish and afterRun in that order.
 * prepare fills the shared tabTitles and fragments lists and hands the fragments to the adapter.
 * run attaches the adapter, builds the custom tab views and jumps to selPos. finish wires the
 * close button and the tab styling, and onShow logs a tracking event carrying the theme id.
 */
package com.dalritro.pipi.wallpaper.theme

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import unnamed.EventTracker3
import unnamed.Lifecycle2
import unnamed.PageTagHelper
import unnamed.StringDecryptor

/**
 * selPos is the page and tab index shown first; only 0 and 1 match a page, since prepare adds two
 * fragments.
 */
class ThemeDownloadDialog(
    @get:JvmName("getContext_2") @set:JvmName("setContext")
    var activity: AppCompatActivity,
    var themeBean: ThemeBean,
    var selPos: Int = 0
) : BaseBottomPopupView(activity), Lifecycle2 {

    /**
     * Assigned only in run, so reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mediator: TabLayoutMediator
    private var fragments = mutableListOf<Fragment>()
    val adapter by lazy { ViewPagerFragmentAdapter(activity) }
    private var tabTitles = mutableListOf<String>()

    /**
     * Runs after run, so the tab listener is registered only after the initial selection has
     * happened; tabs without a custom view are ignored.
     */
    override fun finish() {
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dismiss()
        }
        findViewById<TabLayout>(R.id.tbThemeDownloadDialog).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.customView ?: return
                tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(Color.parseColor(StringDecryptor.decrypt("")))
                tab.customView?.findViewById<View>(R.id.vLine)?.visibility = View.VISIBLE
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView ?: return
                tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(Color.parseColor(StringDecryptor.decrypt("")))
                tab.customView?.findViewById<View>(R.id.vLine)?.visibility = View.GONE

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
    }

    /**
     * prepare must precede run, because the mediator's callback reads tabTitles and the pager
     * needs the fragments already in the adapter.
     */
    override fun onCreate() {
        super.onCreate()
        prepare()
        run()
        finish()
        afterRun()
    }

    /**
     * The event carries the theme id and the page tag of the hosting activity.
     */
    override fun onShow() {
        super.onShow()
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), "", StringDecryptor.decrypt(""),
                                          "", themeBean.id.toString(), 0, PageTagHelper.getPageTag(activity).info, "", "", "", 0, "")
        )
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_theme_download

    override fun prepare() {
        tabTitles.add((themeBean.apps?.size ?: StringDecryptor.decrypt("")).toString() + StringDecryptor.decrypt(""))
        // Null lists count as zero, so 3 widgets and a null wps list give the count 3.
        tabTitles.add(((themeBean.widgets?.size ?: 0) + (themeBean.wps?.size ?: 0)).toString() + StringDecryptor.decrypt(""))
        val themeDownloadIconItemFragment = ThemeDownloadIconItemFragment()
        themeDownloadIconItemFragment.setThemeBean(themeBean)
        fragments.add(themeDownloadIconItemFragment)
        val themeDownloadWidgetItemFragment = ThemeDownloadWidgetItemFragment()
        themeDownloadWidgetItemFragment.setThemeBean(themeBean)
        fragments.add(themeDownloadWidgetItemFragment)
        // Index 0 is the icon page and index 1 the widget page, matching the order of tabTitles.
        adapter.setFragments(fragments)
    }

    override fun run() {
        findViewById<ViewPager2>(R.id.vpThemeDownloadDialog).adapter = adapter
        // A limit of 3 is above the two pages, so both stay alive once created.
        findViewById<ViewPager2>(R.id.vpThemeDownloadDialog).offscreenPageLimit = 3
        mediator = TabLayoutMediator(
            findViewById<TabLayout>(R.id.tbThemeDownloadDialog),
            findViewById<ViewPager2>(R.id.vpThemeDownloadDialog)
        ) { tab: TabLayout.Tab, i: Int ->
            if (i < tabTitles.size) {
                // A tab index without a title gets no custom view, and the selection listener then
                // returns early for it.
                val tabItemCustomV = LayoutInflater.from(activity).inflate(R.layout.tab_theme_download, null)
                tabItemCustomV.findViewById<TextView>(R.id.tvTabItem).text = tabTitles[i]
                tabItemCustomV.tag = i
                tab.customView = tabItemCustomV
                // The first tab is highlighted here because the listener added in finish misses
                // the initial selection.
                if (i == selPos) {
                    tabItemCustomV.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(Color.parseColor(StringDecryptor.decrypt("")))
                    tabItemCustomV.findViewById<View>(R.id.vLine)?.visibility = View.VISIBLE
                }
            }
        }
        mediator.attach()
        // Jumps to selPos without animation; with the mediator already attached, the tab row
        // follows.
        findViewById<ViewPager2>(R.id.vpThemeDownloadDialog).setCurrentItem(selPos, false)

    }

    /**
     * Empty hook, called last by onCreate.
     */
    override fun afterRun() {

    }
}
