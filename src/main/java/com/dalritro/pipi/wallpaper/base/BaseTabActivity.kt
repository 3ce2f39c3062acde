/*
 * Activity base that shows a ViewPager2 of fragments linked to a MinAbleTabLayout by a
 * TabLayoutMediator, with one custom tab view for each CategoryBean. updateCategories replaces the
 * category list and rebuilds the fragments, making the selected fragment for the default category.
 * It then reattaches the mediator, moves to the default page and hides the no-network view.
 * bindBackClick connects the more-options icon, the CategoryPopLayout selection and tab selection
 * styling, and keeps selectedTab current. Every view lookup goes through tabViewCache.
 */
package com.dalritro.pipi.wallpaper.base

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
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.elment.CategoryPopLayout
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import unnamed.OnSelectListener

//基类
abstract class BaseTabActivity : BaseActivity() {

    /**
     * Separate from the parent's view cache; clearViewCache empties only this map.
     */
    @JvmField
    var tabViewCache: MutableMap<Int, View> = LinkedHashMap()

    var fragments: MutableList<Fragment> = mutableListOf()

    //适配器
    val adapter: ViewPagerFragmentAdapter by lazy {
        // Lazy, so the adapter is first built when initViews assigns it to the pager.
        ViewPagerFragmentAdapter(this).setFragments(fragments)
    }

    //分类tab
    var categories: ArrayList<CategoryBean> = arrayListOf()
    /**
     * Written only by onTabSelected; the more-options icon uses it to preselect the entry in the
     * pop layout.
     */
    var selectedTab = 0

    //tab绑定器
    val mediator by lazy {
        TabLayoutMediator(
            findCachedView(R.id.baseTabOptions) as MinAbleTabLayout,
            findCachedView(R.id.baseTabViewPager) as ViewPager2
        ) { tab, position ->
            if (position < categories.size) {
                // Tabs at a position beyond categories get no custom view, which is why the
                // selection listeners return early when customView is null.
                tab.customView = LayoutInflater.from(this).inflate(R.layout.layout_homt_tab_item, null).apply {
                    findViewById<TextView>(R.id.tvTabItem).text = categories[position].name
                    tag = position
                }
            }
        }
    }

    override fun initViews() {
        super.initViews()
        (findCachedView(R.id.baseTabViewPager) as ViewPager2).adapter = adapter
        (findCachedView(R.id.baseTabViewPager) as ViewPager2).offscreenPageLimit = 2
    }

    /**
     *更新分类
     */
    fun updateCategories(catego: ArrayList<CategoryBean>) {
        // The first category with defaultShow set wins. For example, flags [false, true, true]
        // give position 1, and if no flag is set the position stays 0.
        var currentPosition = 0
        for (i in catego.indices) {
            if (catego[i].defaultShow) {
                currentPosition = i
                break
            }
        }
        categories.clear()
        categories.addAll(catego)
        (findCachedView(R.id.baseTabMoreOptionsLayout) as CategoryPopLayout?)?.setTabs(categories)
        // The mediator is detached while fragments and the adapter change and attached again
        // afterwards, so the tabs are rebuilt from the new list and count.
        mediator.detach()
        //刷新标签关联
        fragments.clear()
        for (i in 0 until categories.size) {
            if (i == currentPosition) {
                fragments.add(createSelectedFragment(categories[i]))
            } else {
                fragments.add(createFragment(categories[i]))
            }
        }
        adapter.setFragments(fragments).notifyDataSetChanged()
        //重新绑定
        mediator.attach()
        (findCachedView(R.id.baseTabViewPager) as ViewPager2?)?.post {
            (findCachedView(R.id.baseTabViewPager) as ViewPager2?)?.setCurrentItem(currentPosition, false)
        }
        // The !! throws if the layout has no baseTabNoNetRoot view; showNoNet makes the same view
        // visible again.
        findCachedView(R.id.baseTabNoNetRoot)!!.visibility = View.GONE
    }

    /**
     * Adds the tab-related listeners on top of whatever the superclass binds.
     */
    override fun bindBackClick() {
        super.bindBackClick()
        (findCachedView(R.id.baseTabMoreOptionsIcon) as ImageView).setOnClickListener {
            (findCachedView(R.id.baseTabMoreOptionsLayout) as CategoryPopLayout).selectPosition(selectedTab).visibility = View.VISIBLE
        }
        (findCachedView(R.id.baseTabMoreOptionsLayout) as CategoryPopLayout?)?.withOnSelectListener(object : OnSelectListener {
            // getTabAt returns null for a position outside the current tab range.
            override fun onSelect(position: Int) {
                (findCachedView(R.id.baseTabOptions) as MinAbleTabLayout).selectTab(
                    (findCachedView(R.id.baseTabOptions) as MinAbleTabLayout).getTabAt(position)
                )
            }
        })
        (findCachedView(R.id.baseTabOptions) as MinAbleTabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Skips tabs that have no custom view, since no indicator or label exists to
                // restyle.
                if (tab.customView == null) {
                    return
                }
                tab.customView?.let { customView ->
                    customView.findViewById<ImageView>(R.id.imgTabItem).visibility = View.VISIBLE
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                        ?.setTextColor(ContextCompat.getColor(this@BaseTabActivity, R.color.text_color_sel_home_tab))
                }
                selectedTab = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) {
                    return
                }
                // Reverses onTabSelected: hides the indicator image and switches to the unselected
                // text colour.
                tab.customView?.let { customView ->
                    customView.findViewById<ImageView>(R.id.imgTabItem).visibility = View.INVISIBLE
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                        ?.setTextColor(ContextCompat.getColor(this@BaseTabActivity, R.color.text_color_no_sel_home_tab))
                }
            }

            // Reselecting the current tab does nothing.
            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
        // Tapping the no-network view calls initTitle again.
        findCachedView(R.id.baseTabNoNetRoot)!!.setOnClickListener { initTitle() }
    }

    abstract fun createFragment(categoryBean: CategoryBean): BaseFragment

    /**
     * updateCategories uses this only for the default category and uses createFragment for all
     * others.
     */
    abstract fun createSelectedFragment(categoryBean: CategoryBean): BaseFragment

    open fun clearViewCache() {
        tabViewCache.clear()
    }

    fun showNoNet() {
        findCachedView(R.id.baseTabNoNetRoot)!!.visibility = View.VISIBLE
    }

    //获取View 缓存方法
    open fun findCachedView(resId: Int): View? {
        var view = tabViewCache[resId]
        if (view == null) {
            view = findViewById(resId)
            if (view != null) {
                tabViewCache[resId] = view
            }
        }
        return view
    }

}
