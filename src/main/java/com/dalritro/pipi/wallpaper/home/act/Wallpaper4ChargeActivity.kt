/*
 * Shows a two-column grid of wallpapers that HomePresenter loads page by page, with
 * pull-to-refresh, load-more paging and a detail screen that opens on tap. initBeforeLayout builds
 * the adapter and presenter and registers with EventBus, initViews attaches the adapter, and
 * bindBackClick wires the refresh, paging, click and scroll listeners. Every request goes through
 * initTitle with the current page, and the presenter answers through showWallPapers or showError.
 * Each batch passes through applyAdInterval, whose running slideCounter spans pages and resets
 * only when page 1 arrives. Like and collect events from other screens update matching beans in
 * place.
 */
package com.dalritro.pipi.wallpaper.home.act

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.ad.AdManager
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
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.StringDecryptor
import unnamed.WallPaperListView
import unnamed.WallPaperSelection
import unnamed.WallPaperStatusEvent

/*
壁纸列表页
 */
class Wallpaper4ChargeActivity : BaseActivity(), WallPaperListView {
    /**
     * Counts the items passed through applyAdInterval and is reset to 0 together with slideCounter
     * whenever page 1 arrives.
     */
    var itemCounter: Int = 0
    lateinit var presenter: HomePresenter
    /**
     * Running position across all loaded pages that applyAdInterval uses to choose which items get
     * type 2. It resets only on page 1, so the marks continue across pages instead of restarting
     * at the top of each page.
     */
    var slideCounter: Int = 0
    lateinit var wallPaperAdapter: WallPaperListAdapter
    var keyword:String = ""//关键字
    /**
     * Next page to request. It starts at 1, showWallPapers advances it only after a full page, and
     * refreshData sets it back to 1.
     */
    var page = 1
    var pageSize = 10
    /**
     * Lets initTitle show the progress dialog for the very first request only, not for refreshes
     * or later pages.
     */
    var firstLoad = true
    /**
     * Backing list handed to the adapter when it is constructed.
     */
    var wallpaperList: ArrayList<WallPaperBean> = arrayListOf()


    // 空列表的提示文字
    private fun buildEmptyText(): String = StringDecryptor.decrypt("")

    // 加载更多布局的提示文字
    private fun buildLabel(): String = StringDecryptor.decrypt("")
    /**
    获取壁纸列表的回调
     */
    override fun showWallPapers(it: ArrayList<WallPaperBean>) {
        // Page 1 replaces the adapter data, while later pages append to it. A batch with at least
        // pageSize items counts as full. With pageSize 10, a batch of 10 moves page to 2 and keeps
        // load-more open. A batch of 7 ends paging and leaves page unchanged.
        if (page == 1) {           //如果是第一页
            // The counters restart so that applyAdInterval marks positions from the top of the
            // fresh list.
            itemCounter = 0
            slideCounter = 0
            AppStateManager.dismissProgress(this)
            finishRefresh4()
            wallPaperAdapter.setNewData(applyAdInterval(it))   //设置新数据
            // The empty hint is set only when the first page comes back empty.
            if (it.size == 0) {      //如果没有壁纸

                val headerView = LayoutInflater.from(this).inflate(R.layout.layout_empty_for_wallpaper_list, null)
                headerView.findViewById<TextView>(R.id.tvEmptyForWallpaperList)
                        .text = buildEmptyText()
                wallPaperAdapter.setEmptyView(headerView)
            }
        } else {
            wallPaperAdapter.addData(applyAdInterval(it))    //添加数据
        }
        if (it.size >= pageSize)  //如果当前页的数据>=每页的数量，则显示加载更多
        {
            wallPaperAdapter.loadMoreModule.loadMoreComplete()       //加载完成
            page++
        } else {
            wallPaperAdapter.loadMoreModule.loadMoreEnd()    //加载完成，没有更多数据了
        }
    }

