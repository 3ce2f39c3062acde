/*
 * Shows one category's items in a two-column grid with pull-to-refresh and paged load-more, with
 * data delivered by HomePresenter through the LandingDataCallback methods. A page counter drives
 * the requests. initData asks the presenter for the current page, and onLandingDataReceived either
 * replaces the list (page 1) or appends to it, running each batch through ListDataHelper to add ad
 * entries. showError shows the no-network panel when the first page fails and marks load-more as
 * failed otherwise. Item clicks pass the whole adapter list and the clicked position to the
 * preview screen, and resume, scroll and error events are reported through EventTracker3.
 */
package com.dalritro.pipi.wallpaper.landing

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import com.dalritro.pipi.wallpaper.landing.data.LandingBeanList
import com.dalritro.pipi.wallpaper.landing.preview.LandingPreviewActivity
import kotlinx.android.synthetic.main.fragment_landing_item_layout.*
import unnamed.ActionLauncher
import unnamed.CustomLoadMoreView
import unnamed.EventTracker3
import unnamed.ExposureTracker
import unnamed.LandingDataCallback
import unnamed.StringDecryptor

/**
 * 单个分类的落地页列表，两列网格，支持下拉刷新和加载更多
 */
@Suppress("UNCHECKED_CAST")
open class LandingItemFragment() : BaseFragment(), LandingDataCallback {

    var presenter = HomePresenter()
    private var adapter = LandingItemFragmenAdapter()
    /**
     * Next page to request: it starts at 1, pull-to-refresh sets it back to 1, and each non-empty
     * response increments it. onLandingDataReceived and showError both check whether it equals 1
     * to tell a first load from a load-more.
     */
    var page = 1
    /**
     * A single holder reused for every click; each click overwrites its position and list before
     * it is handed to the preview activity.
     */
    private var landingBeanList = LandingBeanList()
    /**
     * Reset before the first-page list is built and reused for each later page.
     */
    private val listDataHelper = ListDataHelper()
    private var category: CategoryBean? = null

