/*
 * Shows the wallpaper categories for one page type as tabs over a ViewPager2, with one child list
 * fragment per category. onPageShow creates the presenter and the pager adapter, which shares the
 * fragments list. initData asks the presenter for categories, and onCategoriesLoaded fills
 * categories and fragments, refreshes the adapter and attaches the tab mediator built in
 * initListeners. Tab selection, from the tabs or the category popup, updates currentCategory, the
 * tab styling and categoryPopIndex. presenter and pagerAdapter are lateinit and set only in
 * onPageShow, so that call must come before initListeners, initData and onCategoriesLoaded.
 */
package com.dalritro.pipi.wallpaper.home.fragment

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
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import kotlinx.android.synthetic.main.layout_fragment_home.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.CategoryPageView
import unnamed.EventTracker3
import unnamed.MessageEvent
import unnamed.OnSelectListener
import unnamed.StringDecryptor

class HomeFragment : BaseFragment(), CategoryPageView {
    lateinit var presenter: HomePresenter
    /**
     * Kept in the same order as fragments and the tabs, so index i names the category of page i
     * and tab i.
     */
    private val categories = ArrayList<CategoryBean>()
    /**
     * This same list is handed to pagerAdapter through setFragments, so entries added here become
     * the pager's pages.
     */
    private val fragments = mutableListOf<Fragment>()
    lateinit var pagerAdapter: ViewPagerFragmentAdapter
    lateinit var tabLayoutMediator: TabLayoutMediator
    /**
     * Set through withPageType before loading, and passed to the presenter and to each child
     * fragment. 0 and 1 choose the branches in onPageHide and showError.
     */
    var pageType = 0

    private fun isDefaultType() = pageType == 0

    /**
     * Maps the selected tab to its child fragment. With no tabs, selectedTabPosition is -1, so
     * fragments[-1] throws and the catch returns null. A position at or past the list end also
     * gives null.
     */
    private val currentFragment: BaseFragment?
        get() {
            return try {
                val position = tbHome.selectedTabPosition
                val fragment = if (position < fragments.size) {
                    fragments[position]
                } else {
                    return null
                }
                fragment as? BaseFragment
            } catch (e: Exception) {
                null
            }
        }

