/*
 * Loads categories through HomePresenter, then builds one AvatarListFragment per category in the
 * vpCategory ViewPager2 and links it to the tbCategory TabLayout through TabLayoutMediator. Each
 * tab gets a custom view with a label and a vSelected marker, which is shown or hidden as tabs are
 * selected. Every list fragment shares one TabSelectionState, and the llSwitch row pushes 1 or 0
 * into it. TabLayoutMediator.attach needs vpCategory to have an adapter already, so initListeners
 * must set it before onCategoriesLoaded runs.
 */
package com.dalritro.pipi.wallpaper.nature

import android.view.LayoutInflater
import android.widget.TextView
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.noober.background.view.BLView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.avatar.AvatarListFragment
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import kotlinx.android.synthetic.main.nature_fragment_avatar_personalized.*
import unnamed.CategoryPageView
import unnamed.PageSelectedListener
import unnamed.StringDecryptor
import unnamed.TabSelectionState

/**
 * 头像
 *
 */
class NatureAvatarFragment : BaseFragment(), CategoryPageView, PageSelectedListener {

    /**
     * Created on first use and given this fragment as the view that receives onCategoriesLoaded.
     */
    private val homePresenterLazy = lazy { HomePresenter(this) }
    /**
     * One instance is handed to every AvatarListFragment, so a single switch click reaches all
     * pages.
     */
    private val tabSelectionState = TabSelectionState()
    private val viewPagerAdapterLazy = lazy { ViewPagerFragmentAdapter(this) }
    private val activityObserverLazy = lazy { ActivityObserver(this) }
    /**
     * Tabs without a custom view are left unchanged.
     */
    private fun setTabSelected(tab: TabLayout.Tab, selected: Boolean) {
        val custom: View = tab.customView ?: return
        custom.findViewById<BLView>(R.id.vSelected).visibility = if (selected) View.VISIBLE else View.GONE
    }

    private val viewPagerAdapter: ViewPagerFragmentAdapter
        get() = viewPagerAdapterLazy.value

    override fun initData() {
        super.initData()
        // The result comes back through onCategoriesLoaded.
        homePresenter.loadCategoryPage(7)
    }

    override fun initListeners() {
        super.initListeners()
        vpCategory.adapter = viewPagerAdapter
        // ViewPager2 keeps up to three pages on each side of the current page alive instead of
        // recreating them.
        vpCategory.setOffscreenPageLimit(3)
    }

    override fun onCategoriesLoaded(list: ArrayList<CategoryBean>) {
        // The block runs once for each page position, and position i reads list[i]. The pages are
        // only set after attach, but the mediator rebuilds the tabs when notifyDataSetChanged
        // fires. Because page 0 starts selected, tab 0 gets its marker here (i == 0), before any
        // select listener exists.
        TabLayoutMediator(tbCategory, vpCategory) { tab2, i ->
            val bean = list[i]
            val view =
                LayoutInflater.from(context).inflate(R.layout.layout_homt_tab_item_nature, null)
            // A null name gives an empty label.
            view?.findViewById<TextView>(R.id.tvTab)?.text = bean.name ?: ""
            tab2.customView = view
            setTabSelected(tab2, i == 0)
        }.attach()
        val arrayList: ArrayList<Fragment> = ArrayList()
        // Pages are added in list order, so page i and tab i describe the same category.
        for (bean in list) {
            val homeFragment = AvatarListFragment()
            homeFragment.category = bean
            homeFragment.presenter = tabSelectionState
            arrayList.add(homeFragment)
        }
        viewPagerAdapter.setFragments(arrayList).notifyDataSetChanged()
    }

    override fun lazyLoad() {
        super.lazyLoad()
        // Each click flips tvSwitch. Selected maps to state 1 and unselected to 0, starting from
        // the view's initial isSelected.
        llSwitch.setOnClickListener {
            tvSwitch.isSelected = !tvSwitch.isSelected
            tvSwitch.text = StringDecryptor.decrypt(if (tvSwitch.isSelected) "" else "")
            tabSelectionState.setState(if (tvSwitch.isSelected) 1 else 0)
        }
        // Registered in lazyLoad, so marker changes after the first one are only tracked once
        // lazyLoad has run.
        tbCategory.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab ?: return
                setTabSelected(tab, true)
                refreshCurrentPage()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab ?: return
                setTabSelected(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.nature_fragment_avatar_personalized
    }

    private val homePresenter: HomePresenter
        get() = homePresenterLazy.value

    private val activityObserver: LifecycleObserver
        get() = activityObserverLazy.value

    private fun refreshCurrentPage() {
        try {
            // Returns early when the current index is not below itemCount, for example index 0
            // with no categories loaded yet. Any exception is printed and not rethrown.
            if (null == vpCategory || vpCategory.currentItem >= viewPagerAdapter.itemCount) {
                return
            }
            (viewPagerAdapter.createFragment(vpCategory.currentItem) as? BaseFragment)?.onPageHide()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }



    public override fun onPageShow() {
        super.onPageShow()
        (activity as? AppCompatActivity)?.lifecycle?.addObserver(activityObserver)
    }

    override fun onDestroy() {
        super.onDestroy()
        (activity as? AppCompatActivity)?.lifecycle?.removeObserver(activityObserver)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPageSelected(i: Int) {

    }
}
