/*
 * Shows a paged two-column grid of gravity wallpaper items, fetched through the presenter and fed
 * into the adapter. The page counter is the shared state: initData requests the current page,
 * onGravityBeansLoaded replaces the list when page is 1 and appends otherwise, then advances page
 * only for a non-empty result. Pull-to-refresh sets page back to 1, while load-more and a tap on
 * the no-network panel request the current page again. onPageShow binds this fragment as the
 * presenter's listener and wires up the grid, adapter and load-more footer. A failure on the first
 * page shows the no-network panel; a later failure only settles the load-more footer.
 */
package com.dalritro.pipi.wallpaper.nature

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.gravity.GravityAdapter
import com.dalritro.pipi.wallpaper.gravity.core3.GravityBeanList
import com.dalritro.pipi.wallpaper.gravity.core3.GravityPreviewActivity
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import unnamed.CustomLoadMoreView
import unnamed.EventTracker3
import unnamed.ExposureTracker
import unnamed.GravityListener
import unnamed.StringDecryptor

class NatureGravityWallpaperFragment : BaseFragment(), GravityListener {

    /**
     * Holds every item loaded so far; taps and the end-of-list check read its data and load-more
     * state.
     */
    private val gravityAdapter = GravityAdapter()
    private var presenter = HomePresenter()
    
    // 页数，初始从1开始
    private var page = 1
    /**
     * Reset on each first-page load, so a refresh starts it over together with the list.
     */
    private var listDataHelper = ListDataHelper()

    override fun getLayoutId(): Int = R.layout.fragment_gravity_wallpaper_nature

    override fun initData() {
        // One request serves first load, refresh, load-more and retry; which one it is depends
        // only on the current page value.
        presenter.loadGravityList(page)
    }

    private fun stopRefreshing() {
        // requireView throws once the view is gone, so the exception is swallowed to let a late
        // callback finish without a crash.
        try {
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh4D).finishRefresh()
        } catch (e: Exception) {
        }
    }

    override fun onGravityBeansLoaded(list: ArrayList<GravityBean>) {
        //停止刷新
        stopRefreshing()
        // Example: after a refresh, page is 1 and the result replaces the list; once 20 items
        // arrive page becomes 2 and the next result is appended.
        if (page == 1) {
            listDataHelper.reset()
            gravityAdapter.setList(listDataHelper.buildAdList(list) { bean, type ->
                listDataHelper.bindAd(bean, type)
            })
        } else {
            gravityAdapter.addData(listDataHelper.buildAdList(list) { bean, type ->
                listDataHelper.bindAd(bean, type)
            })
        }
        // An empty result marks the end and leaves page unchanged.
        if (list.size == 0) {
            //没有更多数据
            gravityAdapter.loadMoreModule.loadMoreEnd()
        } else {
            page++
            //加载更多完成，显示下一页的加载loading
            gravityAdapter.loadMoreModule.loadMoreComplete()
        }
        // Any successful load hides the no-network panel, including an empty one.
        requireView().findViewById<ConstraintLayout>(R.id.clNoNetRoot).visibility = View.GONE
    }

    override fun showError(code: Int) {
        //停止刷新
        stopRefreshing()
        // Page is not advanced on failure, so a retry or the next load-more asks for the same
        // page.
        if (page == 1) {
            //显示页
            requireView().findViewById<ConstraintLayout>(R.id.clNoNetRoot).visibility = View.VISIBLE
        } else {
            //加载更多失败
            gravityAdapter.loadMoreModule.loadMoreComplete()
        }
    }

    override fun initListeners() {
        gravityAdapter.setOnItemClickListener { _, _, position ->
            val dataList = gravityAdapter.data
            // The tapped position indexes the adapter's whole data list, which is handed over
            // together with it.
            GravityPreviewActivity.start(requireContext(), GravityBeanList().apply {
                this.listData = dataList as ArrayList<GravityBean>
                this.position = position
            })
        }
        // 刷新监听
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh4D)
            .setRefreshHeader(ClassicsHeader(context)) //设置下拉刷新头及相关设置
            .setOnRefreshListener {
                // Page must be reset before initData so the response replaces the list instead of
                // appending to it.
                page = 1
                initData()
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPageShow() {
        presenter.bindGravityListener(this)
        // 首页列表初始化
        requireView().findViewById<RecyclerView>(R.id.recyclerView4D).let {
            it.layoutManager = GridLayoutManager(context, 2)
            ExposureTracker.attach(it)
            //添加滚动监听，监听刷新和到底了
            it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Checks run only once scrolling has stopped.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        //停止滚动
                        EventTracker3.trackEvent(
                            StringDecryptor.decrypt(""),
                            EventTracker3.buildProperties(
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt("")
                            )
                        )
                        val layoutManager =
                            requireView().findViewById<RecyclerView>(R.id.recyclerView4D).layoutManager
                        val mRecyclerViewLinearLayoutManager = (layoutManager as GridLayoutManager)
                        // Example: with 10 items, the last fully visible position 9 equals
                        // itemCount - 1, so the bottom is reached; the extra event follows only
                        // when load-more is already at End.
                        if (mRecyclerViewLinearLayoutManager.findLastCompletelyVisibleItemPosition() == mRecyclerViewLinearLayoutManager.itemCount - 1) {
                            if (gravityAdapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) {
                                EventTracker3.trackEvent(
                                    StringDecryptor.decrypt(""),
                                    EventTracker3.buildProperties(
                                        StringDecryptor.decrypt(""),
                                        StringDecryptor.decrypt(""),
                                        StringDecryptor.decrypt(""),
                                        StringDecryptor.decrypt("")
                                    )
                                )
                            }
                        }
                    }
                }
            })
        }
        gravityAdapter.loadMoreModule.loadMoreView =
            CustomLoadMoreView(
                context?.applicationContext!!,
                getLoadMoreText()
            )
        // Load-more fires once the list is within three items of its end, before the footer is
        // reached.
        gravityAdapter.loadMoreModule.preLoadNumber = 3
        gravityAdapter.loadMoreModule.setOnLoadMoreListener {
            initData()
        }
        // Set after the load-more module is configured, so the grid starts with the custom footer
        // and listener in place.
        requireView().findViewById<RecyclerView>(R.id.recyclerView4D).adapter = gravityAdapter
        // 没网点击
        requireView().findViewById<ConstraintLayout>(R.id.clNoNetRoot).setOnClickListener {
            // After a first-page failure page is still 1, so this retries the first page.
            initData()
        }
    }

    private fun getFragmentKey(): String {
        return StringDecryptor.decrypt("")
    }
    
    /**
     * Supplies the text shown by the custom load-more footer.
     */
    private fun getLoadMoreText(): String {
        return StringDecryptor.decrypt("")
    }
}
