/*
 * Shows a tab strip and a ViewPager2 with one MagicItemFragment page per loaded category.
 * onPageShow creates the presenter and adapter and registers on EventBus. initListeners and
 * initData read those lateinit fields, so calling them before onPageShow throws. The presenter
 * answers with onCategoriesLoaded, which refills the shared categories and fragments lists and
 * re-binds the tabs, or with showError.
 */
package com.dalritro.pipi.wallpaper.magic

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.elment.CategoryPopLayout
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.CategoryPageView
import unnamed.MessageEvent

class MagicFragment : BaseFragment(), CategoryPageView {

    /**
     * Built in initListeners but only attached in onCategoriesLoaded, so tabs exist only once
     * categories have arrived.
     */
    lateinit var mediator: TabLayoutMediator
    lateinit var adapter: ViewPagerFragmentAdapter
    /**
     * Set by onTabSelected to the position of the tab last selected.
     */
    var selectedTabIndex: Int = 0
    lateinit var presenter: HomePresenter
    /**
     * configureTabView reads tab titles from this list by position, so it must be filled before
     * mediator.attach.
     */
    private val categories: ArrayList<CategoryBean> = ArrayList()
    /**
     * The same list instance is handed to the adapter in onPageShow and again after each refill.
     */
    private val fragments: MutableList<Fragment> = ArrayList()

    override fun getLayoutId(): Int = R.layout.layout_fragment_magic

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the register call made in onPageShow.
        EventBus.getDefault().unregister(this)
    }

    override fun onPageShow() {
        super.onPageShow()
        EventBus.getDefault().register(this)
        presenter = HomePresenter(this)
        adapter = ViewPagerFragmentAdapter(this)
            .setFragments(fragments)

    }

    override fun initData() {
        super.initData()
        // The presenter reports back through onCategoriesLoaded or showError; the no-network
        // overlay calls this again to retry.
        presenter.loadCategoryPage(3)

    }

    override fun initListeners() {
        super.initListeners()
        val vpHome = requireView().findViewById<ViewPager2>(R.id.vpHome)
        vpHome.adapter = adapter
        vpHome.offscreenPageLimit = 2
        // Each tab's view comes from configureTabView, which needs categories already loaded.
        mediator = TabLayoutMediator(
            requireView().findViewById<MinAbleTabLayout>(R.id.magicTbHome),
            vpHome
        ) { tab, position -> configureTabView(this, tab, position) }
    }

    override fun showError(type: Int) {
        // Shows the no-network overlay, whose click listener set in onFirstLoad retries loading.
        view?.findViewById<ConstraintLayout>(R.id.clNoNetRoot)?.visibility = View.VISIBLE
    }

    override fun onCategoriesLoaded(mTabItem: ArrayList<CategoryBean>) {
        // A single category needs no tab strip, so it is hidden.
        if (mTabItem.size == 1) requireView().findViewById<View>(R.id.magicTbHome).visibility =
            View.GONE
        view?.findViewById<View>(R.id.clNoNetRoot)?.visibility = View.GONE
        // Example: defaultShow flags false, true, true give position 1, and no flags give 0.
        var position = 0
        // Start on the first category flagged to be shown by default
        for (index in mTabItem.indices) {
            if (mTabItem[index].defaultShow) {
                position = index
                break
            }
        }
        categories.clear()
        categories.addAll(mTabItem)
        view?.findViewById<CategoryPopLayout>(R.id.categoryPopLayout)?.setTabs(mTabItem)
        // Detaching first stops the mediator from building tabs against the old pages, and
        // attaching after notifyDataSetChanged rebuilds every tab from the new categories.
        mediator.detach()
        fragments.clear()
        for (i in mTabItem.indices) {
            fragments.add(MagicItemFragment(mTabItem[i]))
        }
        adapter.setFragments(fragments).notifyDataSetChanged()
        mediator.attach()
        // Posting waits until the pager has taken the new pages before jumping to the default
        // position without animation.
        view?.findViewById<ViewPager2>(R.id.vpHome)?.post {
            view?.findViewById<ViewPager2>(R.id.vpHome)?.setCurrentItem(position, false)
        }
    }
    override fun onFirstLoad() {
        super.onFirstLoad()
        requireView().findViewById<MinAbleTabLayout>(R.id.magicTbHome)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                // The selected tab gets the highlight background and white text, the same styling
                // configureTabView gives position 0.
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Tabs without a custom view have nothing to restyle.
                    if (tab.customView == null) return
                    tab.customView?.let {
                        tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                            ?.setBackgroundResource(R.drawable.bg_28d4cf_c16)
                        tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                            ?.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                    }
                    selectedTabIndex = tab.position
                }

                // Restores the plain background and black text.
                override fun onTabUnselected(tab: TabLayout.Tab) {
                    if (tab.customView == null) return
                    tab.customView?.let {
                        tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                            ?.setBackgroundResource(R.drawable.bg_f6f7f9_c16)
                        tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                            ?.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                }
            })

        requireView().findViewById<ConstraintLayout>(R.id.clNoNetRoot)
            .setOnClickListener { initData() }
    }

    private fun configureTabView(fragment: MagicFragment, tab: TabLayout.Tab, position: Int) {
        // Skips positions past the loaded categories, leaving the tab without a custom view.
        if (position >= fragment.categories.size) return
        val tabTitle = fragment.categories[position].name
        val context = fragment.context ?: return
        val inflater = LayoutInflater.from(context)
        // Inflated without a parent, since the tab supplies the container.
        val tabView = inflater.inflate(R.layout.layout_new_homt_tab_item, null)
        if (tabView != null) {
            val tvTabItem = tabView.findViewById<TextView>(R.id.tvTabItem)
            tvTabItem?.text = tabTitle
            tabView.tag = position
            // Only the first tab starts highlighted; if the pager then moves to another default
            // position, the selection listener restyles both tabs.
            if (position == 0) {
                tabView.findViewById<TextView>(R.id.tvTabItem)
                    ?.setBackgroundResource(R.drawable.bg_28d4cf_c16)
                tabView.findViewById<TextView>(R.id.tvTabItem)
                    ?.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.white))
            }
        }
        tab.customView = tabView
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {

    }
}