    //结束刷新4
    private fun finishRefresh4() {
        // Looks the refresh layout up by id and swallows any exception, so both the success and
        // the error paths can call it.
        try {
            val srlWallPaperList = findViewById<SmartRefreshLayout>(R.id.srlWallPaperList)
            if(null!= srlWallPaperList)
                srlWallPaperList.finishRefresh()
        } catch (e: Exception) {
        }

    }

    /*加载失败*/
    override fun showError(code: Int) {
        // Page is not advanced on failure, so the next load-more or refresh requests the same page
        // again.
        AppStateManager.dismissProgress(this)
        //结束刷新（下拉，上拉）
        try {
            finishRefresh4()
            wallPaperAdapter.loadMoreModule.loadMoreFail()    //加载失败
        } catch (e: java.lang.Exception) {
        }

        // The empty hint appears only when the first page fails; a failure on a later page keeps
        // the items already loaded.
        if (page == 1) {           //如果是第一页
            val headerView = LayoutInflater.from(this).inflate(R.layout.layout_empty_for_wallpaper_list, null)
            headerView.findViewById<TextView>(R.id.tvEmptyForWallpaperList)
                .text = buildEmptyText()
            wallPaperAdapter.setEmptyView(headerView)
        }
    }


    /*刷新数据*/
    private fun refreshData() {
        // Resetting page before initTitle makes the presenter load page 1, so showWallPapers
        // replaces the data instead of appending to it.
        page = 1
        initTitle()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initBeforeLayout.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread. Scans the adapter's current data for the first bean whose id
     * matches the event and applies only the first flag that is set, in the order collect, like,
     * cancel collect, cancel like. It changes the matching count by one and sets the status flag,
     * and the loop stops at that match.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WallPaperStatusEvent) {
        //遍历列表
        for (item in wallPaperAdapter.data as ArrayList<WallPaperBean>) {
            if (item.id == event.wallpaperId) {
                val status: WallPaperBean = item

                if (event.isCollect) {  //收藏
                    status.collectNum += 1
                    status.collectStatus = true
                } else if (event.isLike) {  //点赞
                    status.likeNum += 1
                    status.likeStatus = true
                } else if (event.isCancelCollect) {  //取消收藏
                    status.collectNum -= 1
                    status.collectStatus = false
                } else if (event.isCancelLike) {  //取消点赞
                    status.likeNum -= 1
                    status.likeStatus = false
                }
                Tag.log(StringDecryptor.decrypt("") + status)
                break
            }
        }


    }

    override fun getLayoutId(): Int {
        return R.layout.activity_wallpaper4_charge
    }

    override fun initBeforeLayout() {
        super.initBeforeLayout()
        // Falls back to an empty keyword when the intent lacks the extra.
        keyword = intent.getStringExtra(StringDecryptor.decrypt("")) ?: ""
        // The adapter must exist before initViews and bindBackClick use it. Its load-more trigger
        // fires pageSize items before the end of the list.
        wallPaperAdapter = WallPaperListAdapter(this, wallpaperList, true, 2)
        //设置加载更多的布局
        wallPaperAdapter.loadMoreModule.loadMoreView = CustomLoadMoreView(this, buildLabel())
        //提前加载的个数
        wallPaperAdapter.loadMoreModule.preLoadNumber = pageSize
        // The presenter is created and bound to this view before initTitle makes any request.
        presenter = HomePresenter(this)
        presenter.bindWallPaperListView(this)
        // Events arrive from this point until onDestroy unregisters.
        EventBus.getDefault().register(this)
    }

    /**
     * Serves as the single load entry point. First open, refresh and load-more all call it, and it
     * requests the current page with pageSize items.
     */
    override fun initTitle() {
        super.initTitle()

        //如果是第一页且是first load，则显示进度弹窗
        if (page == 1 && firstLoad) {
            AppStateManager.showProgress(activity = this)
            firstLoad = false
        }
        presenter.loadWallPaperListPaged(page, pageSize, 0)

    }

