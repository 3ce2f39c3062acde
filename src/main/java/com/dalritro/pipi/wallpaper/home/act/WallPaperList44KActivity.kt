/*
 * Shows a two-column grid of wallpapers that loads page by page through HomePresenter, which
 * reports back to this activity as a RankView through showRank or showError. initBeforeLayout must
 * run before initViews and bindBackClick, because they use the lateinit adapter and presenter it
 * creates. initTitle both shows the first-load progress and requests the current page, so
 * pull-to-refresh and load-more reuse it. The page counter is shared state: showRank moves it
 * forward only after a full page, and resetAndReload sets it back to 1. Collect and like events
 * arriving on the main thread update matching items in place.
 */
package com.dalritro.pipi.wallpaper.home.act

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppStateManager
import unnamed.CustomLoadMoreView
import unnamed.EventTracker3
import unnamed.RankView
import unnamed.WallPaperSelection
import unnamed.WallPaperStatusEvent

class WallPaperList44KActivity : BaseActivity(), RankView {

    /**
     * Caches views by id. findCachedView checks here first and stores only non-null findViewById
     * results, so an id that is missing is looked up again on every call.
     */
    val viewCache29: MutableMap<Int, View> = LinkedHashMap()

    fun clearViewCache() {
        viewCache29.clear()
    }

    fun findCachedView(layoutId: Int): View? {
        return viewCache29[layoutId]
            ?: findViewById<View>(layoutId)?.also { viewCache29[layoutId] = it }
    }
    /**
     * Empty when the intent extra is absent, and an empty source makes showRank stop paging after
     * the first page.
     */
    var source: String = ""
    lateinit var wallPaperAdapter: WallPaperListAdapter

    override fun getLayoutId(): Int {
        return R.layout.layout_act_wall_paper_list_for_4k
    }

    override fun isLightStatusBar(): Boolean {
        return false
    }

    override fun initBeforeLayout() {
        super.initBeforeLayout()
        EventTracker3.trackEvent("", EventTracker3.buildProperties("", "", ""))
        source = intent.getStringExtra("") ?: ""

        // wallPaperList and pageSize are declared further down, but property initializers run at
        // construction, so both are set by the time this runs.
        wallPaperAdapter = WallPaperListAdapter(this, wallPaperList, false)
        wallPaperAdapter.loadMoreModule.loadMoreView = CustomLoadMoreView(this, getTagText())
        // With pageSize 10, load-more is asked for about ten items before the end of the list
        // instead of at the last item.
        wallPaperAdapter.loadMoreModule.preLoadNumber = pageSize

        // Created here because initTitle uses it straight away to request data.
        presenter = HomePresenter(this)
        presenter.bindRankView(this)

        // Paired with the unregister in onDestroy so events stop arriving once the activity is
        // gone.
        EventBus.getDefault().register(this)
    }

    override fun initTitle() {
        super.initTitle()
        // The progress dialog appears only on the very first load. Later loads of page 1 from
        // pull-to-refresh rely on the refresh header instead.
        if (page == 1 && firstLoad) {
            AppStateManager.showProgress(activity = this)
            firstLoad = false
        }
        //获取壁纸数据
        presenter.loadRankWallPapers(page, pageSize, 0)
    }

    override fun initViews() {
        super.initViews()
        (findCachedView(R.id.tvTitle) as TextView).text = ""
        (findCachedView(R.id.srlWallPaperList) as SmartRefreshLayout).setRefreshHeader(ClassicsHeader(this))

        (findCachedView(R.id.listWallPaperListAct) as RecyclerView).let {
            it.layoutManager = GridLayoutManager(this, 2)
            it.adapter = wallPaperAdapter
        }
    }

