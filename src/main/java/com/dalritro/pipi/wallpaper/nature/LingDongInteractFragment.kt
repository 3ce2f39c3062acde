/*
 * Builds a tab strip over a ViewPager2 whose pages depend on each category's wallpaper type, fed
 * by a view model instead of a presenter. initView sets up the adapter and pager, registers the
 * tab selection listener and observes the view model's categories. initListeners starts the load,
 * and each emitted list goes to setupTabs. setupTabs builds a new mediator, rebuilds the page
 * list, refreshes the adapter, attaches the mediator and then selects the default category.
 */
package com.dalritro.pipi.wallpaper.nature

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.noober.background.view.BLView
import com.dalritro.pipi.wallpaper.base.BaseVBFragment
import com.dalritro.pipi.wallpaper.databinding.LingdongFragmentInteractBinding
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.nature.vm.LingDongInteractVM
import unnamed.StringDecryptor

@Route(path = "/nature/NatureInteractFragment")
class LingDongInteractFragment : BaseVBFragment<LingdongFragmentInteractBinding, LingDongInteractVM>() {

    /**
     * Rebuilt from scratch by setupTabs on each categories emission; the same instance is given to
     * the adapter.
     */
    private val fragments = arrayListOf<Fragment>()
    lateinit var mediator: TabLayoutMediator
    lateinit var presenter: HomePresenter
    /**
     * Written by the tab listener with the position of the last selected tab that has a custom
     * view.
     */
    var selectedPosition = 0
    lateinit var adapter: ViewPagerFragmentAdapter

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun initView() {
        adapter = ViewPagerFragmentAdapter(this).setFragments(fragments)
        binding.viewPager.adapter = adapter
        binding.viewPager.offscreenPageLimit = 2
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.customView == null) return

                updateTabSelection(tab, true)
                selectedPosition = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) return

                updateTabSelection(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        // Bound to viewLifecycleOwner, so setupTabs runs only while the fragment view exists.
        viewModel.categories().observe(viewLifecycleOwner) { result ->
            setupTabs(result)
        }
    }

    private fun setupTabs(categories: List<CategoryBean>) {
        // A new mediator is created on every emission, and its callback closes over that
        // emission's categories list.
        mediator = TabLayoutMediator(
            requireView().findViewById<MinAbleTabLayout>(com.dalritro.pipi.wallpaper.R.id.tbHome),
            requireView().findViewById<ViewPager2>(com.dalritro.pipi.wallpaper.R.id.vpHome)
        ) { tab: TabLayout.Tab, position: Int ->
            if (position < categories.size && context != null) {
                val contentView = LayoutInflater.from(context)
                    .inflate(com.dalritro.pipi.wallpaper.R.layout.layout_homt_tab_item_nature, null)
                val textView = contentView.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvTab)
                textView.text = categories[position].name

                contentView.tag = position
                tab.customView = contentView
                updateTabSelection(tab, position == 0)
            }
        }
        // Picks the first category with defaultShow set, or 0 if none has it.
        var selectedPage = 0
        for (index in categories.indices) {
            if (categories[index].defaultShow) {
                selectedPage = index
                break;
            }
        }
        // 重新绑定数据
        fragments.clear()
        for (index in categories.indices) {
            // Only wallpaper types 2 and 3 add a page; e.g. types 2, 1, 3 give two pages, and
            // other types add none.
            if (categories[index].wallpaperType == 2) {
                fragments.add(
                    LingDongWallpaperListFragment()
                )
            } else if (categories[index].wallpaperType == 3) {
                fragments.add(
                    NatureMagicItemFragment.newInstance(
                        CategoryBean().apply {
                            code = StringDecryptor.decrypt("")
                        }
                    )
                )
            }
        }

        adapter.setFragments(fragments).notifyDataSetChanged()

        // Attached after notifyDataSetChanged so the tabs are created for the new page count.
        mediator.attach()

        // Deferred until after the pager has taken in the adapter change; false jumps without a
        // scroll animation.
        binding.viewPager.post {
            binding.viewPager.setCurrentItem(selectedPage, false)
        }
    }

    /**
     * Returns quietly for tabs with no custom view; otherwise shows or hides the vSelected marker.
     */
    private fun updateTabSelection(tab: TabLayout.Tab, selected: Boolean) {
        val contentView = tab.customView ?: return
        val vSelected = contentView.findViewById<BLView>(com.dalritro.pipi.wallpaper.R.id.vSelected)
        vSelected.visibility = if (selected) View.VISIBLE else View.GONE
    }

    override fun initListeners() {
        // Results come back through the categories() observer registered in initView.
        viewModel.loadCategories()
    }

    /**
     * Inflates without attaching to the container, leaving attachment to the fragment machinery.
     */
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): LingdongFragmentInteractBinding = LingdongFragmentInteractBinding.inflate(inflater, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
