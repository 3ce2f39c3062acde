/*
 * Shows a bottom popup with two tabs: one for the theme's app icons and one for its widgets. Each
 * tab is backed by a fragment that gets the same themeBean. onCreate runs the Lifecycle2 steps in
 * a fixed order: prepare fills the titles and fragments and hands them to the adapter, run binds
 * the ViewPager2 and TabLayout and jumps to selPos, and finish wires the close button and tab
 * highlighting. Showing the popup and selecting a tab both log an event keyed by tab position and
 * theme id.
 */
package com.dalritro.pipi.wallpaper.theme

import android.annotation.SuppressLint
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
import unnamed.StringDecryptor

@SuppressLint("ViewConstructor")
class ThemeSetIconAndWidgetDialog(
    context: AppCompatActivity,
    var themeBean: ThemeBean,
    var selPos: Int = 0
) : BaseBottomPopupView(context), Lifecycle2 {
    lateinit var mediator: TabLayoutMediator
    /**
     * fragments and tabTitles stay index-aligned, with icons at 0 and widgets at 1; the tab
     * builder in run depends on that order.
     */
    private val fragments = mutableListOf<Fragment>()
    private val tabTitles = mutableListOf<String>()
    /**
     * Built lazily on first access, which happens in prepare when the fragments are handed over.
     */
    val adapter by lazy {
        ViewPagerFragmentAdapter(context)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_theme_set_icon_widget
    }

    /**
     * prepare must come before run, because the mediator reads tabTitles and the adapter's
     * fragments when it attaches.
     */
    override fun onCreate() {
        super.onCreate()
        prepare()
        run()
        finish()
        afterRun()
    }

    /**
     * Logs the starting tab here because the setCurrentItem call in run happens before finish
     * registers the selection listener, so that jump is not logged there.
     */
    override fun onShow() {
        super.onShow()
        logTabEvent(selPos)
    }

    override fun prepare() {
        // The title is the app count followed by a suffix; when apps is null, a fallback string
        // replaces the count.
        tabTitles.add("${themeBean.apps?.size ?: StringDecryptor.decrypt("")}${StringDecryptor.decrypt("")}")
        tabTitles.add("${themeBean.widgets?.size ?: StringDecryptor.decrypt("")}${StringDecryptor.decrypt("")}")
        // 初始化子Fragment
        fragments.add(ThemeSetIconItemFragment().apply {
            this.setThemeBean(this@ThemeSetIconAndWidgetDialog.themeBean)
        })
        fragments.add(ThemeSetWidgetItemFragment().apply {
            this.theme = this@ThemeSetIconAndWidgetDialog.themeBean
        })

        adapter.setFragments(fragments)
    }

    override fun run() {
        // 设置ViewPager2适配器
        findViewById<ViewPager2>(R.id.vpThemeSetIconAndWidgetDialog).adapter = adapter
        // 设置默认ViewPager2的item数量，默认只有一屏
        findViewById<ViewPager2>(R.id.vpThemeSetIconAndWidgetDialog).offscreenPageLimit = 2
        // Builds one custom tab view per position, and the size check skips positions with no
        // title. Only the tab at selPos starts highlighted, since the selection listener does not
        // exist yet.
        mediator = TabLayoutMediator(
            findViewById(R.id.tbThemeSetIconAndWidgetDialog),
            findViewById<ViewPager2>(R.id.vpThemeSetIconAndWidgetDialog)
        ) { tab, position ->
            if (position < tabTitles.size) {
                val view = LayoutInflater.from(context).inflate(R.layout.tab_theme_download, null)
                val name = tabTitles[position]
                view.findViewById<TextView>(R.id.tvTabItem).text = name

                view.tag = position
                tab.customView = view
                //设置默认选中
                if (position == selPos) {

                    view.findViewById<TextView>(R.id.tvTabItem)
                        ?.setTextColor(Color.parseColor(StringDecryptor.decrypt("")))
                    view.findViewById<View>(R.id.vLine)?.visibility = View.VISIBLE

                }
            }
        }

        //把TabLayout和ViewPager2绑在一起
        mediator.attach()
        // false jumps without a scroll animation, so a selPos of 1 opens straight on the widgets
        // tab.
        findViewById<ViewPager2>(R.id.vpThemeSetIconAndWidgetDialog).setCurrentItem(selPos, false)
    }


    override fun finish() {
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dismiss()
        }
        findViewById<TabLayout>(R.id.tbThemeSetIconAndWidgetDialog).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                logTabEvent(tab.position)
                // The event is logged before this check, so tabs without a custom view are still
                // tracked but not restyled.
                if (tab.customView == null) {
                    return
                }
                tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                    ?.setTextColor(Color.parseColor(StringDecryptor.decrypt("")))
                tab.customView?.findViewById<View>(R.id.vLine)?.visibility = View.VISIBLE
            }

            // Recolours the title and hides the underline, so only the selected tab shows its
            // line.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) {
                    return
                }
                tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                    ?.setTextColor(Color.parseColor(StringDecryptor.decrypt("")))
                tab.customView?.findViewById<View>(R.id.vLine)?.visibility = View.GONE
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    override fun afterRun() {}

    /**
     * Positions 0 and 1 get their own button location, and any other position sends an empty one.
     * Every event carries the theme id as text.
     */
    private fun logTabEvent(tabPosition: Int) {
        val pageName = StringDecryptor.decrypt("")
        val moduleName = StringDecryptor.decrypt("")
        val btnLoc = when (tabPosition) {
            0 -> StringDecryptor.decrypt("")
            1 -> StringDecryptor.decrypt("")
            else -> ""
        }
        EventTracker3.trackEvent(
            pageName,
            EventTracker3.buildProperties(
                moduleName,
                btnLoc,
                StringDecryptor.decrypt(""),
                themeBean.id.toString()
            )
        )
    }
}
