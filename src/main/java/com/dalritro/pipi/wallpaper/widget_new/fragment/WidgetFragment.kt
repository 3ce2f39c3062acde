/*
 * A fragment that shows widget categories as tabs over a ViewPager2, one WidgetCategoryFragment
 * page per category. initData asks the presenter to load the list, and the presenter calls back
 * into showWidgetList through the WidgetCategoryView interface. showWidgetList fills the pager
 * adapter, builds custom tab views through TabLayoutMediator and jumps to the category flagged by
 * checkStatus. lazyLoad wires the pager, the tab styling and the buttons. The visible flag and
 * currentPosition are shared between the hide callback and the pager's scroll callback to decide
 * when the current category is acted on. WidgetSource events from EventBus open a save-success
 * dialog.
 */
package com.dalritro.pipi.wallpaper.widget_new.fragment

import android.graphics.Color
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
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.widget.bean.WidgetListDto
import com.dalritro.pipi.wallpaper.widget_new.act.MyAppWidgetAct
import com.dalritro.pipi.wallpaper.widget_new.dialog.SaveWidgetSuccessAndGuideDialog
import kotlinx.android.synthetic.main.fragment_widget_list.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.CourseDialogs
import com.lxj.xpopup.XPopup
import unnamed.EventTracker3
import unnamed.StringDecryptor
import unnamed.WidgetCategoryView
import unnamed.WidgetController
import unnamed.WidgetSource

class WidgetFragment : BaseFragment(), WidgetCategoryView {

    private var visible: Boolean = false
    /**
     * Created on first access, so this fragment is set as the presenter's list listener before
     * loadWidgetList can run.
     */
    private val presenter by lazy {
        WidgetController().apply {
            setWidgetListListener(this@WidgetFragment)
        }
    }

    private val pagerAdapter by lazy { ViewPagerFragmentAdapter(this) }

    override fun getLayoutId() = R.layout.fragment_widget_list

    override fun initData() {
        super.initData()
        presenter.loadWidgetList()
    }

