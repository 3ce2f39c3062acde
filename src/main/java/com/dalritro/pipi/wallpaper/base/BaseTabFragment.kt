/*
 * Hosts a tab strip paired with a ViewPager2, one child page per category. setTabs rebuilds the
 * pages through the subclass factory methods, rebinds the TabLayoutMediator and jumps to the first
 * category flagged defaultShow. initListeners gives the pager the shared adapter, and onFirstLoad
 * connects the more-options icon, the category popup, the tab listener and the no-network retry.
 * Every view is found by id through a cache that onDestroyView empties. The mediator resolves its
 * two views on first use, so setTabs must run only after the fragment view exists, or the casts
 * fail.
 */
package com.dalritro.pipi.wallpaper.base

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.elment.CategoryPopLayout
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import unnamed.OnSelectListener

abstract class BaseTabFragment : BaseFragment() {

    /**
     * Last selected tab that has a custom view; it preselects the entry when the category popup
     * opens.
     */
    var selectedTabIndex = 0
    /**
     * Maps view id to its found view. It is emptied in onDestroyView so that a recreated view is
     * looked up again.
     */
    private val viewCache12 = mutableMapOf<Int, View>()

    /**
     * The adapter holds this same list instance, and setTabs clears and refills it in place.
     */
    var fragments = mutableListOf<Fragment>()

    private val adapterLazy by lazy{
        ViewPagerFragmentAdapter(this).setFragments(fragments)
    }


    val adapter: ViewPagerFragmentAdapter
        get() = adapterLazy

    var categories = arrayListOf<CategoryBean>()


    /**
     * Built once, on first access. Its callback lets the subclass label each tab by position.
     */
    private val mediatorLazy by lazy {
        TabLayoutMediator(
            findCachedView(R.id.baseTabOptions) as MinAbleTabLayout,
            findCachedView(R.id.baseTabViewPager) as ViewPager2
        ) { tab, position ->
            onTabPositionSelected(tab, position)
        }
    }
    val mediator: TabLayoutMediator
        get() = mediatorLazy


    abstract fun createFragment(categoryBean: CategoryBean): BaseFragment
    /**
     * Called only for the single default category; createFragment handles all the others.
     */
    abstract fun createDefaultFragment(categoryBean: CategoryBean): BaseFragment
    abstract fun onTabPositionSelected(tab: TabLayout.Tab, position: Int)
    abstract fun onTabSelectedCustom(tab: TabLayout.Tab)
    abstract fun onTabUnselectedCustom(tab: TabLayout.Tab)

    /**
     * Example: defaultShow flags [false, true, true] give index 1, so page 1 comes from
     * createDefaultFragment and the pager is moved to item 1. If no category is flagged, index 0
     * is used. An empty list leaves no pages.
     */
    fun setTabs(list: ArrayList<CategoryBean>) {
        var defaultTargetIndex = 0
        // 取第一个默认展示的分类
        for ((index, categoryBean) in list.withIndex()) {
            if (categoryBean.defaultShow) {
                defaultTargetIndex = index
                break
            }
        }
        //构建 tab 切换的列表
        categories.clear()
        categories.addAll(list)
        (findCachedView(R.id.baseTabMoreOptionsLayout) as CategoryPopLayout?)?.apply {
            setTabs(categories)
        }
        // A val copy, captured by the posted lambda below.
        val defaultShowTargetIndex = defaultTargetIndex
        // Detaching before the pages are replaced lets attach rebuild the tabs from the new
        // adapter contents.
        mediator.detach() //解绑
        fragments.clear()
        categories.indices.forEach { index ->
            if (index == defaultShowTargetIndex) {
                fragments.add(createDefaultFragment(categories[index]))
            } else {
                fragments.add(createFragment(categories[index]))
            }
        }
        // Notify first, then attach, so the tabs are created to match the new page count.
        adapter.setFragments(fragments).notifyDataSetChanged()
        mediator.attach()
        //页面滚动到默认展示的位置
        (findCachedView(R.id.baseTabViewPager) as ViewPager2?)?.post {
            (findCachedView(R.id.baseTabViewPager) as ViewPager2?)?.setCurrentItem(
                defaultShowTargetIndex,
                false
            )
        }
        // A successful load hides the no-network view. The !! requires every layout using this
        // base to contain it.
        findCachedView(R.id.baseTabNoNetRoot)!!.visibility = View.GONE
    }

    fun showNoNet() {
        findCachedView(R.id.baseTabNoNetRoot)!!.visibility = View.VISIBLE
    }


    override fun initListeners() {
        super.initListeners()
        //设置adapter
        (findCachedView(R.id.baseTabViewPager) as ViewPager2).also { pager ->
            pager.adapter = adapter
            // 预加载 2 页
            pager.offscreenPageLimit = 2
        }
    }

    override fun onFirstLoad() {
        super.onFirstLoad()
        //点击头部展示 分类弹窗
        (findCachedView(R.id.baseTabMoreOptionsIcon) as ImageView).setOnClickListener {
            (findCachedView(R.id.baseTabMoreOptionsLayout) as CategoryPopLayout)
                .selectPosition(selectedTabIndex).visibility = View.VISIBLE
        }
        //点击分类弹窗内容，tab页切换至指定位置
        (findCachedView(R.id.baseTabMoreOptionsLayout) as CategoryPopLayout?)?.onSelectListener =
            object : OnSelectListener {
                // The popup position maps directly to a tab. getTabAt gives null when the position
                // is out of range.
                override fun onSelect(position: Int) {
                    //切换 tab 位置
                    (findCachedView(R.id.baseTabOptions) as MinAbleTabLayout).selectTab(
                        (findCachedView(R.id.baseTabOptions) as MinAbleTabLayout).getTabAt(
                            position
                        )
                    )
                }
            }
        //tab监听回调
        (findCachedView(R.id.baseTabOptions) as MinAbleTabLayout)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Tabs without a custom view are ignored: no hook runs and selectedTabIndex
                    // stays unchanged.
                    if (tab.customView == null) {
                        return
                    }
                    onTabSelectedCustom(tab)
                    selectedTabIndex = tab.position
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    if (tab.customView == null) {
                        return
                    }
                    onTabUnselectedCustom(tab)
                }

                override fun onTabReselected(tab: TabLayout.Tab) {

                }
            })
        //无网点击重新加载
        findCachedView(R.id.baseTabNoNetRoot)!!.setOnClickListener {
            // Tapping the no-network view runs initData again.
            initData()
        }
    }

    open fun findCachedView(id: Int): View? {
        return viewCache12.getOrPut(id) {
            // A missing fragment view or id returns null without caching, so the next call tries
            // the lookup again.
            view?.findViewById(id) ?: return null
        }
    }

    open fun clearViewCache() {
        viewCache12.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

}
