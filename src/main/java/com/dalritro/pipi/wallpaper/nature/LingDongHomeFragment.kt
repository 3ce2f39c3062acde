/*
 * Shows a row of category tabs over a ViewPager2 of category pages for the page given by
 * pageIndex. onPageShow creates the presenter and adapter, initData asks the presenter for
 * categories, and initListeners wires the pager and builds a TabLayoutMediator that inflates each
 * tab's custom view. When the presenter calls onCategoriesLoaded, the category and fragment lists
 * are filled, the adapter is refreshed, the mediator is re-attached and the default category is
 * selected. A tab listener added in onFirstLoad keeps the selection marker and selectedPosition in
 * sync.
 */
package com.dalritro.pipi.wallpaper.nature

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.noober.background.view.BLView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import unnamed.CategoryPageView

@Route(path = "/nature/NatureHomeFragment")
class LingDongHomeFragment : BaseFragment(), CategoryPageView {

    /**
     * Read by the mediator's tab callback by position, and replaced as a whole on each load.
     */
    private val categories = arrayListOf<CategoryBean>()
    /**
     * The same list instance is handed to the adapter in onPageShow and again in
     * onCategoriesLoaded, with one page appended per loaded category.
     */
    private val fragments = arrayListOf<Fragment>()

    /**
     * Sent to the presenter as the page to load and to every item fragment as its make type; 0
     * counts as the first page.
     */
    var pageIndex: Int = 0

    /**
     * 视图逻辑
     */
    lateinit var adapter: ViewPagerFragmentAdapter

    /**
     * 标题栏监听
     */
    lateinit var mediator: TabLayoutMediator

    /**
     * 数据逻辑
     */
    lateinit var presenter: HomePresenter

    /**
     * tab当前位置
     */
    var selectedPosition = 0

    /**
     * Returns this so it can be chained right after construction; it must be set before initData
     * runs the load.
     */
    fun withPageIndex(pageIndex: Int): LingDongHomeFragment {
        this.pageIndex = pageIndex
        return this
    }

    private fun isFirstPage(): Boolean {
        return pageIndex == 0
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    /**
     * presenter and adapter are lateinit and set only here, so this must run before initData,
     * initListeners or onCategoriesLoaded touch them.
     */
    override fun onPageShow() {
        super.onPageShow()
        presenter = HomePresenter(this)
        adapter = ViewPagerFragmentAdapter(this).setFragments(fragments)
    }

    override fun showError(code: Int) {}

    override fun getLayoutId(): Int {
        return R.layout.lingdong_fragment_home
    }

    override fun initData() {
        super.initData()
        presenter.loadCategoryPage(pageIndex)
    }

    override fun initListeners() {
        super.initListeners()
        requireView().findViewById<ViewPager2>(R.id.vpHome).adapter = adapter
        // Keeps two pages on each side of the current one built.
        requireView().findViewById<ViewPager2>(R.id.vpHome).offscreenPageLimit = 2
        // The mediator is only built here; attach happens in onCategoriesLoaded once the pages
        // exist.
        mediator = TabLayoutMediator(
            requireView().findViewById<MinAbleTabLayout>(R.id.tbHome),
            requireView().findViewById<ViewPager2>(R.id.vpHome)
        ) { tab: TabLayout.Tab, position: Int ->
            if (position < categories.size && context != null) {
                // Reached only for positions that have a category and while the fragment still has
                // a context; other tabs keep no custom view.
                val contentView = LayoutInflater.from(context).inflate(R.layout.layout_homt_tab_item_nature, null)
                val textView = contentView.findViewById<TextView>(R.id.tvTab)
                textView.text = categories[position].name

                contentView.tag = position
                tab.customView = contentView
                // Only position 0 starts marked; the selection listener moves the marker when the
                // default page is selected later.
                updateTabStyle(tab, position == 0)
            }
        }
    }

    /**
     * selectedPage is the first index whose defaultShow is set, e.g. flags on indices 2 and 4 give
     * 2, and no flag gives 0.
     */
    override fun onCategoriesLoaded(result: ArrayList<CategoryBean>) {
        var selectedPage = 0;
        for (index in result.indices) {
            if (result[index].defaultShow) {
                selectedPage = index
                break;
            }
        }
        // 展示 tab, 绑定数据
        categories.clear()
        categories.addAll(result)

        mediator.detach()
        for (index in result.indices) {
            val natureHomeFragment = NatureHomeItemFragment().withCategory(result[index]).withMakeType(pageIndex)
            fragments.add(natureHomeFragment)
        }
        // 重新绑定数据
        adapter.setFragments(fragments).notifyDataSetChanged()
        /**
         * 重新绑定Tab
         * 需要注意下顺序: mediator.detach() -> adapter.notifyDataSetChanged() -> mediator.attach()
         */
        mediator.attach()
        // 选中默认展示的 tab
        view?.findViewById<ViewPager2>(R.id.vpHome)?.post {
            // Posted so it runs after the pager has taken in the adapter change; the view is
            // looked up again because it may be gone by then, and false jumps without a scroll
            // animation.
            view?.findViewById<ViewPager2>(R.id.vpHome)?.setCurrentItem(selectedPage, false)
        }
    }

    override fun lazyLoad() {
        super.lazyLoad()
    }

    override fun onFirstLoad() {
        super.onFirstLoad()

        // Tabs without a custom view are ignored, so tabs beyond the category list never change
        // selectedPosition.
        requireView().findViewById<MinAbleTabLayout>(R.id.tbHome).addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.customView == null) return

                updateTabStyle(tab, true);

                selectedPosition = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) return

                updateTabStyle(tab, false);
            }
        })
    }

    /**
     * Returns quietly for tabs with no custom view; otherwise shows or hides the vSelected marker
     * inside it.
     */
    private fun updateTabStyle(tab: TabLayout.Tab, selected: Boolean) {
        val contentView = tab.customView ?: return
        val vSelected = contentView.findViewById<BLView>(R.id.vSelected)
        vSelected.visibility = if (selected) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