    override fun initViews() {
        super.initViews()
        findViewById<TextView>(R.id.tvTitle).text = StringDecryptor.decrypt("")
        findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).setRefreshHeader(ClassicsHeader(this))
        //创建一个2列的表单
        findViewById<RecyclerView>(R.id.listWallPaperListAct).layoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.listWallPaperListAct).adapter = wallPaperAdapter
    }

    override fun bindBackClick() {
        super.bindBackClick()
        // A pull-down refresh restarts from page 1 through refreshData.
        findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).setOnRefreshListener {
            onRefreshSwipe(this, it)
        }

        wallPaperAdapter.setOnItemClickListener { adapter, view, position ->
            openWallpaperDetail(this, adapter, view, position)
        }

        // The adapter's load-more callback loads whatever page showWallPapers last advanced to.
        wallPaperAdapter.loadMoreModule.setOnLoadMoreListener {
            onLoadMore(this)
        }
        //监听壁纸列表页的滚动
        findViewById<RecyclerView>(R.id.listWallPaperListAct).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // When scrolling stops, the last item is fully visible and paging has not ended, the
            // load-more module is switched to its loading state.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                //已经停止滚动
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = findViewById<RecyclerView>(R.id.listWallPaperListAct).layoutManager
                    val manager = layoutManager as GridLayoutManager
                    //获取最后一个完全显示的ItemPosition
                    val lastVisibleItem: Int = manager.findLastCompletelyVisibleItemPosition()

                    val totalItemCount: Int = manager.itemCount
                    // 判断是否滚动到底部
                    if (lastVisibleItem == totalItemCount - 1 && wallPaperAdapter.loadMoreModule.loadMoreStatus != LoadMoreStatus.End) {
                        //加载更多
                        wallPaperAdapter.loadMoreModule.loadMoreToLoading()
                        LoadMoreStatus.End
                    }
                }
            }
        })
    }

    /**
     * Marks some items in the batch as type 2 based on their running position across pages, and
     * returns the same bean objects in their original order.
     */
    private fun applyAdInterval(
        list: ArrayList<WallPaperBean>
    ): ArrayList<WallPaperBean> {
        val config = AdManager.adConfig
        // The defaults of 7 and 3 apply when no ad config is loaded.
        val slideInterval = config?.slideInterval ?: 7
        val showInterval = config?.showInterval ?: 3
        val result = ArrayList<WallPaperBean>()

        for (item in list) {
            // At exactly showInterval the item is added unchanged; the general test below would
            // leave it unchanged as well, since the difference is 0.
            if (showInterval == slideCounter) {
                result.add(item)
                slideCounter++
                itemCounter++
                continue
            }

            // With the defaults, positions 0 to 3 stay unchanged. From position 4 on, the distance
            // past showInterval is tested, so the items at running positions 10, 17, 24 and so on
            // get type 2.
            if (slideCounter - showInterval > 0 && ((slideCounter - showInterval) % slideInterval) == 0) {
                item.type = 2
            }
            result.add(item)
            slideCounter++
            itemCounter++
        }
        return result
    }

    override fun isLightStatusBar(): Boolean {
        return false
    }

    companion object {
        /**
         * 刷新事件
         */
        private fun onRefreshSwipe(activity: Wallpaper4ChargeActivity, it: RefreshLayout) {
            activity.refreshData()
        }

        /**
         * 加载更多
         */
        private fun onLoadMore(activity: Wallpaper4ChargeActivity) {
            // Load-more reuses initTitle, which requests the page that was stored after the last
            // full batch.
            activity.initTitle()
        }

        /**
         * 打开详情
         */
        private fun openWallpaperDetail(
            activity: Wallpaper4ChargeActivity,
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            // The detail screen receives the whole adapter list and the tapped position, so it
            // sees the same items, including any type-2 marks.
            val wallPaperBeans = adapter.data as ArrayList<WallPaperBean>
            // Stats are reported after the detail screen opens, using the tapped item's id.
            DetailPresenter.openDetail(
                activity,
                WallPaperSelection(wallPaperBeans, position),
                pageTag = PageTag.CHARGE_ANIM
            )
            // 上报统计
            WallPaperModuleHelper.reportWallpaperStats(4, wallPaperBeans[position].id)
        }
    }
}
