/*
 * Shows paged wallpaper search results for one list tab in a two-column grid, with ad entries
 * mixed into the list. A search() call or the load-more listener goes through initData to
 * SearchPresenter, which reports back through onSearchResult or onLoadFailed. The presenter and
 * adapter are created in onPageShow, so until it runs the safe calls in initData and the listeners
 * do nothing. Like and collect events from EventBus update the counters of matching items in
 * place.
 */
package com.dalritro.pipi.wallpaper.search

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.base.ad.AdTag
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
import unnamed.EventTracker3
import unnamed.ModeChangeEvent
import unnamed.SearchPresenter
import unnamed.SearchView
import unnamed.StringDecryptor
import unnamed.WallPaperSelection
import unnamed.WallPaperStatusEvent

/**
 * 搜索结果页的墙纸信息列表fragment.
 */
class WallpaperList4SearchFragment: BaseFragment(), SearchView {

    var keyword:String = ""
    /**
     * Identifies this fragment's tab; it is passed to the presenter, the adapter, the detail page
     * and every ModeChangeEvent, and is set through withListPosition.
     */
    var listPosition: Int = 0
    /**
     * One-based page to request next; search() resets it, and only a full page advances it.
     */
    var currentPage = 1
    /**
     * Also used as the load-more preload distance, so the next request starts while about one page
     * of items is still ahead.
     */
    private var pageSize: Int = 10

    var wallpaperList = arrayListOf<WallPaperBean>()
    var presenter: SearchPresenter? = null
    var adapter:WallPaperListAdapter? = null
    /**
     * Builds the displayed list with ad entries inserted, and is reset whenever page one arrives.
     */
    var dataHelper = ListDataHelper()

