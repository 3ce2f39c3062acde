/*
 * Shows a tabbed pager of wallpaper categories. initData asks HomePresenter for the category page,
 * and onCategoriesLoaded keeps only categories whose wallpaperType maps to a page fragment,
 * filling categories and fragments side by side so that one tab position indexes both. The pager
 * adapter is created in onPageShow and bound in initListeners, and the TabLayoutMediator is
 * attached only after data arrives. Selecting a tab restyles the custom tab views, records the
 * position, asks the new page to log its tag and sends a tracking event.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.gravity.GravityWallpaperFragment
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.landing.LandingItemFragment
import com.dalritro.pipi.wallpaper.magic.MagicItemFragment
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.make.dialog.MakeWallpaperDialog
import com.dalritro.pipi.wallpaper.search.SearchActivity
import com.dalritro.pipi.wallpaper.touch_wallpaper.TouchWallpaperListFragment
import kotlinx.android.synthetic.main.layout_fragment_interact.*
import unnamed.CategoryPageView
import com.lxj.xpopup.XPopup
import unnamed.EventTracker3
import unnamed.StringDecryptor

class InteractFragment : BaseFragment(), CategoryPageView {

    lateinit var adapter: ViewPagerFragmentAdapter
    lateinit var tabLayoutMediator: TabLayoutMediator
    /**
     * Updated with the tab's position on each tab selection.
     */
    var currentTabIndex = 0
    private val presenter = HomePresenter(this)
    /**
     * Kept in step with fragments, so the category at index i is shown by the fragment at index i.
     * The tab builder and initView rely on this pairing.
     */
    private val categories = mutableListOf<CategoryBean>()
    private val fragments = mutableListOf<Fragment>()

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPageShow() {
        super.onPageShow()
        // initListeners reads this lateinit field, so it must be set before initListeners runs;
        // otherwise access throws UninitializedPropertyAccessException.
        adapter = ViewPagerFragmentAdapter(this)
    }

    override fun onPageHide() {
        // Reports only while MainActivity.tabIndex is 1; any other value returns without tracking.
        if (MainActivity.tabIndex != 1) return

        val resultIndex = tbHome.selectedTabPosition
        // A selected position at or past the filtered list's size returns early instead of
        // indexing out of range.
        if (resultIndex >= categories.size) return
        if (categories.size != 0) {
            val category = categories[resultIndex]
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    category.name.toString()
                )
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_interact
    }

    /**
     * Asks the currently selected page, if it is a BaseFragment, to log its tag. Any exception,
     * such as a missing view, is caught and ignored.
     */
    override fun initView() {
        try {
            val resultIndex = tbHome.selectedTabPosition
            if (resultIndex >= fragments.size) return

            val itemFragment = fragments[resultIndex]
            if (itemFragment is BaseFragment) {
                itemFragment.logPageTag()
            }
        } catch (ex: Exception) {
        }
    }

    override fun initData() {
        // The result arrives asynchronously through onCategoriesLoaded.
        presenter.loadCategoryPage(10)
    }

    override fun initListeners() {
        super.initListeners()
        vpHome.adapter = adapter
        // Keeps two pages on each side of the current one alive.
        vpHome.offscreenPageLimit = 2
        // Builds a custom tab view for each position from categories. Positions past the list, or
        // a fragment with no context, keep the default tab.
        tabLayoutMediator = TabLayoutMediator(tbHome, vpHome) { tab, position ->
            if (position >= categories.size) return@TabLayoutMediator
            if (context == null) return@TabLayoutMediator
            val contentView = LayoutInflater.from(context!!).inflate(R.layout.tab_item_common, null)
            contentView.findViewById<TextView>(R.id.tvTabItem).text = categories[position].name ?: ""
            // The tag stores the tab's position.
            contentView.tag = position
            tab.customView = contentView
            // Position 0 is styled as selected when it is created, to match the pager's first
            // page.
            if (position == 0) {
                contentView.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.black)
                )
                contentView.findViewById<ImageView>(R.id.imgTabItem).visibility = View.VISIBLE
            }
        }
    }

    fun trackPageEvent(state: Int) {
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
            )
        )
    }


    override fun onCategoriesLoaded(data: ArrayList<CategoryBean>) {
        clNoNetRoot?.visibility = View.GONE
        // The category list is rebuilt from this response.
        categories.clear()
        // Only supported wallpaper types get a tab and a page
        data.forEach {
            // Only types 2, 3, 4, 6 and 10 get a page, and any other type is dropped. For example,
            // data with types [2, 5, 10] yields two tabs: gravity and interact selection.
            when (it.wallpaperType) {
                2 -> {
                    categories.add(it)
                    fragments.add(GravityWallpaperFragment())
                }
                3 -> {
                    categories.add(it)
                    fragments.add(MagicItemFragment())
                }
                4 -> {
                    categories.add(it)
                    fragments.add(LandingItemFragment())
                }
                6 -> {
                    categories.add(it)
                    fragments.add(TouchWallpaperListFragment())
                }
                10 -> {
                    categories.add(it)
                    fragments.add(InteractSelectionFragment())
                }
            }
        }
        // The adapter gets its fragments before attach, so the mediator creates one tab per page
        // the adapter reports.
        adapter.setFragments(fragments).notifyDataSetChanged()
        tabLayoutMediator.attach()
    }

    override fun lazyLoad() {
        super.lazyLoad()
        // Tapping the add button records an event and then shows the make-wallpaper dialog as an
        // XPopup.
        imgAdd.setOnClickListener {
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("")
                )
            )
            XPopup.Builder(requireContext())
                .asCustom(MakeWallpaperDialog(requireActivity()))
                .show()
        }

        tbHome.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            // Reverts the text colour and hides the indicator image. Tabs without a custom view
            // are skipped.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) return
                val contentView = tab.customView
                if (contentView != null) {
                    contentView.findViewById<TextView>(R.id.tvTabItem).setTextColor(Color.parseColor(StringDecryptor.decrypt("")))
                    contentView.findViewById<ImageView>(R.id.imgTabItem).visibility = View.INVISIBLE
                }
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.customView == null) return
                val contentView = tab.customView
                if (contentView != null) {
                    contentView.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(
                        ContextCompat.getColor(requireContext(), R.color.black)
                    )
                    contentView.findViewById<ImageView>(R.id.imgTabItem).visibility = View.VISIBLE
                }
                currentTabIndex = tab.position
                // initView has the new page log its tag, and onPageHide then tracks the newly
                // selected category.
                initView()
                onPageHide()
            }

        })

        // Tapping the no-network area retries loading the categories.
        clNoNetRoot.setOnClickListener {
            initData()
        }

        flSearch.setOnClickListener {
            gotoSearch()
        }
    }

    /**
     * Records a tracking event, then opens SearchActivity.
     */
    private fun gotoSearch() {
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
            )
        )
        startActivity(Intent(requireContext(), SearchActivity::class.java))
        // Called right after startActivity so that the custom enter and exit animations apply to
        // this transition.
        requireActivity().overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
