/*
 * Shows one category's wallpapers in a two-column paged grid. loadData asks HomePresenter for a
 * page, and the result comes back through the HotWallPaperView callback showHotWallPapers.
 * Pull-to-refresh sets currentPage back to 1 so the next result replaces the list, while the
 * adapter's load-more listener appends later pages. When the category has defaultShow set and
 * categoryFlag is 0, the first item becomes type 7 and spans both columns. Collect and like
 * changes arrive over EventBus and update the matching bean in place, and a tap opens the detail
 * screen with only the wallpaper-type items.
 */
package com.dalritro.pipi.wallpaper.cp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.EventTracker3
import unnamed.HotWallPaperView
import unnamed.StringDecryptor
import unnamed.WallPaperSelection
import unnamed.WallPaperStatusEvent

class WallpaperList4CpFragment : BaseFragment(), HotWallPaperView {

    lateinit var adapter: WallPaperListAdapter
    /**
     * 滑动的高度
     */
    var scrollY = 0
    /**
     * Height of rootView, measured after layout by the post in onPageShow; while it is still 0,
     * the back-to-top button shows after any downward scroll.
     */
    var rootHeight = 0
    /**
     * Adds up every vertical scroll delta like scrollY, but the back-to-top click does not reset
     * it.
     */
    var listScrollY = 0
    /**
     * 当前页
     */
    var currentPage = 1
    /**
     * 当前页的数量
     */
    var pageSize: Int = 26

    /**
     * 总数据数量
     */
    var totalCount = 0
    /**
     *  已添加数据的数量
     *  - 用来判断是否是第一个项。去添加默认的精选
     */
    var addedCount: Int = 0

    /**
     * 壁纸分类
     */
    var category: CategoryBean? = null

    var pageIndex: Int = 0
    /**
     * Sent to the presenter as openId; any non-zero value also turns off the default-show first
     * item.
     */
    var categoryFlag: Int = 0