    override fun lazyLoad() {
        super.lazyLoad()

        vpCategory.adapter = pagerAdapter
        vpCategory.offscreenPageLimit = 2

        tvMyWidget.setOnClickListener { onMyWidgetClick(it) }
        tvGuide.setOnClickListener { onGuideClick(it) }
        // Selection styling is swapped by hand on each tab's custom view: black text and a visible
        // indicator image when selected, and the indicator made INVISIBLE when unselected, so the
        // tab keeps its width.
        tbCategory.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab == null) return
                val view = tab.customView ?: return
                val tvTabItem = view.findViewById<TextView>(R.id.tvTabItem)
                tvTabItem?.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
                view.findViewById<ImageView>(R.id.imgTabItem).visibility = View.VISIBLE
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val view = tab?.customView ?: return
                val tvTabItem = view.findViewById<TextView>(R.id.tvTabItem)
                tvTabItem?.setTextColor(Color.parseColor(StringDecryptor.decrypt("")))
                view.findViewById<ImageView>(R.id.imgTabItem).visibility = View.INVISIBLE
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}

        })

        // Acts only once a swipe has settled (SCROLL_STATE_IDLE) and only if the page changed. For
        // example, with currentPosition 0, settling on page 1 acts once if the fragment is visible
        // and then stores 1; later idle states on page 1 do nothing.
        vpCategory.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                when (state) {
                    ViewPager2.SCROLL_STATE_IDLE -> {
                        if (vpCategory.currentItem != currentPosition) {
                            if (visible) {
                                refreshCurrentCategory()
                            }
                            currentPosition = vpCategory.currentItem
                        }
                    }
                }
            }
        })
    }

    fun onPageSelected(position: Int) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Only categories with a matching widgetInfoList entry (same categoryCode) get a page. For
     * example, categories A, B and C with info only for A and C give two pages titled A and C. If
     * nothing matches, the method returns without touching the adapter or tabs.
     */
    override fun showWidgetList(data: WidgetListDto) {
        val fragments = ArrayList<Fragment>()
        val titles = ArrayList<String>()
        data.widgetCategoryList?.forEach {
            val info = data.widgetInfoList?.find { info -> info.categoryCode == it.categoryCode }
            if (info == null) {
                return@forEach
            }
            val fragment = WidgetCategoryFragment()
            fragment.categoryCode = it.categoryCode ?: ""
            fragment.pageTitle = it.categoryName ?: ""
            fragment.updateList(info.widgetList ?: ArrayList())
            fragments.add(fragment)
            titles.add(it.categoryName ?: "")
        }
        if (fragments.isEmpty() || titles.isEmpty()) {
            return
        }
        pagerAdapter.setFragments(fragments)
            .notifyDataSetChanged()
        // The adapter is updated before this check, but the tabs and pager selection need the
        // fragment's views, so they are skipped once the view is gone.
        if (view == null) return

        TabLayoutMediator(tbCategory, vpCategory) { tab, position ->
            configureTab(titles, position, tab)
        }.attach()
        // indexOfFirst gives -1 when no category has checkStatus 1, or when the category list is
        // null through the elvis fallback. It counts over the full category list, including
        // categories that got no page.
        val position =
            data.widgetCategoryList?.indexOfFirst { category -> category.checkStatus == 1 } ?: -1
        // Posted so the selection runs after the adapter change and the mediator's tab setup have
        // been processed.
        vpCategory.post { selectCategory(position) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WidgetSource) {
        showSaveSuccessDialog(event)
    }

    /**
     * The subscription starts when the page is shown and ends only in onDestroy.
     */
    override fun onPageShow() {
        super.onPageShow()
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Records visibility for the scroll callback; becoming visible also triggers the
     * current-category handling immediately.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) {
            visible = false
            return
        }
        visible = true
        refreshCurrentCategory()
    }

    /**
     * 刷新当前分类
     */
    private fun refreshCurrentCategory() {
        // Returns early when the pager view is null or its current index is outside the adapter's
        // items. Any exception is printed and swallowed.
        try {
            if (vpCategory == null || vpCategory.currentItem >= pagerAdapter.itemCount) {
                return
            }
            val fragment = pagerAdapter.createFragment(vpCategory.currentItem)
            if (fragment is WidgetCategoryFragment) {
                fragment.onPageHide()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showSaveSuccessDialog(event: WidgetSource) {
        // A flag held on the dialog class keeps a second dialog from stacking while one is already
        // shown.
        if (SaveWidgetSuccessAndGuideDialog.isShown) {
            return
        }
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""), EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                event.source,
                event.widgetCode
            )
        )
        XPopup.Builder(requireContext())
            .asCustom(SaveWidgetSuccessAndGuideDialog(requireContext(), event))
            .show()
    }

    /**
     * Positions past the titles list are ignored. Each tab gets its own inflated view tagged with
     * its position. Only position 0 gets the selected styling here, because the tab listener
     * styles later selections.
     */
    private fun configureTab(data: List<String>, position: Int, tab: TabLayout.Tab) {
        if (position >= data.size) {
            return
        }
        val view = LayoutInflater.from(context).inflate(R.layout.tab_item_common, null)
        view.apply {
            findViewById<TextView>(R.id.tvTabItem)?.apply {
                text = data[position]
            }
            tag = position

            if (position == 0) {
                findViewById<TextView>(R.id.tvTabItem)?.apply {
                    setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
                }
                findViewById<ImageView>(R.id.imgTabItem).visibility = View.VISIBLE
            }
        }
        tab.customView = view
    }

    private fun onMyWidgetClick(view: View) {
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""), EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
            )
        )
        MyAppWidgetAct.start(requireContext())
    }

    private fun onGuideClick(view: View) {
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""), EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
            )
        )
        CourseDialogs.showNewWidget(requireContext())
    }

    /**
     * Jumps without animation and records the position, so the next idle scroll state is compared
     * against this page.
     */
    private fun selectCategory(position: Int) {
        vpCategory.setCurrentItem(position, false)
        currentPosition = position
    }

    /**
     * Starts at -1, so the first settled page always counts as a change unless selectCategory has
     * already stored a position.
     */
    private var currentPosition = -1

}
