/*
 * Shows one home tab as a paged two-column wallpaper grid for one category and tab type, with ad
 * rows mixed in and, for default-show categories, a header of feature shortcuts. Pages are
 * requested through HomePresenter in requestPageData; results come back through the HomeHeaderView
 * callbacks, where showHomeItems runs each page through ListDataHelper and either replaces the
 * adapter data (page 1) or appends to it, advancing pageNo only after a full page. withCategory
 * and withTabType configure the fragment before it is shown, and onPageShow must run before
 * initView, lazyLoad, onFirstLoad and the EventBus handler, since all of them read the lateinit
 * wallpaperAdapter or presenter it assigns. A scroll listener keeps the offsets that drive the
 * back-to-top button and the scroll analytics, and a main-thread Handler does one delayed full
 * redraw after the first page of the default static tab.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smart.refresh.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.avatar.AvatarAct
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.custom.SearchGuideDialog
import com.dalritro.pipi.wallpaper.decorate.DecorateActivity
import com.dalritro.pipi.wallpaper.desktop.DesktopIslandMainActivity
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.act.HotSubjectWallpaperListAct
import com.dalritro.pipi.wallpaper.home.act.WallPaperListByTagActivity
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.HomeDayRecommendInfo
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.lock.TextLockMainActivity
import com.dalritro.pipi.wallpaper.pet.PetAct
import com.dalritro.pipi.wallpaper.qrcode.list.QRCodeWpListActivity
import com.dalritro.pipi.wallpaper.recommend.day.DayRecommendActivity
import com.dalritro.pipi.wallpaper.touch_wallpaper.TouchWallpaperBean
import com.dalritro.pipi.wallpaper.touch_wallpaper.TouchWallpaperDetailAct
import com.dalritro.pipi.wallpaper.transparent.TransparentActivity
import com.dalritro.pipi.wallpaper.video_community.VideoCommunityListAct
import com.dalritro.pipi.wallpaper.web.WebViewActivity
import kotlinx.android.synthetic.main.header_home_wallpaper_list.view.*
import kotlinx.android.synthetic.main.layout_empty_for_wallpaper_list.view.*
import kotlinx.android.synthetic.main.layout_fragment_home_tab.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppStateManager
import unnamed.EventTracker3
import unnamed.ExposureTracker
import unnamed.HomeHeaderView
import unnamed.LoadMoreFooterProvider
import unnamed.StringDecryptor
import unnamed.WallPaperSelection
import unnamed.WallPaperStatusEvent

/**
 * 首页多tab展示fragment
 */
class WallpaperListFragment : BaseFragment(), HomeHeaderView {

    /**
     * 壁纸适配器
     */
    lateinit var wallpaperAdapter: WallPaperListAdapter

    var tabIndex = 0

    /**
     * 滚动位移
     */
    var totalScrollY = 0
    /**
     * Built from the same dy values as totalScrollY but set back to 0 when the back-to-top button
     * is tapped; onScrolled compares it with twice listHeight to decide whether that button is
     * shown.
     */
    var listScrollY = 0

    /**
     * 根布局高度
     */
    var listHeight = 0

    /**
     * 当前分类
     */
    var currentCategory: CategoryBean? = null

    /**
     * tab类型
     */
    var tabType = 0

    /**
     * 首页presenter
     */
    lateinit var presenter: HomePresenter

    /**
     * 所有壁纸
     */
    private var wallPaperList = ArrayList<WallPaperBean>()

    /**
     * 当前请求的页数
     */
    var pageNo = 1

    /**
     * 每页数量
     */
    var pageSize = 26

    /**
     * 列表数据管理器
     * 管理列表中的广告插入
     */
    val listDataHelper = ListDataHelper()

    /**
     * 滚动多少距离弹出搜索引导弹窗，单位为px
     */
    private val popDialogDistanceLazy by lazy {
        // Computed once on first access, so later changes to AdManager.adConfig are not picked up.
        // Example: at a density of 3, 308dp is 924 px; with no config guideNum falls back to 20,
        // giving 924 * 20 = 18480 px.
        val dp2px = ConvertUtils.dp2px(308f)
        dp2px * (AdManager.adConfig?.guideNum ?: 20)
    }

