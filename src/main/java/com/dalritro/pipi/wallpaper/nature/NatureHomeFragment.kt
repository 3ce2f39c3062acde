/*
 * Shows a row of category tabs above a pager, with one child page per category loaded through
 * HomePresenter. onPageShow builds the presenter and the pager adapter, initData asks the
 * presenter for the categories of categoryPosition, and initListeners gives the adapter to the
 * pager and creates a TabLayoutMediator; these lateinit fields must be set before the later steps
 * read them. When onCategoriesLoaded arrives, categories and fragments are filled, the mediator is
 * re-attached so the tabs match the new page count, and the pager moves to the first category
 * flagged defaultShow. Each tab is a custom inflated item whose style switches between bold 16sp
 * with an indicator and normal 14sp.
 */
package com.dalritro.pipi.wallpaper.nature

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View

import androidx.fragment.app.Fragment

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter

import kotlinx.android.synthetic.main.layout_fragment_home_nature.*
import kotlinx.android.synthetic.main.layout_homt_tab_item_nature.view.*

import unnamed.CategoryPageView

/**
 * 首页分类列表
 */
class NatureHomeFragment : BaseFragment(), CategoryPageView {

    var categoryPosition: Int = 0
    var selectedTabPosition: Int = 0
    lateinit var presenter: HomePresenter
    lateinit var pagerAdapter: ViewPagerFragmentAdapter
    lateinit var tabLayoutMediator: TabLayoutMediator
    private val categories: ArrayList<CategoryBean> = arrayListOf()
    private val fragments: MutableList<Fragment> = mutableListOf()
    override fun getLayoutId() = R.layout.layout_fragment_home_nature

    /**
     * Builder-style setter that returns the same instance; categoryPosition goes both to
     * loadCategoryPage and to each child page's withMakeType, so set it before initData runs.
     */
    fun withCategoryPosition(categoryPosition: Int): NatureHomeFragment {
        this.categoryPosition = categoryPosition
        return this
    }

    private fun isAtStart(): Boolean {
        return categoryPosition == 0
    }


    override fun onPageShow() {
        super.onPageShow()

        presenter = HomePresenter(this)

        pagerAdapter = ViewPagerFragmentAdapter(this)
            .setFragments(fragments)
    }

    override fun initData() {
        super.initData()
        // Needs onPageShow to have assigned presenter first, because reading an unset lateinit
        // field throws UninitializedPropertyAccessException.
        presenter.loadCategoryPage(categoryPosition)
    }

    override fun initListeners() {
        super.initListeners()

        vpHome.adapter = pagerAdapter
        vpHome.offscreenPageLimit = 2
        // The mediator is only created here; onCategoriesLoaded attaches it once the categories
        // exist.
        tabLayoutMediator = TabLayoutMediator(tbHome, vpHome) { tab, position ->
            bindTabView(tab, position)
        }
    }

    override fun lazyLoad() {
        super.lazyLoad()
    }

    override fun onFirstLoad() {
        super.onFirstLoad()

        tbHome.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // A tab without a custom view has nothing to restyle; bindTabView sets one only
                // for positions within categories.
                if (tab.customView == null) return
                updateTabStyle(tab, true)
                selectedTabPosition = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) return
                updateTabStyle(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
    }

    private fun bindTabView(tab: TabLayout.Tab, position: Int) {
        val context = this.context ?: return
        // Positions past the loaded categories get no custom view, so the selection listener skips
        // those tabs.
        if (position >= categories.size) {
            return
        }
        val contentView =
            LayoutInflater.from(context)
                .inflate(R.layout.layout_homt_tab_item_nature, null)
        contentView.tvTab.text = categories[position].name
        contentView.tag = position
        tab.customView = contentView
        updateTabStyle(tab, position == 0)
    }

    private fun updateTabStyle(tab: TabLayout.Tab, isSelected: Boolean) {
        val contentView = tab.customView ?: return
        contentView.vSelected.visibility = if (isSelected) View.VISIBLE else View.GONE
        contentView.tvTab.apply {
            textSize = if (isSelected) {
                16f
            } else {
                14f
            }
            typeface = Typeface.defaultFromStyle(if (isSelected) {
                Typeface.BOLD
            } else {
                Typeface.NORMAL
            })
        }
    }

    override fun showError(code: Int) {
    }

    override fun onCategoriesLoaded(list: ArrayList<CategoryBean>) {
        // Stays 0 when no category has defaultShow; for example, flags [false, true, true] give 1
        // because the loop stops at the first match.
        var defaultPosition = 0
        for (index in list.indices) {
            if (list[index].defaultShow) {
                defaultPosition = index
                break
            }
        }
        categories.clear()
        categories.addAll(list)
        // Detaching before the pages change and attaching afterwards makes the mediator rebuild
        // every tab against the new item count.
        tabLayoutMediator.detach()
        for (i in list.indices) {
            fragments.add(
                NatureHomeItemFragment().withCategory(list[i])
                    .withMakeType(categoryPosition)
            )
        }
        pagerAdapter.setFragments(fragments).notifyDataSetChanged()
        tabLayoutMediator.attach()
        // Posted so the page switch runs after the adapter change is applied; the null checks
        // cover the view being gone by then.
        vpHome?.post {
            vpHome?.setCurrentItem(defaultPosition, false)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
    }


}
