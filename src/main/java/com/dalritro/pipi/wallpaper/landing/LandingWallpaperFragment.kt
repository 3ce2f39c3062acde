/*
 * Shows wallpaper categories as tabs, each backed by a LandingItemFragment page. initData asks a
 * HomePresenter for categories with the argument 4. onCategoriesLoaded passes the result to the
 * base class's setTabs, and the tab hooks below then style each tab's custom view. A selected tab
 * gets the highlighted drawable and white text. An unselected tab gets the plain drawable and
 * black text. An error of any code shows the base class's no-network state.
 */
package com.dalritro.pipi.wallpaper.landing

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.android.material.tabs.TabLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.BaseTabFragment
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

import unnamed.CategoryPageView

class LandingWallpaperFragment : BaseTabFragment(), CategoryPageView {

    /**
     * Lazy, so the presenter is built on first use in initData, with this fragment as its
     * argument.
     */
    private val homePresenter by lazy { HomePresenter(this) }

    /**
     * Both fragment factories build the same LandingItemFragment for the given category.
     */
    override fun createDefaultFragment(bean: CategoryBean): BaseFragment {
        return LandingItemFragment(bean)
    }

    /**
     * Reverts the tab to the unselected look; tabs with no custom view are left alone.
     */
    override fun onTabUnselectedCustom(tab: TabLayout.Tab) {
        if (null != tab.customView) {
            tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setBackgroundResource(R.drawable.bg_f6f7f9_c16)
            tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_landing_layout;
    }

    override fun createFragment(bean: CategoryBean): BaseFragment {
        return LandingItemFragment(bean);
    }

    /**
     * Builds the custom tab view from the category at this position. A position at or past
     * categories.size leaves the tab unchanged. Only position 0 starts in the selected style;
     * other tabs keep the layout's own look until onTabSelectedCustom runs.
     */
    override fun onTabPositionSelected(tab: TabLayout.Tab, position: Int) {
        if (position < categories.size) {
            val str = categories[position].name;
            // Inflated with a null parent, so no parent layout params are applied before it
            // becomes the tab's view.
            val inflate = LayoutInflater.from(context).inflate(R.layout.layout_new_homt_tab_item, null)
            inflate?.findViewById<TextView>(R.id.tvTabItem)?.text = str
            // The tag records the tab's position on its view.
            inflate?.tag = position
            if (position == 0) {
                inflate?.findViewById<TextView>(R.id.tvTabItem)?.setBackgroundResource(R.drawable.bg_28d4cf_c16)
                inflate?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            }
            tab.customView = inflate
        }
    }

    override fun initData() {
        homePresenter.loadCategoryPage(4)
    }

    override fun showError(code: Int) {
        showNoNet();
    }

    override fun onTabSelectedCustom(tab: TabLayout.Tab) {
        if (null != tab.customView) {
            tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setBackgroundResource(R.drawable.bg_28d4cf_c16)
            tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        }
    }

    override fun onCategoriesLoaded(categoryBeans: ArrayList<CategoryBean>) {
        setTabs(categoryBeans)
        // Hides the more-options icon when there are four or fewer categories; for example, 3
        // categories hide it, while 5 leave its visibility untouched.
        if (categories.size <= 4) requireView().findViewById<ImageView>(R.id.baseTabMoreOptionsIcon).visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
