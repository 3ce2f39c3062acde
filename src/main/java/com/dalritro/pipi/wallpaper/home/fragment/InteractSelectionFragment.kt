/*
 * Shows a two-column, paged grid of items fetched through HomePresenter, with pull-to-refresh,
 * load-more, a no-network retry view and scroll-based event tracking. The page counter is the
 * state all of them share. initData asks for the current page; a successful result goes to
 * onExecListData, which replaces the list on page 1 or appends later pages and then advances page.
 * A failure goes to onLoadFailed. The adapter is only created in onPageShow, so that must run
 * before any other method that touches it.
 */
package com.dalritro.pipi.wallpaper.home.fragment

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
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.adapter.InteractSelectionListAdapter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import unnamed.CustomLoadMoreView
import unnamed.EventTracker3
import unnamed.ExposureTracker
import unnamed.StringDecryptor

/**
 * 互动选
 */
class InteractSelectionFragment : BaseFragment {

    /**
     * Lateinit: reading it before onPageShow assigns it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: InteractSelectionListAdapter
    var presenter = HomePresenter()

    /**
     * 当前所加载数据的页数，默认为第一页
     */
    var page = 1
    /**
     * Reset only when page 1 arrives, so a replaced list is built from a fresh helper while
     * appended pages reuse its state.
     */
    private val listDataHelper = ListDataHelper()

    private var categoryBean: CategoryBean? = null

    constructor(categoryBean: CategoryBean) : super() {
        this@InteractSelectionFragment.categoryBean = categoryBean
    }

    /**
     * Android recreates fragments through a no-argument constructor; categoryBean stays null on
     * that path.
     */
    constructor(): super() {}

    override fun onResume() {
        super.onResume()
    }

    override fun onPageShow() {
        // preLoadNumber 20 makes the load-more request start while 20 items are still left to
        // scroll, which matches the page size of 20 requested in initData.
        adapter = InteractSelectionListAdapter(requireActivity()).apply {
            loadMoreModule.loadMoreView = CustomLoadMoreView(requireContext(), loadMoreText())
            loadMoreModule.preLoadNumber = 20
        }
    }

    override fun initData() {
        // Sends the current page without changing it; only onExecListData advances page, and only
        // after a non-empty result. The loadMore callback is the one routed to onLoadFailed.
        presenter.loadBaseBeanList(
            page, 20, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
            loadMore = {
                onLoadFailed()
            },
            update = {
                onExecListData(it)
            }
        )
    }

    override fun initListeners() {
        requireView().findViewById<RecyclerView>(R.id.rcvList).layoutManager =
            GridLayoutManager(requireContext(), 2)
        requireView().findViewById<RecyclerView>(R.id.rcvList).adapter = adapter
        requireView().findViewById<SmartRefreshLayout>(R.id.srlRefresh).setRefreshHeader(ClassicsHeader(requireContext()))
    }

    override fun lazyLoad() {
        super.lazyLoad()
        // Both retry from the no-network view and pull-to-refresh restart from page 1, so the
        // result replaces the list instead of appending.
        requireView().findViewById<View>(R.id.clNoNetRoot).setOnClickListener {
            reloadFirstPage()
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.srlRefresh).setOnRefreshListener {
            reloadFirstPage()
        }
        ExposureTracker.attach(requireView().findViewById(R.id.rcvList))
        requireView().findViewById<RecyclerView>(R.id.rcvList).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                //当滑动停止时执行
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Skips tracking while the list has no data, such as before the first load.
                    if (!adapter.data.isEmpty()) {
                        EventTracker3.trackEvent(
                            StringDecryptor.decrypt(""),
                            EventTracker3.buildProperties(
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt("")
                            )
                        )
                        //最后一项完全可见且已没有更多数据时上传一条日志
                        val layoutManager =
                            requireView().findViewById<RecyclerView>(R.id.rcvList).layoutManager
                        val manager = layoutManager as GridLayoutManager
                        // itemCount counts every view the adapter supplies, including any footer.
                        // With 40 items and a footer, itemCount is 41, so this fires only when
                        // position 40 is fully visible.
                        if (manager.findLastCompletelyVisibleItemPosition() == manager.itemCount - 1
                        ) {
                            // End is set by loadMoreEnd in onExecListData once an empty page comes
                            // back.
                            if (adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) {
                                EventTracker3.trackEvent(
                                    StringDecryptor.decrypt(""),
                                    EventTracker3.buildProperties(
                                        StringDecryptor.decrypt(""),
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

            }
        })
    }

    override fun onFirstLoad() {
        super.onFirstLoad()
        // Reuses initData; page has already been advanced past the last loaded page, so this
        // fetches the next one.
        adapter.loadMoreModule.setOnLoadMoreListener {
            initData()
        }
        adapter.setOnItemClickListener { _, _, position ->
            adapter.openItemPreview(position)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_interact_selection
    }

    /**
     * Exceptions are swallowed because requireView throws once the view is gone, and a late
     * network callback may still arrive then.
     */
    private fun finishRefreshSafely() {
        try {
            requireView().findViewById<SmartRefreshLayout>(R.id.srlRefresh).finishRefresh()
            return
        } catch (e: Exception) {
            return
        }
    }

    fun onLoadFailed() {
        try {
            finishRefreshSafely()
            // A first-page failure leaves nothing to show, so the no-network view appears. A later
            // failure only completes load-more, keeping the loaded items and letting scrolling
            // trigger another try.
            if (page == 1) {
                requireView().findViewById<View>(R.id.clNoNetRoot).visibility = View.VISIBLE
            } else {
                adapter.loadMoreModule.loadMoreComplete()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Tracked even when the UI update above threw.
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
            )
        )
    }

    private fun reloadFirstPage() {
        page = 1
        initData()
    }

    fun onExecListData(it: ArrayList<BaseBean>){
        finishRefreshSafely()
        // On page 1 the list is replaced; an empty result still goes through setList after the
        // empty view is set, so the adapter can show it.
        if (page == 1) {
            if (it.isEmpty()) {
                showEmptyView()
            }
            listDataHelper.reset()
            adapter.setList(listDataHelper.buildAdList(it) { baseBean, type ->
                baseBean.coverAdType = type
            })
        } else {
            adapter.addData(listDataHelper.buildAdList(it) { baseBean, type ->
                baseBean.coverAdType = type
            })
        }
        // An empty page ends load-more and leaves page unchanged. Otherwise, for example, page 1
        // loaded moves page to 2 for the next request.
        if (it.isEmpty()) {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            page += 1
            adapter.loadMoreModule.loadMoreComplete()
        }
        // Any successful response hides the no-network view, including an empty one.
        requireView().findViewById<View>(R.id.clNoNetRoot).visibility = View.GONE
    }

    private fun showEmptyView() {
        val emptyView = LayoutInflater.from(requireContext())
            .inflate(com.dalritro.pipi.wallpaper.R.layout.layout_empty_for_wallpaper_list, null)
        emptyView.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvEmptyForWallpaperList).text =
            StringDecryptor.decrypt("")
        adapter.setEmptyView(emptyView)
    }

    private fun loadMoreText(): String {
        return StringDecryptor.decrypt("")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun logPageTag() {
        super.logPageTag()
        // Rebinds every visible row whenever the page tag is logged.
        adapter.notifyDataSetChanged()
    }
}
