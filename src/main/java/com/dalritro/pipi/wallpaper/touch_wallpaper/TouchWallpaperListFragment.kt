/*
 * Shows touch wallpapers in a two-column grid with pull-to-refresh and paged load-more, fetched
 * through HomePresenter 20 items per request. initData sends the current pageIndex. A success goes
 * to onDataLoaded, which replaces or appends rows and advances the page. A failure goes to
 * requestData, which shows the no-network view or closes the load-more. Refresh resets the page to
 * 1, while load-more and a tap on the no-network view call initData again.
 */
package com.dalritro.pipi.wallpaper.touch_wallpaper

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smart.refresh.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.home.HomePresenter
import kotlinx.android.synthetic.main.fragment_touch_wallpaper_list.*
import unnamed.CustomLoadMoreView
import unnamed.EventTracker3
import unnamed.ExposureTracker
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.StringDecryptor

class TouchWallpaperListFragment : BaseFragment() {
    /**
     * Page 1 means the list is replaced on success and the no-network view is shown on failure. It
     * advances only after a non-empty page.
     */
    private var pageIndex: Int = 1

    private var presenter: HomePresenter = HomePresenter()

    private var adapter: TouchWallpaperListAdapter =TouchWallpaperListAdapter()

    /**
     * This is a getter, so it is decoded again on every access.
     */
    private val requestTag: String
        get() = StringDecryptor.decode("")

    override fun getLayoutId(): Int {
        return R.layout.fragment_touch_wallpaper_list
    }

    override fun initListeners() {
        rcvList.layoutManager = GridLayoutManager(requireContext(), 2)
        rcvList.adapter = adapter
        refreshView.setRefreshHeader(ClassicsHeader(requireContext()))
    }

    override fun initData() {
        // The first callback handles a failed request through requestData. The second receives the
        // loaded list.
        presenter.loadBaseBeanList(
            pageIndex,
            20,
            StringDecryptor.decode(""),
            StringDecryptor.decode(""),
            {
                requestData()
            },
            { list ->
                val targetlist = ArrayList<TouchWallpaperBean>()
                // Only TouchWallpaperBean items are kept. If a page of 20 holds only other types,
                // the filtered list is empty and load-more ends.
                for (bean in list) {
                    if (bean is TouchWallpaperBean) {
                        targetlist.add(bean)
                    }
                }
                onDataLoaded(targetlist)
            },
        )
    }

    override fun onFirstLoad() {
        super.onFirstLoad()
        adapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }

        // The page index was already advanced by the last success, so this asks for the next page.
        // After a failure, it asks for the same page again.
        adapter.loadMoreModule.setOnLoadMoreListener {
         retryLoad()
        }

    }

    private fun finishRefreshing() {
        // The ?. skips the call when the view lookup returns null, as can happen if a callback
        // arrives after the view is gone.
        refreshView?.finishRefresh()
    }

    // 加载失败：第一页时显示无网络视图，否则结束本次加载更多
    fun requestData() {
            EventTracker3.trackEvent(
                StringDecryptor.decode(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decode(""),
                    StringDecryptor.decode(""),
                    StringDecryptor.decode(""),
                    StringDecryptor.decode(""),
                    StringDecryptor.decode("")
                )
            )

        finishRefreshing()
        // pageIndex is not changed here, so a retry repeats the failed page.
        if (pageIndex == 1) {
            clNoNetRoot?.visibility = View.VISIBLE
        } else {
            adapter.loadMoreModule.loadMoreComplete()
        }
    }

    override fun logPageTag() {
    }

    override fun lazyLoad() {
        super.lazyLoad()
        ExposureTracker.attach(rcvList)
        rcvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    EventTracker3.trackEvent(StringDecryptor.decode(""), EventTracker3.buildProperties(
                        StringDecryptor.decode(""),
                        StringDecryptor.decode(""),
                        StringDecryptor.decode(""),
                        StringDecryptor.decode(""))
                    )
                    // This stops if rcvList is null before the cast below.
                    rcvList ?: return
                    // 到底事件
                    val layoutManager = rcvList.layoutManager as GridLayoutManager
                    val lastItemInScreen = layoutManager.findLastCompletelyVisibleItemPosition()
                    val adapterLastIndex = layoutManager.itemCount - 1
                    // For example, with 40 items the last index is 39, and the check passes when
                    // item 39 is fully visible.
                    if (lastItemInScreen == adapterLastIndex) {
                        // The status is End only after an empty page, so this event marks
                        // scrolling to the true end of the list.
                        if (adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) {
                            EventTracker3.trackEvent(StringDecryptor.decode(""), EventTracker3.buildProperties(
                                StringDecryptor.decode(""),
                                StringDecryptor.decode(""),
                                StringDecryptor.decode(""),
                                StringDecryptor.decode(""),
                                StringDecryptor.decode("")
                            ))
                        }
                    }

                }
            }
        })
        clNoNetRoot.setOnClickListener { onNoNetClick(it) }
        refreshView.setOnRefreshListener { onRefresh(it) }
    }

    // 数据加载完成
    fun onDataLoaded(list: ArrayList<TouchWallpaperBean>) {

        finishRefreshing()
        // Page 1 replaces the data, including after a refresh. Later pages append to it.
        if (pageIndex == 1) {
            adapter.setList(list)
        } else {
            adapter.addData(list)
        }

        // With an empty page the page index stays put and load-more stops. Otherwise, after 20
        // items on page 1, pageIndex becomes 2.
        if (list.size == 0) {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            pageIndex++
            adapter.loadMoreModule.loadMoreComplete()
        }
        clNoNetRoot?.visibility = View.GONE
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The cast assumes every row in the adapter is a TouchWallpaperBean, which the filter in
        // initData ensures.
        val bean = adapter.data[position] as TouchWallpaperBean
        // If bean.id.toInt() or the tracking call throws, the error is printed and the detail
        // screen still opens.
        try{
            EventTracker3.trackEvent(
                StringDecryptor.decode(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decode(""),
                    StringDecryptor.decode(""),
                    StringDecryptor.decode(""),
                    StringDecryptor.decode(""),
                    StringDecryptor.decode(""),
                    intValue = bean.id.toInt(),
                )
            )
        }catch (e: Exception){
            e.printStackTrace()
        }
        TouchWallpaperDetailAct.start(requireContext(), bean, pageTag = PageTag.TOUCH_WALLPAPER_TAB)
    }

    private fun onRefresh(it: RefreshLayout?) {
        // Resetting the page to 1 makes onDataLoaded replace the list rather than append to it.
        pageIndex = 1
        initData()
    }

    private fun onNoNetClick(it: View?) {
        retryLoad()
    }

    private fun retryLoad() {
        initData()
    }

    override fun onPageShow() {
        adapter.loadMoreModule.loadMoreView = CustomLoadMoreView(requireContext(), requestTag)
        // Load-more fires when the list scrolls within 2 items of its end.
        adapter.loadMoreModule.preLoadNumber = 2
    }

}