    /**
     * Its name is what onPageHide reports. It is null only if a selected tab's position has no
     * category.
     */
    var currentCategory: CategoryBean? = null
    /**
     * Remembers the last selected tab position so the popup opens with that entry marked.
     */
    var categoryPopIndex = 0


    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_home
    }

    /**
     * Also called after every tab selection, so it logs the tag of the newly current child.
     */
    override fun initView() {
        currentFragment?.logPageTag()
    }

    override fun initData() {
        super.initData()
        presenter.loadCategoryPage(pageType)
    }

    override fun initListeners() {
        super.initListeners()
        vpHome.adapter = pagerAdapter
        // Keeps two pages on each side of the current one built.
        vpHome.offscreenPageLimit = 2

        // Built here but attached only in onCategoriesLoaded, once the adapter holds one fragment
        // per category.
        tabLayoutMediator = TabLayoutMediator(
            tbHome,
            vpHome
        ) { tab, position ->
            if (position >= categories.size || context == null) return@TabLayoutMediator
            val name = categories[position].name
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(R.layout.tab_item_common, null)?.also {
                it.findViewById<TextView>(R.id.tvTabItem)?.text = name
                // The tag stores the position, which onTabSelected reads back to pick the
                // category.
                it.tag = position

                // Tab 0 gets the selected style when it is created, because TabLayout selects the
                // first tab as it is added.
                if (position == 0) {
                    it.findViewById<TextView>(R.id.tvTabItem)
                        ?.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
                    it.findViewById<ImageView>(R.id.imgTabItem).visibility = View.VISIBLE
                }
            }
            tab.customView = view
        }

    }

    override fun lazyLoad() {
        super.lazyLoad()

        imgHomeMore.setOnClickListener {
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(if (pageType == 0) "" else "")
                )
            )
            // Opens the popup with the current tab's entry preselected.
            categoryPopLayout
                .selectPosition(categoryPopIndex)
                .visibility = View.VISIBLE
        }
    }

    override fun onFirstLoad() {
        super.onFirstLoad()
        categoryPopLayout?.withOnSelectListener(object : OnSelectListener {
            override fun onSelect(position: Int) {
                // Selecting a tab here makes the attached mediator move the pager as well.
                tbHome.selectTab(
                    tbHome.getTabAt(
                        position
                    )
                )
            }
        })
        tbHome.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.customView ?: return
                try {
                    // If the tag is missing or not an Int, the cast throws and the empty catch
                    // leaves currentCategory unchanged.
                    val position = tab.customView?.tag as Int
                    currentCategory = if (position < categories.size) {
                        categories[position]
                    } else {
                        null
                    }
                } catch (e: Exception) { }

                // Runs after currentCategory is updated, so the reported name is that of the newly
                // selected category.
                onPageHide()

                tab.customView?.let { customView ->
                    customView.findViewById<TextView>(R.id.tvTabItem)
                        ?.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
                    customView.findViewById<ImageView>(R.id.imgTabItem).visibility = View.VISIBLE
                }
                categoryPopIndex = tab.position
                initView()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView ?: return
                tab.customView?.let { customView ->
                    customView.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(Color.parseColor(StringDecryptor.decrypt("")))
                    customView.findViewById<ImageView>(R.id.imgTabItem).visibility = View.INVISIBLE
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        // Tapping the no-network layout retries the category load.
        clNoNetRoot.setOnClickListener {
            initData()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onPageShow.
        EventBus.getDefault().unregister(this)
    }

    override fun onPageHide() {
        super.onPageHide()
        // Reports only when MainFragment's selected tab index equals this fragment's pageType (0
        // with 0, or 1 with 1). Every other combination reports nothing.
        when {
            MainFragment.getSelectedTabIndex() == 0 && pageType == 0 -> {
                EventTracker3.trackEvent(
                    StringDecryptor.decrypt(""),
                    EventTracker3.buildProperties(
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        fourthValue = currentCategory?.name ?: "",
                        StringDecryptor.decrypt("")
                    )
                )
            }
            MainFragment.getSelectedTabIndex() == 1 && pageType == 1 -> {
                EventTracker3.trackEvent(
                    StringDecryptor.decrypt(""),
                    EventTracker3.buildProperties(
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        fourthValue = currentCategory?.name ?: "",
                        StringDecryptor.decrypt("")
                    )
                )
            }
        }
    }


    override fun onPageShow() {
        super.onPageShow()
        EventBus.getDefault().register(this)
        presenter = HomePresenter(this)
        pagerAdapter = ViewPagerFragmentAdapter(this).setFragments(fragments)
    }

    /**
     * Jumps without animation to the first category whose name equals the decrypted value. The
     * return leaves the whole function, and no match leaves the pager as it is.
     */
    fun selectCategoryByName() {
        categories.forEachIndexed{ index, category ->
            if (StringDecryptor.decrypt("") == category.name) {
                vpHome?.setCurrentItem(index, false)
                return
            }
        }
    }

    /**
     * Returns this so it can be chained onto construction before the load uses pageType.
     */
    fun withPageType(i :Int) : HomeFragment{
        pageType = i
        return this
    }

    override fun onCategoriesLoaded(categories: ArrayList<CategoryBean>) {
        clNoNetRoot?.visibility = View.GONE
        // The page to show first is the first category flagged defaultShow, or 0 if none is
        // flagged. For example, flags false, true, true give index 1.
        var index = 0
        for (i in categories.indices) {
            if (categories[i].defaultShow) {
                index = i
                break
            }
        }
        this.categories.clear()
        this.categories.addAll(categories)
        if (categories.isNotEmpty()) {
            // Starts on the first category. When the posted page change selects another tab, the
            // listener added in onFirstLoad replaces it.
            currentCategory = categories[0]
        }
        categoryPopLayout?.setTabs(categories)
        // Appends one WallpaperListFragment per category, in order, to the list the adapter
        // already holds.
        categories.forEach {
            fragments.add(WallpaperListFragment().withCategory(it).withTabType(pageType))
        }
        pagerAdapter.setFragments(fragments).notifyDataSetChanged()
        tabLayoutMediator.attach()
        // Posting delays the jump until the pager has taken in the adapter change.
        vpHome?.post {
            vpHome?.setCurrentItem(index, false)
        }
    }

    override fun showError(errCode: Int) {
        // The last property is chosen by pageType, and any type other than 0 or 1 sends an empty
        // string.
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                when (pageType) {
                    0 -> StringDecryptor.decrypt("")
                    1 -> StringDecryptor.decrypt("")
                    else -> ""
                }
            )
        )
        // Shows the retry layout, which onCategoriesLoaded hides again after a successful load.
        clNoNetRoot?.visibility = View.VISIBLE
    }
}