    /**
     * 获取弹出搜索引导弹窗的滚动距离
     */
    fun getPopSearchDialogDistance(): Int {
        return popDialogDistanceLazy
    }

    /**
     * 搜索引导弹窗
     */
    private val searchGuideDialogLazy by lazy {
        // Evaluated once; if the fragment has no context at first access, null is cached and later
        // calls keep returning null.
        context?.let { SearchGuideDialog(it) }
    }

    fun getSearchGuideDialog(): SearchGuideDialog? = searchGuideDialogLazy

    /**
     * 是否还需要延迟刷新Adapter
     */
    private var shouldAutoRefresh = true

    /**
     * Handler，用于延迟刷新Adapter
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * 设置分类，默认展示的分类每页10条，其他26条
     */
    fun withCategory(category: CategoryBean?): WallpaperListFragment {
        currentCategory = category
        // A null category or one without defaultShow gets 26. pageSize also sets the load-more
        // preload count and is the threshold in showHomeItems that decides whether another page is
        // expected.
        pageSize = if (category?.defaultShow == true) 10 else 26
        return this
    }

    /**
     * Type 0 and 1 select different analytics labels in every tracked event; type 0 together with
     * a defaultShow category also enables the delayed auto refresh. The value is passed on to the
     * adapter, the presenter and the detail page.
     */
    fun withTabType(type: Int): WallpaperListFragment {
        tabType = type
        return this
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_home_tab
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for the fragment's whole life, not just its view's, and paired with the
        // unregister in onDestroy; events delivered before onPageShow would read wallpaperAdapter
        // before it is assigned.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops any pending delayed refresh so it cannot run after the view is gone;
        // shouldAutoRefresh is left as it is.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Delivered on the main thread. Only the first entry whose id matches is changed, and at most
     * one change applies, checked in the order collect, like, cancel-collect, cancel-like.
     * Example: collectNum 5 with isCollect becomes 6 and collectStatus true. No notify call
     * follows, so the cell shows the new values the next time it is bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WallPaperStatusEvent) {
        // 更新对应壁纸的收藏/点赞状态
        val walls = wallpaperAdapter.data as ArrayList<WallPaperBean>
        for (wallPaperBean in walls) {
            if (wallPaperBean.id == event.wallpaperId) {
                if (event.isCollect) {
                    wallPaperBean.collectNum += 1
                    wallPaperBean.collectStatus = true
                } else if (event.isLike) {
                    wallPaperBean.likeNum += 1
                    wallPaperBean.likeStatus = true
                } else if (event.isCancelCollect) {
                    wallPaperBean.collectNum -= 1
                    wallPaperBean.collectStatus = false
                } else if (event.isCancelLike) {
                    wallPaperBean.likeNum -= 1
                    wallPaperBean.likeStatus = false
                }
                Tag.logTag(StringDecryptor.decrypt("") + wallPaperBean)
                // Ids are treated as unique in the list, so the scan stops at the first match.
                break
            }
        }
    }

    override fun onPageShow() {
        super.onPageShow()
        // Wraps the fragment's own wallPaperList and is rebuilt on each call, which also resets
        // the ad tags, load-more footer and header set below.
        wallpaperAdapter = WallPaperListAdapter(requireActivity(), wallPaperList, type = tabType)
        // adStyle 1 uses the 33009/33010 ad slots; every other style uses 33001/33002.
        wallpaperAdapter.firstAdTag = if (wallpaperAdapter.adStyle == 1) AdTag.AD_33009 else AdTag.AD_33001
        wallpaperAdapter.secondAdTag = if (wallpaperAdapter.adStyle == 1) AdTag.AD_33010 else AdTag.AD_33002
        wallpaperAdapter.loadMoreModule.loadMoreView = LoadMoreFooterProvider(requireContext())
        // Tying the preload count to pageSize means the next page is requested while about one
        // page of items is still unseen, e.g. 26 items before the end for a normal category.
        wallpaperAdapter.loadMoreModule.preLoadNumber = pageSize

        // 添加功能入口Header（仅默认展示的分类）
        addTransparentHeader()

        // Created after the adapter and before initData can call requestPageData, which needs it.
        presenter = HomePresenter(this)

        // 获取根布局高度
        rootView?.post {
            // Posted so the height is read after layout; until then listHeight is 0 and any
            // positive listScrollY shows the back-to-top button.
            listHeight = rootView?.height ?: 0
        }
    }