    override fun bindBackClick() {
        super.bindBackClick()
        (findCachedView(R.id.srlWallPaperList) as SmartRefreshLayout).setOnRefreshListener { resetAndReload() }

        // Passes the whole adapter list with the clicked position, so the detail screen receives
        // every loaded item, not just the one tapped.
        wallPaperAdapter.setOnItemClickListener { adapter, _, pos ->
            EventTracker3.trackEvent("", EventTracker3.buildProperties(
                "",
                "",
                "",
                ""
            ))

            val list = adapter.data as ArrayList<WallPaperBean>
            DetailPresenter.openDetail(
                this,
                WallPaperSelection(list, pos),
                pageTag = PageTag.UNKNOWN
            )
            WallPaperModuleHelper.reportWallpaperStats(4, list[pos].id)
        }
        // Load-more reuses initTitle, which asks for the page that showRank has already advanced
        // to.
        wallPaperAdapter.loadMoreModule.setOnLoadMoreListener { initTitle() }

        (findCachedView(R.id.listWallPaperListAct) as RecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //当RecyclerView处于空闲状态
                    EventTracker3.trackEvent("", EventTracker3.buildProperties("", "", ""))
                    //判断 RecyclerView 是否已经滚动到底部
                    // 这里通过 findLastCompletelyVisibleItemPosition() 获取最后一个完全可见的列表项的位置，
                    // 如果等于适配器中的项总数减一，则说明已经到达底部。
                    val layoutManager = (findCachedView(R.id.listWallPaperListAct) as RecyclerView).layoutManager as GridLayoutManager
                    // The event fires only when the last item is fully visible and paging has
                    // ended, so reaching the bottom while more pages can still load is not
                    // tracked.
                    if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1 &&
                        wallPaperAdapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) {
                        // 在这里处理滚动到底的情况
                        EventTracker3.trackEvent("",
                            EventTracker3.buildProperties(
                                "",
                                "",
                                "",
                                ""
                            )
                        )
                    }
                }
            }
        })

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 刷新
     */
    private fun resetAndReload() {
        // Resetting to 1 makes showRank replace the list instead of appending to it.
        page = 1
        initTitle()
    }

    /**
     * Any exception from finishing the refresh is swallowed, so the callers below go on to their
     * next step.
     */
    private fun finishRefreshSafely() {
        try {
            (findCachedView(R.id.srlWallPaperList) as SmartRefreshLayout).finishRefresh()
        } catch (e: Exception) {
        }
    }

    /**
     * page is not increased on error. On page 1 an empty view is shown. On later pages
     * loadMoreComplete keeps load-more enabled, so the next trigger requests the same page again.
     */
    override fun showError(code: Int) {
        AppStateManager.dismissProgress(this)
        try {
            finishRefreshSafely()
            wallPaperAdapter.loadMoreModule.loadMoreComplete()
        } catch (e: Exception) {
        }
        if (page == 1) {
            wallPaperAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.layout_empty_for_wallpaper_list, null).apply {
                findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = getEmptyText()
            })
        }
    }

    var page: Int = 1
    var pageSize: Int = 10
    var firstLoad: Boolean = true
    var wallPaperList = ArrayList<WallPaperBean>()

    /**
     * Page 1 replaces the adapter data and clears the refresh state, while later pages are
     * appended.
     */
    override fun showRank(data: ArrayList<WallPaperBean>) {
        //数据加载完成
        //刷新下拉加载刷新框
        if (page == 1) {
            AppStateManager.dismissProgress(this)
            finishRefreshSafely()
            wallPaperAdapter.setList(data)
            if (data.size == 0) {
                wallPaperAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.layout_empty_for_wallpaper_list, null).apply {
                    findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = getEmptyText()
                })
            }
        } else {
            wallPaperAdapter.addData(data)
        }
        // Example with pageSize 10: if 10 items arrive and source is non-empty, page goes from 1
        // to 2 and load-more stays enabled. If 7 items arrive, loadMoreEnd stops paging.
        if (data.size >= pageSize &&
            source != "") {
            //允许加载更多
            wallPaperAdapter.loadMoreModule.loadMoreComplete()
            page ++
        } else {
            //禁止加载
            wallPaperAdapter.loadMoreModule.loadMoreEnd()
        }
    }

    /**
     * Only the first item whose id matches is changed. The flags are checked in order (collect,
     * like, cancel collect, cancel like), and only the first true one is applied.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WallPaperStatusEvent) {
        // 更新数据
        // 需要重新循环找到这个数据
        for (it in wallPaperAdapter.data as ArrayList<WallPaperBean>) {
            if (it.id == event.wallpaperId) {
                if (event.isCollect) {
                    it.collectNum ++
                    it.collectStatus = true
                } else if (event.isLike) {
                    it.likeNum ++
                    it.likeStatus = true
                } else if (event.isCancelCollect) {
                    it.collectNum --
                    it.collectStatus = false
                } else if (event.isCancelLike) {
                    it.likeNum --
                    it.likeStatus = false
                }
                Tag.logTag("" + it)
                break
            }
        }
    }

    private fun getEmptyText(): String {
        return ""
    }

    private fun getTagText(): String {
        return ""
    }

    /**
     * Assigned in initBeforeLayout. Any use before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: HomePresenter

}
