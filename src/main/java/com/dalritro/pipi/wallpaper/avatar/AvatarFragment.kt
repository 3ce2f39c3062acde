/*
 * Shows avatar categories as tabs over a ViewPager2, with one AvatarListFragment per category.
 * initData asks HomePresenter for categories, and onCategoriesLoaded attaches a TabLayoutMediator
 * and fills the adapter. One TabSelectionState is handed to every list fragment, and the header
 * toggle writes 1 or 0 into it while flipping its label and logging an event. A tab change
 * restyles the custom tab views and calls onPageHide on the current page.
 */
package com.dalritro.pipi.wallpaper.avatar

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import kotlinx.android.synthetic.main.fragment_avatar_personalized.*
import unnamed.CategoryPageView
import unnamed.EventTracker3
import unnamed.PageSelectedListener
import unnamed.StringDecryptor
import unnamed.TabSelectionState

/**
 * 头像个性化页面
 */
class AvatarFragment : BaseFragment(), CategoryPageView, PageSelectedListener {

    private val homePresenter by lazy {
        HomePresenter(this)
    }
    /**
     * One instance is given to every list fragment as its presenter, so all pages hold the same
     * object that the toggle writes to.
     */
    private val switchState = TabSelectionState()

    override fun getLayoutId(): Int = R.layout.fragment_avatar_personalized

    override fun initListeners() {
        super.initListeners()
        vpCategory.adapter = viewPagerAdapter
        // Keeps up to three pages on each side of the current one alive instead of recreating
        // them.
        vpCategory.offscreenPageLimit = 3
    }

    override fun onPageSelected(position: Int) {
    }

    override fun initData() {
        super.initData()
        // The loaded list comes back through onCategoriesLoaded.
        homePresenter.loadCategoryPage(7)
    }

    override fun lazyLoad() {
        super.lazyLoad()
        ivClose.setOnClickListener {
            activity?.finish()
        }
        llSwitch.setOnClickListener {
            // The toggle's state lives in the TextView's selected flag, and the label, the shared
            // state (1 for selected, 0 for not) and the tracked value are all read from it after
            // the flip.
            tvSwitch.isSelected = !tvSwitch.isSelected
            tvSwitch.text = if (tvSwitch.isSelected)
                StringDecryptor.decrypt("")
            else
                StringDecryptor.decrypt("")
            switchState.setState(if (tvSwitch.isSelected) 1 else 0)
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    if (tvSwitch.isSelected) StringDecryptor.decrypt("") else StringDecryptor.decrypt("")
                )
            )
        }
        tbCategory.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab ?: return
                updateTabStyle(tab, true)
                refreshCurrentPage()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab ?: return
                updateTabStyle(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    override fun onCategoriesLoaded(list: ArrayList<CategoryBean>) {
        // The mediator builds tabs from the adapter's item count. It is attached before
        // setFragments, and notifyDataSetChanged below makes it rebuild the tabs, so
        // list[position] stays within the list size.
        TabLayoutMediator(tbCategory, vpCategory) { tab, position ->
            val item = list[position]
            val tabView = LayoutInflater.from(context)
                .inflate(R.layout.tab_item_common, null)
            tabView?.findViewById<TextView>(R.id.tvTabItem)?.text = item.name ?: ""
            tab.customView = tabView
            // Only the first tab starts styled as selected, matching ViewPager2's initial page 0,
            // and later changes go through the tab listener.
            updateTabStyle(tab, position == 0)
        }.attach()
        val fragments = ArrayList<Fragment>()
        list.forEach {
            fragments.add(AvatarListFragment().also { fragment ->
                fragment.category = it
                fragment.presenter = switchState
            })
        }
        viewPagerAdapter.setFragments(fragments).notifyDataSetChanged()
    }

    override fun onPageShow() {
        super.onPageShow()
        (activity as? AppCompatActivity)?.lifecycle?.addObserver(activityObserver)
    }

    /**
     * This observer is added to the host activity in onPageShow and removed in onDestroy, and
     * LifecycleRegistry ignores a second add of the same observer.
     */
    private val activityObserver by lazy {
        object : DefaultLifecycleObserver {}
    }

    /**
     * A selected tab gets black text and a visible indicator image. An unselected tab gets the
     * decrypted colour and INVISIBLE, which keeps the image's space so the tab width does not
     * shift.
     */
    private fun updateTabStyle(tab: TabLayout.Tab, selected: Boolean) {
        tab.customView?.apply {
            findViewById<TextView>(R.id.tvTabItem).setTextColor(
                if (selected) {
                    Color.BLACK
                } else {
                    Color.parseColor(StringDecryptor.decrypt(""))
                }
            )
            findViewById<ImageView>(R.id.imgTabItem).visibility =
                if (selected) View.VISIBLE else View.INVISIBLE
        }
    }

    private val viewPagerAdapter by lazy {
        ViewPagerFragmentAdapter(this)
    }

    private fun refreshCurrentPage() {
        try {
            // Returns early when the pager index is past the adapter's count, for example
            // currentItem 0 before any fragments are loaded.
            if (vpCategory == null || vpCategory.currentItem >= viewPagerAdapter.itemCount) return
            val fragment = viewPagerAdapter.createFragment(vpCategory.currentItem)
            if (fragment is BaseFragment) {
                fragment.onPageHide()
            }
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        (activity as? AppCompatActivity)?.lifecycle?.removeObserver(activityObserver)
    }
}
