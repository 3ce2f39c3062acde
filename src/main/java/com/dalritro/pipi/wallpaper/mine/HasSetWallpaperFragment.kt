/*
 * Shows the user's set wallpapers as a paged two-column grid, with pull-to-refresh and load-more,
 * filled through MinePresenter. onPageShow builds the adapter, initListeners attaches it to the
 * RecyclerView, and onFirstLoad wires refresh, item clicks and load-more. The presenter answers
 * through onListLoaded or onLoadError. currentPage is the shared cursor: refresh sets it back to
 * 1, and only a full page moves it forward. Like and collect events from EventBus adjust the
 * matching item's counters in place.
 */
package com.dalritro.pipi.wallpaper.mine

import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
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
import unnamed.WallPaperSelection
import unnamed.WallPaperStatusEvent
import unnamed.WallpaperListView

class HasSetWallpaperFragment : BaseFragment(), WallpaperListView {

    private val minePresenter by lazy { MinePresenter(this) }

    /**
     * Assigned in onPageShow; initListeners, onFirstLoad and onMessageEvent read it, so reaching
     * them before onPageShow throws the lateinit exception.
     */
    lateinit var adapter: WallPaperListAdapter


    /**
     * Set through withPage and passed unchanged to the adapter, the presenter and the detail
     * screen.
     */
    var page = 0;
    var dataList: ArrayList<WallPaperBean> = arrayListOf();
    /**
     * One-based number of the next page to request.
     */
    var currentPage = 1

    /**
     * Used both as the request size and as the threshold that tells a full page from the last one.
     */
    private var pageSize = 10

    override fun onPageShow() {
        super.onPageShow()
        adapter = WallPaperListAdapter(requireActivity(), dataList,false,page)
        adapter.loadMoreModule.loadMoreView = CustomLoadMoreView(requireContext(),getEmptyHint())
        // Starts load-more while this many items are still left before the end, instead of waiting
        // for the last one.
        adapter.loadMoreModule.preLoadNumber = pageSize

        EventBus.getDefault().register(this)

    }
    /**
     * Refresh path: going back to page 1 makes onListLoaded replace the list rather than append to
     * it.
     */
    private fun resetPage() {
        currentPage = 1
        initData()
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WallPaperStatusEvent) {
        // Only the first item whose id matches is changed. The flags are checked in the order
        // collect, like, cancel collect, cancel like, and only one applies; for example,
        // collectNum 5 with isCollect becomes 6 and collectStatus becomes true.
        adapter.data.apply {
            for (it in this) {
                if (it.id == event.wallpaperId){
                    if (event.isCollect) {
                        ++it.collectNum
                        it.collectStatus = true
                    } else if (event.isLike) {
                        ++it.likeNum
                        it.likeStatus = true
                    } else if (event.isCancelCollect) {
                        --it.collectNum
                        it.collectStatus = false
                    } else if (event.isCancelLike) {
                        --it.likeNum
                        it.likeStatus = false
                    }
                    Tag.logTag(StringDecryptor.decrypt("") + it)
                    break
                }
            }
        }
    }
    override fun initData() {
        super.initData()
        minePresenter.loadHasSetWallpapers(currentPage,pageSize,page)
    }
    override fun onFirstLoad() {
        super.onFirstLoad()
        requireView().findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).setOnRefreshListener {
            resetPage()
        }
        // Hands the whole loaded list plus the tapped position to the detail screen, so it can
        // page through the same items, then reports the tapped id.
        adapter.setOnItemClickListener { quickAdapter, view, position ->
            val data = quickAdapter.data as ArrayList<WallPaperBean>
            DetailPresenter.openDetail(requireContext(), WallPaperSelection(data,position),0, PageTag.MINE,null,page)
            WallPaperModuleHelper.reportWallpaperStats(4,data[position].id)
        }
        // Requests currentPage, which onListLoaded has already advanced past the last full page.
        adapter.loadMoreModule.setOnLoadMoreListener {
            initData()
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * With pageSize 10, a first result of 10 items replaces the list, completes load-more and
     * makes currentPage 2. A following result of 7 items is appended and ends load-more, leaving
     * currentPage at 2.
     */
    override fun onListLoaded(list: ArrayList<WallPaperBean>) {
        if (currentPage == 1) {
            finishRefresh6()
            adapter.setList(list)
            if (list.size == 0 && context != null) {
                val view = LayoutInflater.from(context!!)
                    .inflate(R.layout.layout_empty_for_wallpaper_list, null)
                val text = getEmptyText()
                view.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text =
                    text
                adapter.setEmptyView(view)
            }
        } else {
            adapter.addData(list)
        }
        if (list.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            currentPage++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    /**
     * currentPage is left unchanged, so the next refresh or load-more asks for the same page
     * again.
     */
    override fun onLoadError(i: Int) {
        try {
            finishRefresh6()
            adapter.loadMoreModule.loadMoreComplete()
        } catch (e: Exception) {
        }

        if (currentPage == 1 && context != null) {
            val view =
                LayoutInflater.from(context!!).inflate(R.layout.layout_empty_for_wallpaper_list, null)
            val text = getEmptyText()
            view.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = text
            adapter.setEmptyView(view)
        }
    }

    /**
     * requireView throws once the view is gone; catching it lets late presenter callbacks end the
     * refresh without crashing.
     */
    fun finishRefresh6() {
        try {
            requireView().findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).finishRefresh()
        } catch (e: Exception) {
        }
    }

    override fun initListeners() {
        super.initListeners()
        requireView().findViewById<SmartRefreshLayout>(R.id.srlWallPaperList)
            .setRefreshHeader(ClassicsHeader(requireContext()))
        requireView().findViewById<RecyclerView>(R.id.rcvWallpaperListFrag)
            .layoutManager = GridLayoutManager(requireContext(), 2)
        requireView().findViewById<RecyclerView>(R.id.rcvWallpaperListFrag).adapter = adapter
    }


    private fun getEmptyText(): String {
        return StringDecryptor.decrypt("")
    }
    private fun getEmptyHint():String{
        return StringDecryptor.decrypt("")
    }

    /**
     * Returns this so it can be chained at creation; it must run before onPageShow, because the
     * adapter captures page when it is built.
     */
    fun withPage(i: Int): HasSetWallpaperFragment {
        page = i
        return this
    }

    override fun getLayoutId() = R.layout.fragment_has_set_wallpaper
}
