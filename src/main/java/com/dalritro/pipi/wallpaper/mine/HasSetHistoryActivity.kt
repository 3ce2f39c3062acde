/*
 * A screen with three pages in a ViewPager2: two HasSetWallpaperFragment pages (pages 0 and 1) and
 * one HasSetGravityWallpaperFragment. A TabLayoutMediator links the pages to a TabLayout whose
 * tabs use custom views. startIndex is read from the launching intent and is used only by a posted
 * call that jumps to that page without animation. Tab highlighting is done by hand: tab 0 is
 * styled as selected when it is built, and a listener added in bindBackClick recolors the label
 * and shows or hides the underline as the selection changes.
 */
package com.dalritro.pipi.wallpaper.mine

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter

import kotlinx.android.synthetic.main.activity_has_set_history.*
import kotlinx.android.synthetic.main.tab_has_set.view.*

import unnamed.StringDecryptor

/**
 * 已设置壁纸历史页面
 */
class HasSetHistoryActivity : BaseActivity() {
    /**
     * Page to open first; it is 0 when the intent carries no extra, and ViewPager2 clamps an
     * out-of-range value to the last page.
     */
    var startIndex = 0
    private val fragments = arrayListOf<Fragment>()
    var pagerAdapter: ViewPagerFragmentAdapter? = null
    /**
     * Tab labels, matched by index to the fragments list; setupTabView gives no custom view to a
     * position at or beyond its size.
     */
    var tabTitles = listOf(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))

    override fun getLayoutId(): Int {
        return R.layout.activity_has_set_history
    }

    override fun initBeforeLayout() {
        super.initBeforeLayout()
        startIndex = intent.getIntExtra(StringDecryptor.decrypt(""), 0)
    }

    override fun initViews() {
        super.initViews()
        tvTitle.text = StringDecryptor.decrypt("")
        fragments.add(HasSetWallpaperFragment().withPage(0))
        fragments.add(HasSetWallpaperFragment().withPage(1))
        fragments.add(HasSetGravityWallpaperFragment())
        pagerAdapter = ViewPagerFragmentAdapter(this)
            .setFragments(this.fragments)
        vpHasSet.adapter = pagerAdapter
        // A limit of 3 covers every page, so the fragments stay alive while the user switches
        // tabs.
        vpHasSet.offscreenPageLimit = 3

        val ctx = this
        // attach() calls the lambda once for each adapter position to build that tab's custom
        // view.
        TabLayoutMediator(tbHasSet, vpHasSet) { tab, position ->
            setupTabView(ctx, tab, position)
        }.attach()

        // This is posted so the page switch runs later on the main thread, after the adapter and
        // mediator have been set up.
        vpHasSet.post {
            restoreCurrentItem(ctx)
        }
    }

    private fun setupTabView(ctx: HasSetHistoryActivity, tab: TabLayout.Tab, position: Int) {
        if (position < tabTitles.size) {
            // The view is inflated with no parent, so the root's layout params from the XML are
            // not applied.
            val view = LayoutInflater.from(ctx).inflate(R.layout.tab_has_set, null)
            val itemPageName = tabTitles[position]
            view.tvTabItem.text = itemPageName
            view.tag = position
            // Only tab 0 is styled here; it is the default selection and gets no selected
            // callback. For example, with startIndex 2 the later page switch fires onTabUnselected
            // for tab 0, which hides its line, and onTabSelected for tab 2.
            if (position == 0) {
                view.tvTabItem?.setTextColor(Color.parseColor(StringDecryptor.decrypt("")))
                view.vLine?.visibility = View.VISIBLE
            }
            tab.customView = view
        }
    }

    private fun restoreCurrentItem(ctx: HasSetHistoryActivity) {
        vpHasSet.setCurrentItem(startIndex, false)
    }

    override fun initTitle() {
        super.initTitle()
    }

    override fun bindBackClick() {
        super.bindBackClick()
        tbHasSet.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }
            // Color.parseColor throws IllegalArgumentException if the decrypted text is not a
            // valid color string.
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.customView == null) {
                    return
                }
                if (tab.customView != null) {
                    (tab.customView?.findViewById(R.id.tvTabItem) as TextView?)?.setTextColor(
                        Color.parseColor(StringDecryptor.decrypt(""))
                    )
                    tab.customView?.findViewById<View?>(R.id.vLine)?.visibility = View.VISIBLE
                }
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) {
                    return
                }
                if (tab.customView != null) {
                    (tab.customView?.findViewById(R.id.tvTabItem) as TextView?)?.setTextColor(
                        Color.parseColor(StringDecryptor.decrypt(""))
                    )
                    // GONE, not INVISIBLE, so the hidden underline takes no space in the tab's
                    // layout.
                    tab.customView?.findViewById<View?>(R.id.vLine)?.visibility = View.GONE
                }
            }
        })

    }

}