    /**
     * Empty list given to the adapter when it is built; later pages go in through setList and
     * addData.
     */
    private var items: ArrayList<WallPaperBean> = arrayListOf()
    lateinit var homePresenter: HomePresenter

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_home_tab
    }

    /**
     * Returns this so it can be chained after construction; loadData requests nothing while
     * category is null.
     */
    fun withCategory(bean: CategoryBean?): WallpaperList4CpFragment {
        category = bean
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate and unregistered in onDestroy, so events arrive for the whole
        // fragment lifetime rather than only while its view exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WallPaperStatusEvent) {
        // Only the first bean with a matching id changes. The flags are checked in order (collect,
        // like, cancel collect, cancel like), so one event applies at most one change; e.g.
        // collectNum 5 with isCollect becomes 6.
        for (wallpaperBean in adapter.data) {
            if (wallpaperBean.id == event.wallpaperId) {
                if (event.isCollect) {
                    wallpaperBean.collectNum = wallpaperBean.collectNum + 1
                    wallpaperBean.collectStatus = true
                } else if (event.isLike) {
                    wallpaperBean.likeNum = wallpaperBean.likeNum + 1
                    wallpaperBean.likeStatus = true
                } else if (event.isCancelCollect) {
                    wallpaperBean.collectNum = wallpaperBean.collectNum - 1
                    wallpaperBean.collectStatus = false
                } else if (event.isCancelLike) {
                    wallpaperBean.likeNum = wallpaperBean.likeNum - 1
                    wallpaperBean.likeStatus = false
                }
                Tag.log(StringDecryptor.decrypt("") + wallpaperBean)
                break
            }
        }
    }


    override fun showHotWallPapers(list: ArrayList<WallPaperBean>) {
        // Page 1 means a first load or a refresh, so the counters are reset before buildItemList;
        // that leaves addedCount at 0 for the first bean.
        if (currentPage == 1) {
            // 加载第一页数据
            finishRefreshing()
            pageIndex = 0
            totalCount = 0
            addedCount = 0
            adapter.setList(buildItemList(list))

            // The empty view is set only when the first page has no items; any exception while
            // inflating it is swallowed.
            if (list.size == 0) {
                // 展示空界面
                try {
                    val tempView = LayoutInflater.from(requireContext()).inflate(R.layout.layout_empty_for_wallpaper_list, null)
                    tempView.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = StringDecryptor.decrypt("")
                    adapter.setEmptyView(tempView)
                } catch (e: Exception) {
                }
            }

        } else {
            // 加载分页数据
            adapter.addData(buildItemList(list))
        }

        // A full page of 26 or more means more may follow: load-more completes and the next
        // request asks for page 2. With 10 items, loadMoreEnd is called and currentPage stays the
        // same.
        if (list.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            currentPage += 1
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    private fun isDefaultShowEnabled(): Boolean {
        // Both spanning lookups, in onPageShow and initView, use this same check, so the retyped
        // first item and the full-width cell stay in step.
        return category?.defaultShow == true && categoryFlag == 0
    }

    private fun buildItemList(list: ArrayList<WallPaperBean>): ArrayList<WallPaperBean> {
        val result = ArrayList<WallPaperBean>()
        for (wallPaperBean in list) {

            // 默认推荐位
            if (isDefaultShowEnabled() && addedCount == 0) {
                // 开启默认展示时，第一项设为默认推荐类型
                wallPaperBean.type = 7
            }
            result.add(wallPaperBean)

            addedCount += 1
            totalCount += 1
        }

        return result
    }

    private fun finishRefreshing() {
        try {
            requireView().findViewById<SmartRefreshLayout>(R.id.srlHomeTab).finishRefresh()
        } catch (e: Exception) {
        }
    }

    override fun onPageShow() {
        super.onPageShow()

        // Each call builds a new adapter and presenter, replacing the earlier ones.
        adapter = WallPaperListAdapter(
            requireActivity(),
            items, false, 0
        )
        // Load-more fires once the list is within one page size (26 items) of its end.
        adapter.loadMoreModule.preLoadNumber = pageSize
        if (isDefaultShowEnabled()) {
            // Position 0 takes both columns, the same rule as the layout manager's lookup in
            // initView.
            adapter.setGridSpanSizeLookup { _, _, position -> if (position == 0) 2 else 1 }
        }

        homePresenter = HomePresenter()
        homePresenter.bindHotWallPaperView(this)

        // Read inside post so the height is taken after layout; it falls back to 0 if the view is
        // gone.
        view?.findViewById<ConstraintLayout>(R.id.rootView)?.post {
            rootHeight = view?.findViewById<ConstraintLayout>(R.id.rootView)?.height ?: 0
        }
    }

    override fun initData() {
        super.initData()
        loadData()
    }

    /**
     * Attaches adapter to the list, so adapter must already be built by onPageShow.
     */
    override fun initView() {
        super.initView()
        // 下拉刷新
        requireView().findViewById<SmartRefreshLayout>(R.id.srlHomeTab).setRefreshHeader(ClassicsHeader(context))
        val manager = GridLayoutManager(context, 2)
        if (isDefaultShowEnabled()) {
            // 默认推荐位占满一行
            manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (position == 0) 2 else 1
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.listHomeTab).layoutManager = manager
        requireView().findViewById<RecyclerView>(R.id.listHomeTab).adapter = adapter
    }

    override fun showError(code: Int) {
        try {
            finishRefreshing()
            adapter.loadMoreModule.loadMoreComplete()
        } catch (e: Exception) {
        }
    }

    override fun lazyLoad() {
        super.lazyLoad()

        requireView().findViewById<SmartRefreshLayout>(R.id.srlHomeTab).setOnRefreshListener {
            // Resetting to 1 makes showHotWallPapers treat the result as a fresh list.
            currentPage = 1
            loadData()
        }
        requireView().findViewById<RecyclerView>(R.id.listHomeTab).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    EventTracker3.trackEvent(
                        StringDecryptor.decrypt(""),
                        EventTracker3.buildProperties(
                            StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""),
                            null,
                            StringDecryptor.decrypt("")
                        )
                    )
                    // Stops if the fragment's view no longer exists.
                    val recyclerView1: RecyclerView =
                        view?.findViewById<RecyclerView>(R.id.listHomeTab) ?: return
                    val gridLayoutManager = recyclerView1.layoutManager as GridLayoutManager
                    val lastVisibleItemPosition = gridLayoutManager.findLastCompletelyVisibleItemPosition()
                    // The bottom counts as reached when the last fully visible position is the
                    // last index; the extra event is tracked only when load-more has already
                    // ended.
                    if (lastVisibleItemPosition == gridLayoutManager.getItemCount() - 1) {
                        if (adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) {
                            Tag.log(StringDecryptor.decrypt(""))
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

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The button appears once the total scroll passes two root heights; e.g. with a
                // 1000 px root it shows after more than 2000 px.
                scrollY = scrollY + dy
                listScrollY += dy
                if (scrollY > rootHeight * 2) {
                    view?.findViewById<ImageView>(R.id.imgHomeListTop)?.visibility = View.VISIBLE
                } else {
                    view?.findViewById<ImageView>(R.id.imgHomeListTop)?.visibility = View.GONE
                }
            }
        })
        requireView().findViewById<ImageView>(R.id.imgHomeListTop).setOnClickListener {
            // Resetting the counter makes the threshold count from the top again after the jump.
            scrollY = 0
            requireView().findViewById<RecyclerView>(R.id.listHomeTab).scrollToPosition(0)
            requireView().findViewById<ImageView>(R.id.imgHomeListTop)?.visibility = View.GONE
        }
    }

    override fun onFirstLoad() {
        super.onFirstLoad()

        // Item clicks and load-more are wired here, routing to onItemClick and loadData.
        adapter.setOnItemClickListener { adapter1, view, i ->
            onItemClick(adapter1, view, i)
        }
        adapter.loadMoreModule.setOnLoadMoreListener {
            loadData()
        }
    }

    /**
     * Nothing is requested while category is null; the category name is also sent as the keyword.
     */
    private fun loadData() {
        val current = category
        if (current != null) {
            homePresenter.loadHotWallPapers(
                current.id,
                currentPage,
                pageSize,
                openId = categoryFlag,
                keyword = category?.name
            )
        }
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        // Ignores a second click on the same view within 1000 ms.
        if (!DebouncingUtils.isValid(view, 1000)) {
            return
        }
        var data: ArrayList<WallPaperBean> = adapter.data as ArrayList<WallPaperBean>
        val item = data[i]
        val type = item.type
        // Only types 0, 1, 2 and 7 open the detail screen; taps on other types do nothing.
        if (type == 0 || type == 1 || type == 2 || type == 7) {
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("")
                )
            )

            // 进入详情
            val wallPaperSelection = buildGalleryList(data, i)
            DetailPresenter.DetailOpener.openDetail(
                requireContext(),
                wallPaperSelection,
                0,
                PageTag.UNKNOWN,
                category
            )

            //壁纸点击
            WallPaperModuleHelper.reportWallpaperStats(
                4,
                data[i].id
            )

        }
    }

    // 只保留壁纸类型的数据，并找出当前项在其中的位置
    private fun buildGalleryList(
        list: ArrayList<WallPaperBean>,
        position: Int
    ): WallPaperSelection {
        val current = list[position]
        val gallery = ArrayList<WallPaperBean>()
        for (item in list) {
            if (item.type == 0 || item.type == 1 || item.type == 2 || item.type == 7) {
                gallery.add(item)
            }
        }

        // Uses the last gallery entry with the tapped item's id, or 0 if none matches. Example: [A
        // type 0, X type 5, B type 1] tapped at 2 gives gallery [A, B] and index 1.
        val resolvedIndex = gallery.indices.lastOrNull { gallery[it].id == current.id } ?: 0
        return WallPaperSelection(gallery, resolvedIndex)
    }

}
