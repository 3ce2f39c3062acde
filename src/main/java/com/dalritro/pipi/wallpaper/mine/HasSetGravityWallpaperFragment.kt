/*
 * Shows a paged two-column grid of gravity wallpapers and keeps it in sync with collect and like
 * events. Data requests go out through MinePresenter, and the results come back through the
 * GravityListView callbacks onWallpapersLoaded and onLoadError. The shared page counter decides
 * whether a result replaces the list or is appended to it. The adapter is lateinit and only
 * created in onPageShow, so any member that touches it before that call would throw. The EventBus
 * subscription is opened in onPageShow and closed in onDestroy.
 */
package com.dalritro.pipi.wallpaper.mine

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.gravity.core3.GravityBeanList
import com.dalritro.pipi.wallpaper.gravity.core3.GravityPreviewActivity
import com.dalritro.pipi.wallpaper.home.adapter.GravityWallpaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.CustomLoadMoreView
import unnamed.GravityListView
import unnamed.MinePresenter
import unnamed.StringDecryptor
import unnamed.WallPaperStatusEvent

class HasSetGravityWallpaperFragment: BaseFragment(), GravityListView {
    /**
     * Resetting to page 1 makes onWallpapersLoaded replace the adapter's list rather than append,
     * so a pull-to-refresh discards all earlier pages.
     */
    private fun refreshList() {
        page = 1
        initData()
    }
    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onPageShow.
        EventBus.getDefault().unregister(this)
    }
    // Updates the collect/like counters of the wallpaper the event refers to
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WallPaperStatusEvent) {
        // Stops at the first item whose id matches, so only one entry changes even if ids repeat.
        for (item in adapter.data) {
            if (item.id == event.wallpaperId) {
                // Only one flag is applied per event, checked in this order: an event with both
                // isCollect and isLike set only raises the collect count. The counters change on
                // the item in place, and this method never notifies the adapter.
                if (event.isCollect) {
                    item.collectNum += 1
                    item.collectStatus = true
                } else if (event.isLike) {
                    item.likeCount += 1
                    item.likeStatus = true
                } else if (event.isCancelCollect) {
                    item.collectNum -= 1
                    item.collectStatus = false
                } else if (event.isCancelLike) {
                    item.likeCount -= 1
                    item.likeStatus = false
                }
                Tag.logTag("${StringDecryptor.decrypt("")}$item")
                break
            }
        }
    }


    private val presenter: MinePresenter by lazy {
        MinePresenter(this)
    }

    lateinit var adapter: GravityWallpaperListAdapter
    /**
     * Number of the next page to request; it starts at 1 and only advances after a full page
     * arrives.
     */
    var page = 1
    private val pageSize = 10
    var wallPaperList: ArrayList<WallPaperBean> = ArrayList()
    override fun onPageShow() {
        super.onPageShow()
        adapter = GravityWallpaperListAdapter()
        adapter.loadMoreModule.loadMoreView = CustomLoadMoreView(requireContext(), getRequestTag())
        // Load-more fires once the list scrolls within pageSize items of its end, so the next page
        // is fetched before the bottom is reached.
        adapter.loadMoreModule.preLoadNumber = pageSize
        EventBus.getDefault().register(this)
    }

    override fun initData() {
        super.initData()
        // The presenter answers through onWallpapersLoaded or onLoadError, and both of them read
        // page.
        presenter.requestGravityWallpaperList(page, pageSize)
    }

    fun stopRefreshing() {
        // Any exception is swallowed, including requireView throwing when the fragment has no
        // view.
        try {
            requireView().findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).finishRefresh()
        } catch (e: Exception) {
        }
    }

    override fun initListeners() {
        super.initListeners()
        requireView().findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).setRefreshHeader(
            ClassicsHeader(requireContext())
        )
        requireView().findViewById<RecyclerView>(R.id.rcvWallpaperListFrag).layoutManager =
            (GridLayoutManager(requireContext(), 2))
        requireView().findViewById<RecyclerView>(R.id.rcvWallpaperListFrag).adapter = (adapter)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_has_set_wallpaper
    }

    override fun onFirstLoad() {
        super.onFirstLoad()
        requireView().findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).setOnRefreshListener { onRefresh() }
        adapter.setOnItemClickListener { listAdapter, _, position -> onItemClick(listAdapter, position) }
        // Re-requests the current page, which onWallpapersLoaded already advanced after the last
        // full page.
        adapter.loadMoreModule.setOnLoadMoreListener { reloadData() }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun reloadData() {
        initData()
    }

    private fun getRequestTag(): String {
        return StringDecryptor.decrypt("")
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, position: Int) {
        val context = requireContext()
        val gravityBeanList = GravityBeanList()
        gravityBeanList.position = position
        // This cast is unchecked, and the preview receives the adapter's own data list, with
        // position indexing into it.
        gravityBeanList.listData = adapter.data as ArrayList<GravityBean>
        GravityPreviewActivity.start(context, gravityBeanList)
    }

    private fun onRefresh() {
        refreshList()
    }

    @SuppressLint("InflateParams")
    override fun onLoadError(errorNo: Int) {
        try {
            stopRefreshing()
            adapter.loadMoreModule.loadMoreComplete()
        } catch (_: Exception) {
        }
        // Only a failed first page shows the empty view; a failed later page just ends the
        // load-more state.
        if (page == 1) {
            // The null check skips inflation when the fragment is detached, where requireContext
            // would throw.
            if (context != null) {
                val emptyView = LayoutInflater.from(requireContext())
                    .inflate(R.layout.layout_empty_for_wallpaper_list, null)
                emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = getEmptyHint()
                adapter.setEmptyView(emptyView)
            }
        }
    }

    private fun getEmptyHint(): String {
        return StringDecryptor.decrypt("")
    }

    @SuppressLint("InflateParams", "NotifyDataSetChanged")
    override fun onWallpapersLoaded(wallPaperList: ArrayList<GravityBean>) {
        // Page 1 replaces the list and stops the refresh header, while later pages are appended.
        if (page == 1) {
            stopRefreshing()
            adapter.setList(wallPaperList)
            if (wallPaperList.size == 0) {
                if (context != null) {
                    val emptyView = LayoutInflater.from(requireContext())
                        .inflate(R.layout.layout_empty_for_wallpaper_list, null)
                    emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text =
                        getEmptyHint()
                    adapter.setEmptyView(emptyView)
                }
            }
        } else {
            adapter.addData(wallPaperList)
        }
        // Say pageSize is 10: a reply with 10 items completes the load and moves page from 1 to 2,
        // while 7 items calls loadMoreEnd, so no further load-more fires. A final page of exactly
        // 10 items causes one more request, which returns fewer items.
        if (wallPaperList.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }

    }

}
