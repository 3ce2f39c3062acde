/*
 * Shows the nature landing page as a strip of category tabs, each backed by a
 * NatureLandingItemFragment. initData asks a lazily built HomePresenter, which is given this
 * fragment as its CategoryPageView, for category page 4. The onCategoriesLoaded and showError
 * callbacks turn the outcome into tabs or into the no-network state. Tab callbacks from
 * BaseTabFragment restyle a custom tab view. A VIP icon, hidden when AppStateManager reports a
 * personal login, opens an action and records an event.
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
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import unnamed.ActionLauncher
import unnamed.AppStateManager
import unnamed.CategoryPageView
import unnamed.EventTracker3
import unnamed.StringDecryptor

class NatureLandingWallpaperFragment : BaseTabFragment(), CategoryPageView {

    /**
     * Created on first access, in initData, so the presenter gets a fully constructed fragment as
     * its view.
     */
    private val presenter by lazy { HomePresenter(this) }

    override fun getLayoutId(): Int {
        return R.layout.fragment_landing_layout_nature
    }

    override fun initData() {
        presenter.loadCategoryPage(4)
    }

    // 跳转vip中心
    private fun onVipClick(view: View) {
        // Launches first with an EventHelper tagged with its source page, then records the click
        // through EventTracker3.
        ActionLauncher.launch(requireContext(), EventHelper().apply { fromPage = StringDecryptor.decrypt("") })
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""), EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
            )
        )
    }

    /**
     * Default and regular tabs both use the same item fragment, so the first tab is built like
     * every other.
     */
    override fun createDefaultFragment(bean: CategoryBean): BaseFragment {
        return NatureLandingItemFragment(bean)
    }

    override fun createFragment(bean: CategoryBean): BaseFragment {
        return NatureLandingItemFragment(bean)
    }

    override fun initListeners() {
        super.initListeners()
        // Login state is read only here, so the VIP icon keeps this visibility until initListeners
        // runs again.
        requireView().findViewById<TextView>(R.id.tabNatureTitle).text = StringDecryptor.decrypt("")
        requireView().findViewById<ImageView>(R.id.tabNatureVip).visibility = if (AppStateManager.isPersonalLoggedIn()) View.GONE else View.VISIBLE
        requireView().findViewById<ImageView>(R.id.tabNatureVip).setOnClickListener {
            onVipClick(it)
        }
    }

    override fun onTabUnselectedCustom(tabTemp: TabLayout.Tab) {
        tabTemp.customView?.run {
            // INVISIBLE rather than GONE keeps the indicator's space, so tab widths stay the same
            // when the selection changes.
            findViewById<ImageView>(R.id.imgTabItem).visibility = View.INVISIBLE
            tabTemp.customView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(
                ContextCompat.getColor(activity?.applicationContext!!, R.color.text_color_no_sel_home_tab)
            )
        }
    }

    override fun onTabSelectedCustom(tabTemp: TabLayout.Tab) {
        tabTemp.customView?.run {
            findViewById<ImageView>(R.id.imgTabItem).visibility = View.VISIBLE
            tabTemp.customView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(
                ContextCompat.getColor(activity?.applicationContext!!, R.color.text_color_sel_home_tab)
            )
        }
    }

    override fun showError(position: Int) {
        showNoNet()
    }

    override fun onCategoriesLoaded(categories: ArrayList<CategoryBean>) {
        this.setTabs(categories)
        // With 3 categories the more-options icon is hidden but the strip stays; with 1, the strip
        // is hidden too; with 5, both stay visible.
        if (categories.size <= 4) {
            requireView().findViewById<ImageView>(R.id.baseTabMoreOptionsIcon).visibility = View.GONE
        }
        if (categories.size == 1) {
            requireView().findViewById<MinAbleTabLayout>(R.id.baseTabOptions).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.baseTabMoreOptionsIcon).visibility = View.GONE
        }
    }

    override fun onTabPositionSelected(tab: TabLayout.Tab, position: Int) {
        // Positions past the loaded categories get no custom view. Each call inflates a fresh
        // view, tagged with its position and titled with the category name.
        if (position < categories.size) {
            // Inflated with a null parent, so the view has no layout params until the tab attaches
            // it.
            val tabViewTemp = LayoutInflater.from(activity?.applicationContext).inflate(R.layout.layout_homt_tab_item, null)
            categories[position].run {
                val tvTitle = tabViewTemp.findViewById<TextView>(R.id.tvTabItem)
                tvTitle.text = this.name
                tabViewTemp.setTag(position)
                tab.customView = tabViewTemp
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