    override fun initView() {
        super.initView()
        srlHomeTab.setRefreshHeader(ClassicsHeader(context))
        val gridLayoutManager = GridLayoutManager(requireContext(), 2)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Subtracts the header count to turn an adapter position into a data index. Positions
            // at or past the data size, and entries that are not WallPaperBean, get span 0.
            // Example: with one header, position 5 reads data[4]; if its type is 9 or 10 (the ad
            // placeholders built in showHomeItems) it spans both columns, otherwise one.
            override fun getSpanSize(position: Int): Int {
                val index = position - wallpaperAdapter.headerLayoutCount
                if (index >= wallpaperAdapter.data.size) {
                    return 0
                }
                val bean = wallpaperAdapter.data[index] as? WallPaperBean ?: return 0
                // 广告类型占满一行
                return if (bean.type != 9 && bean.type != 10) 1 else 2
            }
        }
        listHomeTab.layoutManager = gridLayoutManager
        listHomeTab.adapter = wallpaperAdapter
    }

    override fun logPageTag() {
        super.logPageTag()
        // The catch also covers a call made before onPageShow, when reading the lateinit adapter
        // throws.
        try {
            // 刷新适配器
            wallpaperAdapter?.notifyDataSetChanged()
        } catch (e: Exception) {

        }
    }

    /**
     * Page 1 (initial load or pull-to-refresh) replaces the list; any later page is appended. The
     * decision at the end uses the size of the list returned by the server, not the size after ads
     * are added.
     */
    override fun showHomeItems(list: ArrayList<WallPaperBean>) {
        if (pageNo == 1) {
            //下拉刷新
            try {
                srlHomeTab.finishRefresh()
            } catch (e: Exception) {

            }
            // Reset only when a first page arrives, so the helper's state carries across all
            // appended pages of one refresh cycle.
            listDataHelper.reset()

            // The factory turns each ad slot into a placeholder bean: fixed banners become type 9,
            // N21 banners type 10, anything else a default bean; types 9 and 10 are the ones the
            // span lookup widens and onItemClick ignores.
            val listWithAds = listDataHelper.buildAdList(
                list,
                { dataBean, adType -> listDataHelper.bindAd(dataBean, adType) },
                { adType ->
                    when (adType) {
                        ListDataHelper.ListAdType.BANNER_FIXED_AD -> WallPaperBean(9)
                        ListDataHelper.ListAdType.BANNER_N21_AD -> WallPaperBean(10)
                        else -> WallPaperBean()
                    }
                }
            )

            // An empty first page gets the empty-state view, set before setList so it is in place
            // when the data is swapped in.
            if (list.size == 0) {
                try {
                    val inflate = LayoutInflater.from(requireContext())
                        .inflate(R.layout.layout_empty_for_wallpaper_list, null)
                    inflate.tvEmptyForWallpaperList.text = StringDecryptor.decrypt("")
                    wallpaperAdapter.setEmptyView(inflate)
                } catch (e: Exception) {

                }
            }
            wallpaperAdapter.setList(listWithAds)

            // 默认展示分类的静态壁纸tab，延迟刷新Adapter
            if (shouldShowDefaultHeader()) {
                // Only the default-show static tab (tabType 0) schedules the one-off delayed
                // redraw.
                scheduleAutoRefresh()
            }
        } else {
            // Built without a reset, continuing the helper's state from the pages already shown.
            val data = listDataHelper.buildAdList(
                list,
                { dataBean, adType -> listDataHelper.bindAd(dataBean, adType) },
                { adType ->
                    when (adType) {
                        ListDataHelper.ListAdType.BANNER_FIXED_AD -> WallPaperBean(9)
                        ListDataHelper.ListAdType.BANNER_N21_AD -> WallPaperBean(10)
                        else -> WallPaperBean()
                    }
                }
            )
            // 加载更多
            wallpaperAdapter.addData(data)
        }

        // Example with pageSize 26: 26 items returned calls loadMoreComplete and moves pageNo to 2
        // for the next request; 12 items calls loadMoreEnd and pageNo stays, so no further page is
        // fetched.
        if (list.size >= pageSize) {
            wallpaperAdapter.loadMoreModule.loadMoreComplete()
            pageNo++
        } else {
            wallpaperAdapter.loadMoreModule.loadMoreEnd()
        }
    }

    /**
     * 加载第一页数据
     */
    override fun initData() {
        super.initData()
        // Goes through the same path as pull-to-refresh, so the first load always asks for page 1.
        onRefreshRequested()
    }

    override fun showError(code: Int) {
        // currentCategory?.name.toString() yields the text "null" when there is no category,
        // unlike the ?: "" used in the other tracked events.
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                currentCategory?.name.toString(),
                if (tabType == 0) StringDecryptor.decrypt("") else if (tabType == 1) StringDecryptor.decrypt("") else ""
            )
        )
        // 停止刷新
        try {
            // Both the refresh header and the load-more footer are released; pageNo is unchanged,
            // so a retry asks for the same page again.
            srlHomeTab.finishRefresh()
            wallpaperAdapter.loadMoreModule.loadMoreComplete()
        } catch (e: Exception) {

        }
    }

    /**
     * 懒加载
     */
    override fun lazyLoad() {
        super.lazyLoad()
        // Pull-to-refresh sets pageNo back to 1; showHomeItems then replaces the data and resets
        // the ad helper.
        srlHomeTab.setOnRefreshListener {
            //刷新
            onRefreshRequested()
        }

        // attach 曝光追踪
        ExposureTracker.attach(listHomeTab)

        // 监听列表滚动
        listHomeTab.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The analytics below fire only when scrolling comes to rest, not on every frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 滚动停止打点
                    EventTracker3.trackEvent(
                        StringDecryptor.decrypt(""),
                        EventTracker3.buildProperties(
                            StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""),
                            currentCategory?.name ?: "",
                            if (tabType == 0) StringDecryptor.decrypt("") else if (tabType == 1) StringDecryptor.decrypt("") else ""
                        )
                    )

                    // The synthetic view lookup returns null once the view is destroyed, so the
                    // bottom check is skipped then.
                    if (listHomeTab == null) {
                        return
                    }
                    val layoutManager = listHomeTab.layoutManager as GridLayoutManager
                    // 判断是否滚动到底部且已无更多数据
                    if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1
                        && wallpaperAdapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End
                    ) {
                        //到底了
                        EventTracker3.trackEvent(
                            StringDecryptor.decrypt(""),
                            EventTracker3.buildProperties(
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""),
                                currentCategory?.name ?: "",
                                if (tabType == 0) StringDecryptor.decrypt("") else if (tabType == 1) StringDecryptor.decrypt("") else ""
                            )
                        )
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // dy is positive when scrolling down and negative when scrolling up, so both
                // totals follow the current offset and not the distance travelled.
                listScrollY += dy
                totalScrollY += dy

                // 超过指定距离，显示返回到顶部按钮
                if (listScrollY > listHeight * 2) {
                    imgHomeListTop?.visibility = View.VISIBLE
                } else {
                    imgHomeListTop?.visibility = View.GONE
                }
            }
        })

        // 返回到顶部按钮点击
        imgHomeListTop.setOnClickListener {
            // Reset before jumping, because scrollToPosition does not report the jump as a dy
            // through onScrolled.
            listScrollY = 0
            listHomeTab.scrollToPosition(0)
            imgHomeListTop?.visibility = View.GONE
        }
    }


    /**
     * 设置列表点击和分页加载事件
     */
    override fun onFirstLoad() {
        super.onFirstLoad()
        //壁纸item点击事件
        wallpaperAdapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }
        //分页加载事件
        wallpaperAdapter.loadMoreModule.setOnLoadMoreListener {
            // Uses the current pageNo, which showHomeItems has already advanced after the last
            // full page.
            requestPageData()
        }
    }

    /**
     * 初始化、下拉刷新、上拉加载更多
     */
    private fun requestPageData() {
        // With no category nothing is requested, so neither showHomeItems nor showError is called.
        currentCategory?.let {
            presenter.loadHomeItems(it.id, pageNo, pageSize, tabType, currentCategory?.name)
        }
    }

    /**
     * 下拉刷新重置页数
     */
    private fun onRefreshRequested() {
        pageNo = 1
        requestPageData()
    }

    /**
     * 列表item点击事件
     *
     * 根据壁纸类型执行不同操作：
     * - 类型0/1/2：打开详情页
     * - 类型5：打开日推页
     * - 类型6：打开标签列表
     * - 类型11：打开触屏壁纸
     * - 类型12：打开二维码列表
     */
    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, v: View, position: Int) {
        // Taps on the same view within 1000 ms of the last accepted one are dropped.
        if (!DebouncingUtils.isValid(v, 1000)) {
            return
        }
        val list = adapter.data as ArrayList<WallPaperBean>
        // Types not listed, including the ad placeholders 9 and 10, do nothing.
        when (val wall = list[position]) {
            is WallPaperBean -> {
                when (wall.type) {
                    0, 1, 2 -> {
                        // Built before the detail page opens so the detail pager only receives
                        // entries of type 0, 1 or 2, with the start index matching the tapped one.
                        val bindData = buildDetailParams(list, position)
                        EventTracker3.trackEvent(
                            StringDecryptor.decrypt(""),
                            EventTracker3.buildProperties(
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""),
                                currentCategory?.name ?: "",
                                wall.id.toString(),
                                seventhValue = if (tabType == 0) StringDecryptor.decrypt("") else if (tabType == 1) StringDecryptor.decrypt("") else ""
                            )
                        )
                        DetailPresenter.openDetail(
                            requireContext(),
                            wallPaperSelection = bindData,
                            pageTag = PageTag.MAIN,
                            category = currentCategory,
                            listTabType = tabType,
                        )
                        // Reports the stat for the tapped entry's id after launching the detail
                        // page.
                        WallPaperModuleHelper.reportWallpaperStats(4, list[position].id)
                    }
                    5 -> {
                        EventTracker3.trackEvent(
                            StringDecryptor.decrypt(""),
                            EventTracker3.buildProperties(
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt("")
                            )
                        )
                        DayRecommendActivity.launch(requireContext())
                    }
                    6 -> {
                        EventTracker3.trackEvent(
                            StringDecryptor.decrypt(""),
                            EventTracker3.buildProperties(
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""),
                                wall.tagName.toString(),
                                if (tabType == 0) StringDecryptor.decrypt("") else if (tabType == 1) StringDecryptor.decrypt("") else ""
                            )
                        )
                        val intent = Intent(requireContext(), WallPaperListByTagActivity::class.java)
                        // Passes the entry's id and tagName to the tag list page.
                        intent.putExtra(StringDecryptor.decrypt(""), wall.id)
                        intent.putExtra(StringDecryptor.decrypt(""), wall.tagName)
                        startActivity(intent)
                    }
                    11 -> {
                        // The touch-wallpaper detail page takes its own bean, so id is converted
                        // to a string and the name, preview image and image group are copied over.
                        val touchWallpaperBean = TouchWallpaperBean().apply {
                            this.id = wall.id.toString()
                            wallpaperName = wall.wallpaperName
                            previewImage = wall.previewImage
                            imageGroup = wall.imageGroup
                        }
                        TouchWallpaperDetailAct.start(requireContext(), touchWallpaperBean, true, PageTag.HOME_DYNAMIC_TAB)
                    }
                    12 -> {
                        EventTracker3.trackEvent(
                            StringDecryptor.decrypt(""),
                            EventTracker3.buildProperties(
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt("")
                            )
                        )
                        QRCodeWpListActivity.start(requireContext())
                    }
                }
            }
        }
    }

    /**
     * 构建壁纸详情参数
     *
     * 过滤出可显示的壁纸列表（类型0/1/2），并找到当前点击的项在列表中的实际位置
     */
    private fun buildDetailParams(
        walls: ArrayList<WallPaperBean>,
        clicked: Int
    ): WallPaperSelection {
        // The tapped bean is marked with isClick so it can be found again after filtering.
        // Example: [type 0, type 9, type 1 (tapped), type 5] filters to [type 0, type 1] and gives
        // index 1.
        val currentDetail = walls[clicked]
        // 添加标记，在过滤列表中找到对应项
        currentDetail.isClick = true

        // 筛选出可进入详情的壁纸（类型0/1/2）
        val filterList = ArrayList<WallPaperBean>()
        for (wallPaperBean in walls) {
            when (wallPaperBean.type) {
                0, 1, 2 -> {
                    filterList.add(wallPaperBean)
                }
            }
        }

        // If no filtered entry is marked, the index falls back to 0; the flag is cleared straight
        // after so the bean is left as it was.
        val indexOfCurrentInFilter = filterList.indexOfFirst { it.isClick }.coerceAtLeast(0)
        currentDetail.isClick = false
        return WallPaperSelection(filterList, indexOfCurrentInFilter)
    }

    /**
     * The daily recommendation info is not used by this tab.
     */
    override fun showHomeDayRecommendInfo(info: HomeDayRecommendInfo?) {
    }

    /**
     * 清除自动刷新标记并通知Adapter更新
     */
    private fun clearRefreshFlagAndNotify() {
        // Cleared before the redraw so scheduleAutoRefresh posts nothing on later first-page
        // loads; the delayed redraw happens at most once per fragment instance.
        shouldAutoRefresh = false
        wallpaperAdapter?.notifyDataSetChanged()
    }

    /**
     * 2秒后刷新一次适配器
     */
    private fun scheduleAutoRefresh() {
        // Cancels any redraw still pending, so several first-page loads within 2 seconds produce
        // one redraw, 2 seconds after the last of them.
        handler.removeCallbacksAndMessages(null)
        if (shouldAutoRefresh) {
            handler.postDelayed({
                // Goes through the list view so nothing runs if the view is gone when the delay
                // ends.
                listHomeTab?.post {
                    clearRefreshFlagAndNotify()
                }
            }, 2000L)
        }
    }

    /**
     * 当前分类默认展示且为静态壁纸tab时返回true
     */
    private fun shouldShowDefaultHeader(): Boolean {
        // Uses the same condition as the header (defaultShow) plus tabType 0, so a default-show
        // category on another tab gets the header but no delayed redraw.
        return currentCategory?.defaultShow == true &&
                tabType == 0
    }

    /**
     * 默认展示的分类在列表顶部添加功能入口Header
     */
    private fun addTransparentHeader() {
        // 添加 Header 到适配器
        if (currentCategory?.defaultShow == true) {
            // Inflated with no parent; the adapter supplies the parent when it adds the header.
            val headerView = LayoutInflater.from(requireContext())
                .inflate(R.layout.header_home_wallpaper_list, null)

            // 设置透明壁纸入口的显示状态
            val rlTransparent = headerView.rlHomeTransparent
            // The transparent-wallpaper entry is hidden whenever AppStateManager.shouldShowAds()
            // returns true and shown otherwise.
            rlTransparent.visibility = if (AppStateManager.shouldShowAds()) View.GONE else View.VISIBLE

            bindHeaderIcons(headerView)
            // Added once per onPageShow, right after the adapter is built, so each new adapter
            // holds a single header.
            wallpaperAdapter.addHeaderView(headerView)
        }
    }

    /**
     * 绑定Header图标点击事件
     *
     * @param headerView Header视图
     */
    private fun bindHeaderIcons(headerView: View) {
        // Each listener below forwards the tapped view to a handler that first tracks the tap and
        // then opens its target page.
        val fragment = this

        // 文字锁屏
        headerView.imgHomeTextLock.setOnClickListener {
            fragment.onTextLockClick(it)
        }
        // 桌面灵动岛
        headerView.imgHomeDesktopIsland.setOnClickListener {
            fragment.onDesktopIslandClick(it)
        }
        // 铃铛入口
        headerView.imgHomeBell.setOnClickListener {
            fragment.onBellClick(it)
        }
        // 视频广场
        headerView.imgHomeVideoCommunity.setOnClickListener {
            fragment.onVideoCommunityClick(it)
        }
        // 透明壁纸
        headerView.imgHomeTransparent.setOnClickListener {
            fragment.onTransparentClick(it)
        }
        // 装修
        headerView.imgHomeDecorate.setOnClickListener {
            fragment.onDecorateClick(it)
        }
        // 桌宠
        headerView.imgHomePet.setOnClickListener {
            fragment.onPetClick(it)
        }
        // 热门专题
        headerView.imgHomeSubject.setOnClickListener {
            fragment.onHotSubjectClick(it)
        }
        // 头像
        headerView.imgHomeAvatar.setOnClickListener {
            fragment.onAvatarClick(it)
        }
        // 日推壁纸
        headerView.imgHomeRecommend.setOnClickListener {
            fragment.onDayRecommendClick(it)
        }
        // 壁纸二维码
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
            )
        )
        // The tracking call just above runs once when the header is bound, not on a tap; the tap
        // itself is tracked in onQrCodeClick.
        headerView.imgHomeQRCode.setOnClickListener {
            fragment.onQrCodeClick(it)
        }
    }

    private fun onTextLockClick(view: View) {
        // Includes the tab label derived from tabType, as do the bell, transparent, decorate, pet,
        // hot-subject, avatar and day-recommend handlers.
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                if (tabType == 0) StringDecryptor.decrypt("") else if (tabType == 1) StringDecryptor.decrypt("") else ""
            )
        )
        startActivity(Intent(requireContext(), TextLockMainActivity::class.java))
    }

    private fun onDesktopIslandClick(view: View) {
        // Unlike the text-lock event, this one carries no tab label.
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
            )
        )
        DesktopIslandMainActivity.start(requireContext())
    }

    private fun onBellClick(view: View) {
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                if (tabType == 0) StringDecryptor.decrypt("") else if (tabType == 1) StringDecryptor.decrypt("") else ""
            )
        )
        // The bell entry opens WebViewActivity through its own start helper rather than a plain
        // Intent.
        WebViewActivity.start(requireContext())
    }

    private fun onVideoCommunityClick(view: View) {
        // No tab label in this event.
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
            )
        )
        startActivity(Intent(requireContext(), VideoCommunityListAct::class.java))
    }

    private fun onTransparentClick(view: View) {
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                if (tabType == 0) StringDecryptor.decrypt("") else if (tabType == 1) StringDecryptor.decrypt("") else ""
            )
        )
        // Reachable only when the transparent entry is visible, that is when
        // AppStateManager.shouldShowAds() is false.
        startActivity(Intent(requireContext(), TransparentActivity::class.java))
    }

    private fun onDecorateClick(view: View) {
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                if (tabType == 0) StringDecryptor.decrypt("") else if (tabType == 1) StringDecryptor.decrypt("") else ""
            )
        )
        startActivity(Intent(requireContext(), DecorateActivity::class.java))
    }

    private fun onPetClick(view: View) {
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                if (tabType == 0) StringDecryptor.decrypt("") else if (tabType == 1) StringDecryptor.decrypt("") else ""
            )
        )
        startActivity(Intent(requireContext(), PetAct::class.java))
    }

    private fun onHotSubjectClick(view: View) {
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                if (tabType == 0) StringDecryptor.decrypt("") else if (tabType == 1) StringDecryptor.decrypt("") else ""
            )
        )
        startActivity(Intent(requireContext(), HotSubjectWallpaperListAct::class.java))
    }

    private fun onAvatarClick(view: View) {
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                if (tabType == 0) StringDecryptor.decrypt("") else if (tabType == 1) StringDecryptor.decrypt("") else ""
            )
        )
        startActivity(Intent(requireContext(), AvatarAct::class.java))
    }

    /**
     * Opens the same page as a list entry of type 5, but this event also carries the tab label.
     */
    private fun onDayRecommendClick(view: View) {
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                if (tabType == 0) StringDecryptor.decrypt("") else if (tabType == 1) StringDecryptor.decrypt("") else ""
            )
        )
        DayRecommendActivity.launch(requireContext())
    }

    private fun onQrCodeClick(view: View) {
        // Opens the same page as a list entry of type 12.
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
            )
        )
        QRCodeWpListActivity.start(requireContext())
    }
}
