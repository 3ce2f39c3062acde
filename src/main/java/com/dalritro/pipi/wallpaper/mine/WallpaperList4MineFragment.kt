/*
 * Shows the user's wallpapers for one category and display mode as a paged two-column grid; both
 * values are set with the chained withCategory and withDisplayMode calls before the fragment is
 * shown. adapter and presenter are lateinit and are assigned in onPageShow, so initListeners,
 * onFirstLoad and initData must run after it. initData requests page pageNumber, and the view
 * callbacks showWallPapers and showError take the results, replacing or appending data and
 * advancing the page. Status events posted on EventBus update the counts on matching items in
 * place.
 */
package com.dalritro.pipi.wallpaper.mine

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.CustomLoadMoreView
import unnamed.MinePresenter
import unnamed.StringDecryptor
import unnamed.WallPaperListView
import unnamed.WallPaperSelection
import unnamed.WallPaperStatusEvent

/**
 * 我的壁纸列表
 */
class WallpaperList4MineFragment : BaseFragment(), WallPaperListView {

    /**
     * Passed unchanged to the adapter's type, the presenter request and the detail screen's
     * listTabType.
     */
    var displayMode = 0;

    lateinit var presenter: MinePresenter


    var category: String = ""

    var wallpapers = ArrayList<WallPaperBean>()

    /**
     * Next page to request. A value of 1 makes the next result replace the list instead of
     * appending to it, and it only advances after a full page arrives.
     */
    var pageNumber = 1

    /**
     * Overwritten in onPageShow with 50 or 10 depending on category, and also reused as the
     * adapter's preload threshold.
     */
    private var pageSize = 10

    lateinit var adapter: WallPaperListAdapter


    /**
     * Matches category against decrypted keys to pick the empty-list text. Any category that
     * matches none of them gets a single space.
     */
    private fun getEmptyMessage(category: String): String {
        return when (category) {
            StringDecryptor.decrypt("") -> StringDecryptor.decrypt("")
            StringDecryptor.decrypt("") -> StringDecryptor.decrypt("")
            StringDecryptor.decrypt("") -> StringDecryptor.decrypt("")
            StringDecryptor.decrypt("") -> StringDecryptor.decrypt("")
            else -> " "
        }
    }

    /**
     * 刷新数据
     */
    private fun refreshData() {
        // Resetting to 1 before loading makes showWallPapers stop the refresh indicator and
        // replace the adapter contents.
        pageNumber = 1
        initData()
    }