    override fun onResume() {
        super.onResume()
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                fourthValue = StringDecryptor.decrypt("")
            )
        )
    }

    /**
     * Stores the category this page shows; with the no-arg constructor it stays null, so
     * addDefaultHead adds nothing and the preview receives a null category.
     */
    constructor(c: CategoryBean) : this() {
        category = c
    }

    private fun addDefaultHead() {
        // 部分榜单有默认的header
        category?.apply {
            // The header is inflated and added only when the category's defaultShow flag is true;
            // tapping it launches an action through ActionLauncher.
            if (defaultShow!!) {
                val defaultViewHeader = LayoutInflater.from(context)
                    .inflate(R.layout.fragment_landing_item_default_head, null)
                defaultViewHeader.setOnClickListener {
                    ActionLauncher.launch(
                        requireContext(), EventHelper().apply {
                            fromPage = StringDecryptor.decrypt("")
                        }
                    )
                }
                adapter.addHeaderView(defaultViewHeader)
            }
        }
    }

    override fun onPageShow() {
        // Registers this fragment as the presenter's callback for landing results, then configures
        // the footer view for load-more.
        presenter.bindLandingListView(this)
        adapter.loadMoreModule.loadMoreView = CustomLoadMoreView(
            requireContext(),
            getRequestTag()
        )
        // Load-more fires when the user scrolls within two items of the end, not only at the very
        // last row.
        adapter.loadMoreModule.preLoadNumber = 2
    }

    private fun stopRefresh() {
        // Any exception from finishRefresh is caught and ignored, so the data or error handling
        // that follows still runs.
        try {
            refreshLandingItem.finishRefresh()
        } catch (_: Exception) {
        }
    }

    private fun showEmptyView() {
        val view = LayoutInflater.from(requireContext())
            .inflate(R.layout.layout_empty_for_wallpaper_list, null)
        view.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text =
            StringDecryptor.decrypt("")
        adapter.setEmptyView(view)
    }

    override fun onLandingDataReceived(landingList: ArrayList<LandingBean>) {
        stopRefresh()
        // First page: an empty result installs the empty view, and the list is replaced rather
        // than appended. For example, a 10-item first response replaces the data and page becomes
        // 2; a later 0-item response appends nothing, ends load-more and leaves page at 2.
        if (page == 1) {
            if (landingList.size == 0) {
                showEmptyView()
            }
            listDataHelper.reset()
            adapter.setNewData(listDataHelper.buildAdList(landingList, {
                landingBean: LandingBean,
                type: ListDataHelper.ListAdType ->
                listDataHelper.bindAd(
                    landingBean, type
                )
            }))
        } else {
            adapter.addData(listDataHelper.buildAdList(landingList, {
                landingBean: LandingBean,
                type: ListDataHelper.ListAdType ->
                listDataHelper.bindAd(
                    landingBean, type
                )
            }))
        }

        // An empty batch ends load-more; otherwise page advances, so the next load-more requests
        // the following page.
        if (landingList.isEmpty()) {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            page++
            adapter.loadMoreModule.loadMoreComplete()
        }
        // Any successful response hides the no-network panel, including an empty one.
        clNoNetRoot.visibility = View.GONE
    }

    override fun initData() {
        val projectId = StringDecryptor.decrypt("")
        // Requests whatever page is currently stored; callers set page beforehand (refresh sets 1,
        // load-more relies on the increment after the last success).
        presenter.loadLandingListByKeyword(projectId, page)
    }

    override fun onFirstLoad() {
        super.onFirstLoad()
        // Load-more just calls initData, which uses the page number already advanced by the
        // previous successful response.
        adapter.loadMoreModule.setOnLoadMoreListener {
            initData()
        }
        adapter.setOnItemClickListener { adapter, view, position ->
            val landingListTemp: ArrayList<LandingBean> = adapter.data as ArrayList<LandingBean>
            // The preview gets the adapter's full current list, including any entries buildAdList
            // added, together with the clicked position.
            landingBeanList.position = position
            landingBeanList.setListData(landingListTemp)
            // Tracking is wrapped so that a failure here is only printed and the preview still
            // opens.
            try {
                val mLandingBean = landingListTemp[position] as LandingBean
                EventTracker3.trackEvent(
                    StringDecryptor.decrypt(""),
                    EventTracker3.buildProperties(
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        thirdValue = StringDecryptor.decrypt(""),
                        fourthValue = StringDecryptor.decrypt(""),
                        fifthValue = StringDecryptor.decrypt(""),
                        intValue = mLandingBean.id
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // 点击后拉起预览页面
            activity?.apply {
                // The preview starts only while the fragment is attached to an activity.
                LandingPreviewActivity.start(this, landingBeanList, category)
            }
        }

        // 曝光上报
        ExposureTracker.attach(recyclerViewLandingItem)

        // 滑动上报
        recyclerViewLandingItem.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Reports once each time scrolling settles, and only when the list has data.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && adapter.data.isNotEmpty()) {
                    // 只有在停止滑动的时候才触发
                    EventTracker3.trackEvent(
                        StringDecryptor.decrypt(""),
                        EventTracker3.buildProperties(
                            StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""),
                            fourthValue = StringDecryptor.decrypt(""),
                            fifthValue = StringDecryptor.decrypt("")
                        )
                    )
                    val layoutManager = recyclerViewLandingItem.layoutManager as GridLayoutManager
                    // 最后一项完全显示出来
                    val lastCompletelyVisibleItem: Int =
                        layoutManager.findLastCompletelyVisibleItemPosition()
                    val itemCount = layoutManager.getItemCount()
                    // True when the final adapter item is fully on screen, e.g. itemCount 20 and
                    // last completely visible position 19; combined with the End status this
                    // reports that the user reached the end of all data.
                    if (lastCompletelyVisibleItem == itemCount - 1) {
                        if (adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) {
                            EventTracker3.trackEvent(
                                StringDecryptor.decrypt(""),
                                EventTracker3.buildProperties(
                                    StringDecryptor.decrypt(""),
                                    StringDecryptor.decrypt(""),
                                    thirdValue = StringDecryptor.decrypt(""),
                                    fourthValue = StringDecryptor.decrypt(""),
                                    fifthValue = StringDecryptor.decrypt("")
                                )
                            )
                        }
                    }
                }
            }
        })
    }

    override fun logPageTag() {
        super.logPageTag()
        // Rebinds every visible item whenever the page tag is logged.
        adapter.notifyDataSetChanged()
    }

    override fun initListeners() {
        recyclerViewLandingItem.apply {
            layoutManager =
                GridLayoutManager(requireContext(), 2)
            // The qualified this is needed because inside apply the bare name adapter refers to
            // the RecyclerView's own property.
            adapter = this@LandingItemFragment.adapter
        }
        refreshLandingItem.apply {
            setRefreshHeader(ClassicsHeader(requireContext()))
        }
    }

    override fun lazyLoad() {
        super.lazyLoad()
        // Tapping the no-network panel retries the current page without resetting it.
        clNoNetRoot.setOnClickListener {
            initData()
        }
        refreshLandingItem.setOnRefreshListener {
            // Setting page to 1 makes the next response replace the list instead of appending to
            // it.
            page = 1
            initData()
        }
    }

    override fun showError(msgId: Int) {
        try {
            stopRefresh()
            // A first-page failure shows the full no-network panel; a later failure only puts the
            // load-more footer into its failed state and keeps existing items.
            if (page == 1) {
                clNoNetRoot.visibility =
                    View.VISIBLE
            } else {
                adapter.loadMoreModule.loadMoreFail()
            }

            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    thirdValue = StringDecryptor.decrypt(""),
                    fourthValue = StringDecryptor.decrypt(""),
                    fifthValue = StringDecryptor.decrypt("")
                )
            )
        } catch (e: Exception) {
            // Exceptions from the UI updates or tracking above are printed, not rethrown.
            e.printStackTrace()
        }
    }

    private fun getRequestTag(): String {
        // Tag given to CustomLoadMoreView in onPageShow.
        return StringDecryptor.decrypt("")
    }

    override fun getLayoutId(): Int {
        // This layout supplies recyclerViewLandingItem, refreshLandingItem and clNoNetRoot, which
        // are accessed through the synthetic imports.
        return R.layout.fragment_landing_item_layout
    }
}