    // 按视图id缓存已查找到的视图
    @JvmField
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Runs on the main thread, finds the first item whose id matches and applies only the first
     * matching flag, in the order collect, like, cancel collect, cancel like; for example, a
     * collect event on an item with collectNum 5 leaves it at 6 with collectStatus true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WallPaperStatusEvent) {
        // 更新局部ui数据
        var itemPosition = -1
        for ((index, value) in (adapter?.data as ArrayList<WallPaperBean>).withIndex()) {
            if (value.id == event.wallpaperId) {
                itemPosition = index
                if (event.isCollect) {
                    value.collectNum ++
                    value.collectStatus = true
                } else if (event.isLike) {
                    value.likeNum ++
                    value.likeStatus = true
                } else if (event.isCancelCollect) {
                    value.collectNum --
                    value.collectStatus = false
                } else if (event.isCancelLike) {
                    value.likeNum --
                    value.likeStatus = false
                }
                Tag.log(StringDecryptor.decrypt("") + value)
                break
            }
        }
        adapter?.notifyItemChanged(itemPosition)
    }

    /**
     * Each call attaches a new presenter to this view, builds the adapter around wallpaperList
     * with its two ad tags and registers for EventBus.
     */
    override fun onPageShow() {
        super.onPageShow()

        presenter = SearchPresenter().apply {
            attachView(this@WallpaperList4SearchFragment)
        }

        adapter =  WallPaperListAdapter(
            requireActivity(),
            wallpaperList,
            true,
            listPosition).apply {
            firstAdTag = AdTag.AD_33024
            secondAdTag = AdTag.AD_33016
        }
        adapter?.loadMoreModule?.loadMoreView = CustomLoadMoreView(requireContext(), StringDecryptor.decrypt(""))
        adapter?.loadMoreModule?.preLoadNumber = pageSize
        EventBus.getDefault().register(this)
    }

    override fun getLayoutId() = R.layout.fragment_wall_paper_list_search_result

    /**
     * Serves both the first request and every later page, since it always asks for currentPage; a
     * blank keyword sends no request.
     */
    override fun initData() {
        super.initData()

        if (!TextUtils.isEmpty(keyword)) {
            presenter?.searchWallpapers(keyword, currentPage, pageSize, listPosition)
        }
    }

    /**
     * Views are fetched through findCachedView, so repeated lookups of the same id reuse the
     * cached view.
     */
    override fun initListeners() {
        super.initListeners()

        (findCachedView(R.id.rcvWallpaperListFrag) as RecyclerView).layoutManager = GridLayoutManager(requireContext(), 2)
        (findCachedView(R.id.rcvWallpaperListFrag) as RecyclerView).adapter = adapter
    }

    override fun onFirstLoad() {
        super.onFirstLoad()

        // Hands the adapter's whole list and the tapped position to the detail page, then reports
        // stats for that wallpaper's id.
        adapter?.setOnItemClickListener {
                adapter, view, position ->
            var bean = (adapter.data as ArrayList<WallPaperBean>)
            DetailPresenter.openDetail(requireContext(), WallPaperSelection(bean, position), pageTag = PageTag.SEARCH, listTabType = listPosition)
            WallPaperModuleHelper.reportWallpaperStats(4, bean[position].id)
        }

        // onSearchResult has already advanced currentPage after a full page, so this fetches the
        // following page.
        adapter?.loadMoreModule?.setOnLoadMoreListener {
            // 加载下一页
            initData()
        }
    }

    /**
     * 搜索
     */
    fun search(search:String) {
        this.keyword = search
        // Restarting at page one makes the next result replace the list instead of appending to
        // it.
        this.currentPage = 1
        initData()
    }

    override fun onSearchResult(wallpapers: ArrayList<WallPaperBean>, msg:String) {
        // Page one replaces the list and scrolls to the top; later pages are appended.
        if (currentPage == 1) {
            // 刷新
            (findCachedView(R.id.rcvWallpaperListFrag) as RecyclerView).scrollToPosition(0)
            // Cleared before rebuilding so ad placement starts over for the new list.
            dataHelper.reset()
            adapter?.setList(dataHelper.buildAdList(wallpapers) {
                bean, adType ->
                dataHelper.bindAd(bean, adType)
            })
            // Tells listeners for this tab whether the search produced any results, and shows the
            // empty layout when it did not.
            if (wallpapers.size == 0) {
                val emptyView = LayoutInflater.from(requireContext()).inflate(R.layout.layout_empty_for_search_wallpaper_list, null)
                adapter?.setEmptyView(emptyView)
                // 结果页，清空
                EventBus.getDefault().post(ModeChangeEvent(listPosition, false))
            } else {
                // 有结果
                EventBus.getDefault().post(ModeChangeEvent(listPosition, true))
            }

            // The last two properties depend on whether results were empty and whether this is tab
            // zero.
            EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(if (wallpapers.size == 0) "" else ""),
                StringDecryptor.decrypt(if (listPosition == 0) "" else "")
            ))
        } else {
            // 加载
            adapter?.addData(dataHelper.buildAdList(wallpapers) {
                bean, adType ->
                dataHelper.bindAd(bean, adType)
            })
        }

        // A full page means more may follow: 10 results with pageSize 10 complete the load and
        // move to page 2, while 7 results end loading and leave the page unchanged.
        if (wallpapers.size >= pageSize) {
            adapter?.loadMoreModule?.loadMoreComplete()
            currentPage ++
        } else {
            adapter?.loadMoreModule?.loadMoreEnd()
        }
    }

    /**
     * currentPage is left unchanged, so the next load-more retries the same page; any exception,
     * such as requireContext failing once detached, is swallowed.
     */
    override fun onLoadFailed(code: Int) {
        try {
            // 加载失败
            adapter?.loadMoreModule?.loadMoreComplete()
            if (currentPage == 1) {
                // 结果页，清空
                val emptyView = LayoutInflater.from(requireContext()).inflate(R.layout.layout_empty_for_search_wallpaper_list, null)
                adapter?.setEmptyView(emptyView)
                // 结果页，清空
                EventBus.getDefault().post(ModeChangeEvent(listPosition, false))
            }
        } catch (e: Exception) {
            // 忽略异常
        }
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Checks the cache first, then the root view; only found views are cached, and it returns null
     * before the view exists.
     */
    fun findCachedView(id: Int): View? {
        val map = viewCache
        var view = map[id]
        if (view == null) {
            view = getView()?.findViewById<View>(id)
            if (view != null) {
                map[id] = view
            }
        }
        return view
    }

    /**
     * Returns this so the tab can be set while creating the fragment.
     */
    fun withListPosition(listPosition: Int): WallpaperList4SearchFragment {
        this.listPosition = listPosition
        return this
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed view hierarchy, so they must not be reused by the
        // next one.
        clearViewCache()
    }
}