    /**
     * Chooses the label handed to CustomLoadMoreView: one value when type matches the decrypted
     * key, another for every other type.
     */
    private fun mapCategory(type: String) =
        if (type == StringDecryptor.decrypt("")) {
            StringDecryptor.decrypt("")
        } else {
            StringDecryptor.decrypt("")
        }


    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onPageShow so the bus stops delivering status events to
        // this fragment.
        EventBus.getDefault().unregister(this)
    }

    /**
     * 收藏 喜欢 的状态改变了
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WallPaperStatusEvent) {
        // Only the first item with a matching id is changed before the loop breaks. Flags are
        // checked in the order collect, like, cancel-collect, cancel-like, and only the first true
        // one applies; for example, collectNum 3 with isCollect becomes 4 and collectStatus
        // becomes true.
        val data = adapter.data
        for (item in data) {
            if (item.id == event.wallpaperId) {
                if (event.isCollect) {
                    item.collectNum += 1
                    item.collectStatus = true
                } else if (event.isLike) {
                    item.likeNum += 1
                    item.likeStatus = true
                } else if (event.isCancelCollect) {
                    item.collectNum -= 1
                    item.collectStatus = false
                } else if (event.isCancelLike) {
                    item.likeNum -= 1
                    item.likeStatus = false
                }
                Tag.logTag(StringDecryptor.decrypt("") + item)
                break
            }
        }
    }

    override fun showWallPapers(data: ArrayList<WallPaperBean>) {
        // The first page replaces the list, and if it comes back empty while attached to a
        // context, the category's empty view is shown.
        if (pageNumber == 1) {
            finishRefresh()
            adapter.setList(data)
            if (data.size == 0 && context != null) {
                val linearLayout = LayoutInflater.from(context).inflate(
                    R.layout.layout_empty_for_wallpaper_list, null
                )
                linearLayout.findViewById<TextView>(R.id.tvEmptyForWallpaperList)
                    .setText(getEmptyMessage(category))
                adapter.setEmptyView(linearLayout)
            }
        } else {
            adapter.addData(data)
        }
        // With pageSize 10, a page of 7 items ends load-more, while a page of 10 completes it and
        // moves pageNumber from 1 to 2. A matching category always ends paging.
        if (data.size < pageSize || category == StringDecryptor.decrypt("")) {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            adapter.loadMoreModule.loadMoreComplete()
            ++pageNumber
        }
    }

    override fun showError(code: Int) {
        // Exceptions from stopping the indicators are swallowed so the empty-view step below still
        // runs.
        try {
            finishRefresh()
            adapter.loadMoreModule.loadMoreComplete()
        } catch (e: Exception) {
        }
        // A failure on a later page leaves pageNumber unchanged, so the next load-more request
        // asks for the same page again.
        if (pageNumber == 1 && context != null) {
            val linearLayout = LayoutInflater.from(context).inflate(
                R.layout.layout_empty_for_wallpaper_list, null
            )
            linearLayout.findViewById<TextView>(R.id.tvEmptyForWallpaperList)
                .setText(getEmptyMessage(category))
            adapter.setEmptyView(linearLayout)
        }
    }

    override fun getLayoutId() = R.layout.fragment_wall_paper_list_mine

    override fun onPageShow() {
        super.onPageShow()
        pageSize = if (category == StringDecryptor.decrypt("")) {
            50
        } else {
            10
        }

        adapter = WallPaperListAdapter(
            requireActivity(), wallpapers,
            isFromBanner = false, type = displayMode
        )
        adapter.loadMoreModule.loadMoreView =
            CustomLoadMoreView(
                requireContext(), mapCategory(category)
            )
        // Load-more fires when the list is within one page's worth of items from its end.
        adapter.loadMoreModule.preLoadNumber = pageSize
        presenter = MinePresenter(this)
        EventBus.getDefault().register(this)
    }

    fun finishRefresh() {
        try {
            // requireView throws when the fragment has no view, and the catch turns that case into
            // a no-op.
            requireView().findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).finishRefresh()
        } catch (e: Exception) {
        }
    }

    override fun initData() {
        super.initData()
        // Sends whatever pageNumber currently holds, so refresh and load-more differ only in how
        // they set it beforehand.
        presenter.loadWallPaperList(pageNumber, category, pageSize, displayMode)
    }


    /**
     * Returns this so creation can chain withCategory on the same call.
     */
    fun withDisplayMode(displayMode: Int): WallpaperList4MineFragment {
        this.displayMode = displayMode
        return this
    }

    fun withCategory(category: String): WallpaperList4MineFragment {
        this.category = category
        return this
    }

    override fun initListeners() {
        super.initListeners()
        requireView().findViewById<SmartRefreshLayout>(R.id.srlWallPaperList)
            .setRefreshHeader(ClassicsHeader(requireContext()))
        requireView().findViewById<RecyclerView>(R.id.rcvWallpaperListFrag).layoutManager =
            GridLayoutManager(requireContext(), 2)
        requireView().findViewById<RecyclerView>(R.id.rcvWallpaperListFrag).adapter = adapter

    }

    override fun onFirstLoad() {
        super.onFirstLoad()
        requireView().findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).setOnRefreshListener {
            refreshData()
        }
        adapter.setOnItemClickListener { baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            val data = baseQuickAdapter.data as ArrayList<WallPaperBean>
            DetailPresenter.openDetail(
                requireContext(),
                WallPaperSelection(data, position),
                pageTag = PageTag.MINE,
                listTabType = displayMode
            )
            WallPaperModuleHelper.reportWallpaperStats(4, data[position].id)
        }
        adapter.loadMoreModule.setOnLoadMoreListener {
            // Uses the pageNumber that showWallPapers already advanced after the previous full
            // page.
            initData()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
