/*
 * Hosts a five-page ViewPager2 of widget lists, tied to a tab strip by a TabLayoutMediator that
 * gives each tab a custom view with a label and an indicator image. initBeforeLayout creates the
 * adapter and mediator. initViews attaches the adapter to the pager. bindBackClick wires the close
 * and guide buttons and the tab styling. initTitle fills the shared fragment list and reattaches
 * the mediator so the tabs are rebuilt. The adapter and mediator are lateinit, so initBeforeLayout
 * must run before any other method touches them.
 */
package com.dalritro.pipi.wallpaper.widget_new.act

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.widget_new.fragment.MyWidgetFragment
import com.dalritro.pipi.wallpaper.widget_new.fragment.WidgetCategoryFragment
import unnamed.AppConfig
import unnamed.AppStateManager
import unnamed.CourseDialogs
import unnamed.EventTracker3
import unnamed.StringDecryptor

/**
 * 我的小组件页面（新布局）
 */
class MyAppWidgetAct : BaseActivity() {

    /**
     * Built around the same fragments list, which is still empty here; initTitle fills that list
     * and hands it to the adapter again.
     */
    private lateinit var adapter: ViewPagerFragmentAdapter
    private lateinit var tabLayoutMediator: TabLayoutMediator
    /**
     * Index of the last selected tab, written on every selection and 0 until the user picks
     * another tab.
     */
    private var currentPage = 0
    /**
     * Five labels read by tab position, both when tabs are built and when a selection is tracked,
     * so their order must match the order in which initTitle adds fragments.
     */
    private val tabTitles = arrayOf(
        StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
        StringDecryptor.decrypt("")
    )
    /**
     * Filled only by initTitle; each call appends five more pages without clearing earlier ones.
     */
    private val fragments = mutableListOf<Fragment>()

    companion object {
        fun start(context: Context) {
            // Starts the page with no extras, so the opening page is fixed by initTitle at index
            // 0.
            context.startActivity(Intent(context, MyAppWidgetAct::class.java))
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_my_app_widget_new

    override fun initBeforeLayout() {
        adapter = ViewPagerFragmentAdapter(this).setFragments(fragments)
        // The mediator runs this callback for each tab when it attaches. The callback inflates the
        // shared tab layout, sets the title and tags the view with its position. Position 0 gets
        // black text and a visible indicator up front, so the first tab looks selected as soon as
        // the tabs are built. A position at or past the title count gets no custom view.
        tabLayoutMediator = TabLayoutMediator(findViewById(R.id.myWidgetTab), findViewById(R.id.myWidgetPager)) { tab: TabLayout.Tab, position: Int ->
            if (position < tabTitles.size) {
                val tabView = LayoutInflater.from(this).inflate(R.layout.tab_item_common, null)?.apply {
                    findViewById<TextView>(R.id.tvTabItem)?.text = tabTitles[position]
                    tag = position
                    if (position == 0) {
                        findViewById<TextView>(R.id.tvTabItem)?.setTextColor(ContextCompat.getColor(this@MyAppWidgetAct, R.color.black))
                        findViewById<ImageView>(R.id.imgTabItem).visibility = View.VISIBLE
                    }
                }
                tab.customView = tabView
            }
        }
    }

    override fun initViews() {
        // The guide link is hidden only when the build flavor matches and a user is logged in; in
        // every other case it keeps its layout visibility.
        if (StringDecryptor.decrypt("") == AppConfig.flavor && AppStateManager.isLoggedIn()) {
            findViewById<View>(R.id.tvGuide).visibility = View.GONE
        }
        findViewById<ViewPager2>(R.id.myWidgetPager).adapter = adapter
        // A limit of 5 covers all five pages that initTitle adds, so pages stay created while the
        // user moves between tabs instead of being rebuilt.
        findViewById<ViewPager2>(R.id.myWidgetPager).offscreenPageLimit = 5
    }

    override fun bindBackClick() {
        findViewById<ImageView>(R.id.close)?.setOnClickListener {
            onCloseClick(it)
        }
        findViewById<TextView>(R.id.tvGuide)
            .setOnClickListener { onGuideClick(it) }
        // The newly selected tab gets black text and a visible indicator. The one left behind gets
        // the parsed unselected color and an INVISIBLE indicator, which keeps the image's layout
        // space so the tab's size does not change.
        findViewById<MinAbleTabLayout>(R.id.myWidgetTab).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val customView = tab.customView
                customView?.let {
                    it.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(ContextCompat.getColor(this@MyAppWidgetAct, R.color.black))
                    it.findViewById<ImageView>(R.id.imgTabItem).visibility = View.VISIBLE
                }
                currentPage = tab.position
                // The event carries the tab title looked up by position, which depends on every
                // tab position being below the five entries of tabTitles.
                EventTracker3.trackEvent(StringDecryptor.decrypt(""),
                    EventTracker3.buildProperties(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                        tabTitles[tab.position]))

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // Only tabs built with a custom view have a label and an indicator to restyle.
                if (tab.customView == null) return
                val customView = tab.customView
                customView?.let {
                    it.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(Color.parseColor(StringDecryptor.decrypt("")))
                    it.findViewById<ImageView>(R.id.imgTabItem).visibility = View.INVISIBLE
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
    }

    private fun onCloseClick(view: View) {
        EventTracker3.trackEvent(StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt("")))
        finish()
    }

    private fun onGuideClick(view: View) {

        EventTracker3.trackEvent(StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt("")))

        // Logs the guide tap first, then opens the widget guide dialog over this activity.
        CourseDialogs.showNewWidget(this@MyAppWidgetAct)
    }

    override fun initTitle() {
        // Detaching drops the tabs the mediator built from the empty adapter. The attach call
        // after the adapter update then builds one tab per page, each passing through the callback
        // set up in initBeforeLayout.
        tabLayoutMediator.detach()
        fragments.add(MyWidgetFragment().apply {
            pageKey = StringDecryptor.decrypt("")
        })
        fragments.add(MyWidgetFragment().apply {
            pageKey = StringDecryptor.decrypt("")
        })
        fragments.add(MyWidgetFragment().apply {
            pageKey = StringDecryptor.decrypt("")
        })
        fragments.add(MyWidgetFragment().apply {
            pageKey = StringDecryptor.decrypt("")
        })
        // The fifth page is a category list in lite mode rather than one of the four keyed widget
        // lists.
        fragments.add(WidgetCategoryFragment().apply {
            categoryCode = StringDecryptor.decrypt("")
            liteMode = true
        })
        // The range refresh covers positions 0 through 4, so the pager picks up all five new
        // pages.
        adapter.setFragments(fragments).notifyItemRangeChanged(0, fragments.size)

        tabLayoutMediator.attach()
        // Posted so the jump to page 0 runs after the pager has taken in its new pages; false
        // skips the scroll animation.
        findViewById<ViewPager2>(R.id.myWidgetPager)?.post {
            findViewById<ViewPager2>(R.id.myWidgetPager)?.setCurrentItem(0, false)
        }
    }

}
