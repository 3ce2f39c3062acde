/*
 * Shows a theme's icon page in a bottom popup, as a ViewPager2 kept in step with a TabLayout.
 * onCreate runs prepare, run, finish and afterRun in that order. prepare fills the adapter with
 * one title and fragment. run attaches the pager and tab mediator. finish wires the close button
 * and the tab highlight styling. selPos picks the page and tab shown first.
 */
package com.dalritro.pipi.wallpaper.assorted.theme

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter

import kotlinx.android.synthetic.main.dialog_theme_set_icon_widget.view.*

import com.dalritro.pipi.wallpaper.theme.ThemeBean

import unnamed.Lifecycle2
import unnamed.StringDecryptor

/**
 * selPos is the tab index opened on show and highlighted in onConfigureTab, defaulting to the
 * first page.
 */
class AssortedThemeSetIconAndWidgetDialog(
    context: AppCompatActivity,
    var themeBean: ThemeBean,
    var selPos: Int = 0
):BaseBottomPopupView(context), Lifecycle2 {

    /**
     * fragments and tabTitles are parallel lists: the title at index i labels the page at index i.
     */
    private val fragments: MutableList<Fragment> = mutableListOf()
    private val tabTitles: MutableList<String> = mutableListOf()
    val adapter by lazy {
        ViewPagerFragmentAdapter(context)
    }
    
    /**
     * Assigned only in run(), so reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mediator: TabLayoutMediator

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_theme_set_icon_widget
    }

    /**
     * prepare must fill the adapter before run hands it to the pager, because the mediator builds
     * its tabs from the adapter's item count.
     */
    override fun onCreate() {
        super.onCreate()
        prepare()
        run()
        finish()
        afterRun()
    }

    override fun onShow() {
        super.onShow()
        onSelPosChanged(selPos)
    }

    override fun prepare() {
        /**
         * Builds the tab title (app count) and its page fragment
         */
        tabTitles.add("${themeBean.apps?.size ?: StringDecryptor.decrypt("")}${StringDecryptor.decrypt("")}")
        fragments.add(AssortedThemeSetIconItemFragment().apply { theme = themeBean })

        adapter.setFragments(fragments)
    }

    override fun run() {

        vpThemeSetIconAndWidgetDialog.adapter = adapter
        // Keeps one neighbouring page on each side alive off screen.
        vpThemeSetIconAndWidgetDialog.offscreenPageLimit = 1

        /* Initialising the tablayout and view pager2 together to sync each other using mediator */
        mediator = TabLayoutMediator(
            tbThemeSetIconAndWidgetDialog, vpThemeSetIconAndWidgetDialog
        ) { tab: TabLayout.Tab, position: Int ->
            onConfigureTab(tab, position)
        }
        // attach creates one tab per adapter page and calls onConfigureTab for each, so the
        // adapter must already be set.
        mediator.attach()
        // false jumps to the page without a scroll animation.
        vpThemeSetIconAndWidgetDialog.setCurrentItem(selPos, false)
    }

    override fun finish() {
        imgClose.setOnClickListener {
            dismiss()
        }

        // This listener is added after the initial selection has already happened in run, so
        // onConfigureTab styles the starting tab itself.
        tbThemeSetIconAndWidgetDialog.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                onSelPosChanged(tab.position)
                // Tabs past the end of tabTitles get no custom view, so they are left unstyled.
                if (tab.customView == null) return
                tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(
                    Color.parseColor(
                        StringDecryptor.decrypt("")
                    )
                )
                tab.customView?.findViewById<View>(R.id.vLine)?.visibility = View.VISIBLE
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) return
                tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(
                    Color.parseColor(
                        StringDecryptor.decrypt("")
                    )
                )
                tab.customView?.findViewById<View>(R.id.vLine)?.visibility = View.GONE
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }

    override fun afterRun() {
    }

    /**
     * Dynamic/Custom Tab
     */
    private fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // Guards against the adapter holding more pages than titles, for example three fragments
        // but two titles, which leaves the third tab plain.
        if (position < tabTitles.size) {
            val customView = LayoutInflater.from(context).inflate(R.layout.tab_theme_download, null)
            val textView = customView.findViewById<TextView>(R.id.tvTabItem)
            textView.text = tabTitles[position]
            // The tag records which position this custom view was built for.
            customView.tag = position

            tab.customView = customView

            if (position == selPos) {
                textView.let {
                    it.setTextColor(Color.parseColor(StringDecryptor.decrypt("")))
                }
                customView.findViewById<View>(R.id.vLine)?.visibility = View.VISIBLE
            }

        }
    }

    private fun onSelPosChanged(selPos: Int) {

    }

}
