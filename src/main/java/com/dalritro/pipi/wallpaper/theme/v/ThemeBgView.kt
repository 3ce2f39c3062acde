/*
 * Builds a two-tab background picker inside the given view. Two ThemeBgItemFragment pages, types 0
 * and 1, share one ThemeBean and are shown in a ViewPager2 through ViewPagerFragmentAdapter.
 * TabLayoutMediator links the pager to a MinAbleTabLayout with custom tab views. The selected
 * tab's text view gets a filled background and the others a transparent one. A pick in either page
 * clears the other page's selection and is then forwarded to wallpaperCallback.
 */
package com.dalritro.pipi.wallpaper.theme.v

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.theme.ThemeBean
import com.dalritro.pipi.wallpaper.theme.ThemeBgItemFragment
import com.dalritro.pipi.wallpaper.theme.ThemeWallpaperBean
import unnamed.BaseViewDelegate
import unnamed.ResultCallback2
import unnamed.StringDecryptor

/**
 * The activity inflates the tab views and backs the adapter, and the view must contain
 * R.id.tabLayout and R.id.viewPager.
 */
class ThemeBgView constructor(var activity: AppCompatActivity, var view: View, var bean: ThemeBean, var wallpaperCallback: ResultCallback2<ThemeWallpaperBean>) : BaseViewDelegate() {

    /**
     * Both pages are kept as fields so each page's callback can clear the other. They stay null
     * until the matching getOrCreate method runs.
     */
    var firstFragment: ThemeBgItemFragment? = null
    var secondFragment: ThemeBgItemFragment? = null


    /**
     * Holds one title per tab in page order. initViewPager builds a tab view only for positions
     * below titles.size.
     */
    var titles: List<String> = listOf(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))

    var adapter = ViewPagerFragmentAdapter(activity)
    /**
     * Filled by loadFragments and then handed to the adapter as its page list.
     */
    private val fragments: Lazy<ArrayList<Fragment>> = lazy {
        arrayListOf<Fragment>()
    }
    /**
     * Property initializers and init blocks run in declaration order, so adapter and fragments
     * already exist when execute() runs here.
     */
    init {
        execute()
    }
    /**
     * 创建 fragment 实例
     */
    private fun getOrCreateFirstFragment() : Fragment {
        // Creates the page once, and later calls return the same instance, so the second page's
        // callback reaches the live first page.
        if (firstFragment == null) {
            firstFragment = ThemeBgItemFragment().apply {
                setType(0)
                this.setThemeBean(this@ThemeBgView.bean)
                this.setCallback(object : ResultCallback2<ThemeWallpaperBean> {
                    override fun call(data: ThemeWallpaperBean) {
                        // Clears the other page first, so at most one page shows a selected item
                        // when the callback fires.
                        secondFragment?.clearSelection()
                        this@ThemeBgView.wallpaperCallback.call(data)
                    }
                })
            }
        }
        // Not null here, because it was assigned just above if it was missing.
        return firstFragment!!
    }
    /**
     * 创建 fragment 实例
     */
    private fun getOrCreateSecondFragment() : Fragment {
        if (secondFragment == null) {
            secondFragment = ThemeBgItemFragment().apply {
                setType(1)
                this.setThemeBean(this@ThemeBgView.bean)
                this.setCallback(object : ResultCallback2<ThemeWallpaperBean> {
                    override fun call(data: ThemeWallpaperBean) {
                        // Mirrors the first page: it clears the first page before forwarding.
                        firstFragment?.clearSelection()
                        this@ThemeBgView.wallpaperCallback.call(data)
                    }
                })
            }
        }
        return secondFragment!!
    }

    /**
     * Holds nothing of its own to release.
     */
    override fun onDestroy() {

    }

    override fun loadFragments() {
        // Insertion order sets page positions: type 0 is page 0 and type 1 is page 1, matching the
        // titles order.
        fragments.value.add(getOrCreateFirstFragment())
        fragments.value.add(getOrCreateSecondFragment())
        adapter.setFragments(fragments.value)
    }

    override fun bindListeners() {
        view.findViewById<MinAbleTabLayout>(R.id.tabLayout).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // Only tabs built in initViewPager have a custom view. Any other tab is left
                // unstyled.
                if (tab.customView == null) {
                    return
                }
                tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.apply {
                    setBackgroundResource(R.drawable.bg_transparent)
                }
                tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.apply {
                    setTextColor(Color.parseColor(StringDecryptor.decrypt("")))
                }
            }

            // Applies the same selected style that initViewPager gives tab 0 at creation.
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.customView == null) {
                    return
                }
                tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.apply {
                    setBackgroundResource(R.drawable.bg_201d16_c12)
                }
                tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.apply {
                    setTextColor(Color.parseColor(StringDecryptor.decrypt("")))
                }
            }
        })
    }

    override fun initViewPager() {
        val tabLayout = view.findViewById<MinAbleTabLayout>(R.id.tabLayout)
        val vp2 = view.findViewById<ViewPager2>(R.id.viewPager)
        vp2.adapter = adapter
        // Swiping is disabled, so the page changes only through tab selection.
        vp2.isUserInputEnabled = false
        // The mediator calls this lambda once per adapter page, and attach() creates the tabs.
        TabLayoutMediator(tabLayout, vp2) { tab, position ->
            if (position < titles.size) {

                activity?.let {
                    val tabItemView =
                        LayoutInflater.from(it)
                            .inflate(R.layout.tab_theme_bg, null)
                    val title = titles[position]
                    tabItemView.findViewById<TextView>(R.id.tvTabItem).text = title
                    // The tag records the page index this tab view belongs to.
                    tabItemView.tag = position

                    // Tab 0 is styled as selected up front, because the pager opens on page 0.
                    if (position == 0) {
                        tabItemView.findViewById<TextView>(R.id.tvTabItem)?.apply {
                            setBackgroundResource(R.drawable.bg_201d16_c12)
                        }
                        tabItemView.findViewById<TextView>(R.id.tvTabItem)?.apply {
                            setTextColor(Color.parseColor(StringDecryptor.decrypt("")))
                        }
                    }
                    tab.customView = tabItemView
                }
            }
        }.attach()
    }
}
