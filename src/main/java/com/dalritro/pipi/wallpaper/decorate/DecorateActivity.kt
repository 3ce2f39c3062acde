/*
 * Shows a two-column grid of wallpapers in decorate mode. It supports pull-to-refresh, paged
 * load-more, a back-to-top button and a tap that opens a detail screen. initBeforeLayout builds
 * the adapter and presenter, initViews attaches the adapter to the list, and initTitle sends the
 * first request. The presenter answers through showWallPaperPage or showError. The counters page,
 * itemPosition and loadedCount are shared across calls: a first-page response resets the position
 * counters and replaces the list, later pages append, and page moves forward only after a full
 * page arrives. EventBus events update like and collect counts on matching items in place.
 */
package com.dalritro.pipi.wallpaper.decorate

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
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.detail.view.AdapterMode
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.LoadMoreFooterProvider
import unnamed.StringDecryptor
import unnamed.WallPaperStatusEvent
import unnamed.WallPaperView

/**
 * 壁纸装饰
 */
class DecorateActivity : BaseActivity(), WallPaperView {

    /**
     * 已加载条目数
     */
    var loadedCount = 0

    /**
     * 当前条目位置
     */
    var itemPosition = 0

    /**
     * 壁纸数据加载
     */
    lateinit var presenter: HomePresenter

    /**
     * 根视图高度
     */
    var rootHeight = 0

    /**
     * 每页条数，用于判断是否已加载到底
     */
    var pageSize = 26

    /**
     * 列表滚动
     */
    var scrollOffset = 0

    /**
     * 适配器
     */
    lateinit var adapter: WallPaperListAdapter

    /**
     * 壁纸列表数据源
     */
    private val wallPapers = ArrayList<WallPaperBean>()

    /**
     * 页码
     */
    var page = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here pairs with the unregister in onDestroy, and it is what lets
        // onMessageEvent receive events.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WallPaperStatusEvent) {

        // Items are changed in the adapter's own list. No notify call follows, so a visible row
        // shows the new counts only once it is bound again.
        val data = adapter.data as ArrayList<WallPaperBean>

        var pp = 0

        while (pp < data.size) {

            // Only the first item whose id matches is changed, because the loop breaks right after
            // it.
            if (data[pp].id == event.wallpaperId) {

                // The flags are checked in a fixed order and only the first true one applies. For
                // example, if both isCollect and isLike are true, only collectNum and
                // collectStatus change.
                if (event.isCollect) {
                    data[pp].collectNum = data[pp].collectNum + 1
                    data[pp].collectStatus = true
                } else if (event.isLike) {
                    data[pp].likeNum = data[pp].likeNum + 1
                    data[pp].likeStatus = true
                } else if (event.isCancelCollect) {
                    data[pp].collectNum = data[pp].collectNum - 1
                    data[pp].collectStatus = false
                } else if (event.isCancelLike) {
                    data[pp].likeNum = data[pp].likeNum - 1
                    data[pp].likeStatus = false
                }

                Tag.logTag(StringDecryptor.decrypt("") + data[pp])

                break
            }

            pp++
        }
    }

    /**
     * 结束刷新
     */
    private fun finishRefreshLayout() {
        try {
            // Any exception is swallowed, so ending the refresh animation cannot break the
            // response callbacks that call this.
            findViewById<SmartRefreshLayout>(R.id.srlHomeTab)?.finishRefresh()
        } catch (_: Exception) {

        }
    }

    /**
     *装配不同广告
     */
    private fun assignAdTypes(list: ArrayList<WallPaperBean>): ArrayList<WallPaperBean> {

        val listExchange = ArrayList<WallPaperBean>()

        val config = AdManager.adConfig

        // This local pageSize hides the field and means the spacing between later ad slots. It
        // defaults to 7, and the offset to 3, when no ad config is loaded.
        val pageSize = config?.slideInterval ?: 7
        val offsetSize = config?.showInterval ?: 3

        for (it in list) {

            // itemPosition keeps counting across appended pages. With the defaults, position 3
            // gets type 1 and positions 10, 17, 24 and so on get type 2. Items whose type is
            // already non-zero keep it.
            if (offsetSize == itemPosition && it.type == 0) {
                it.type = 1
            } else if (itemPosition - offsetSize > 0 && (itemPosition - offsetSize) % pageSize == 0 && it.type == 0) {
                it.type = 2
            }

            listExchange.add(it)
            // The increment comes after the checks, so the first item ever added is position 0.
            itemPosition++
            loadedCount++
        }

        return listExchange
    }

    override fun getLayoutId() = R.layout.activity_decorate

    override fun initViews() {
        super.initViews()

        findViewById<SmartRefreshLayout>(R.id.srlHomeTab).run {
            setRefreshHeader(ClassicsHeader(this@DecorateActivity))
        }

        val layoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.listHomeTab).run {
            setLayoutManager(layoutManager)
            // This needs the adapter built in initBeforeLayout, or reading the lateinit field
            // throws.
            adapter = this@DecorateActivity.adapter
        }
    }

    override fun bindBackClick() {
        super.bindBackClick()

        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            finish()
        }

        findViewById<SmartRefreshLayout>(R.id.srlHomeTab).setOnRefreshListener {
            resetAndLoad()
        }

        findViewById<RecyclerView>(R.id.listHomeTab).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // The sum of dy values tracks how far the list has scrolled. It is reset to 0 when
                // the top button is tapped.
                scrollOffset += dy

                // The button shows once the list has scrolled more than twice the root height.
                // Until rootHeight is measured it is 0, so any downward scroll shows it.
                if (scrollOffset > rootHeight * 2) {
                    findViewById<ImageView>(R.id.imgHomeListTop)?.visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.imgHomeListTop)?.visibility = View.GONE
                }
            }
        })

        findViewById<ImageView>(R.id.imgHomeListTop).setOnClickListener {
            scrollOffset = 0
            findViewById<RecyclerView>(R.id.listHomeTab).scrollToPosition(0)
            findViewById<ImageView>(R.id.imgHomeListTop)?.visibility = View.GONE
        }

        adapter.setOnItemClickListener { adp, view, position ->
            openDetail(adp, view, position)
        }

        // This requests the current page value, which showWallPaperPage already advanced after the
        // last full page.
        adapter.loadMoreModule.setOnLoadMoreListener {
            loadPage()
        }
    }

    override fun initTitle() {
        super.initTitle()
        loadPage()
    }

    override fun initBeforeLayout() {
        super.initBeforeLayout()
        adapter = WallPaperListAdapter(this, wallPapers, false).apply {
            setAdapterMode(AdapterMode.DECORATE)
        }
        adapter.loadMoreModule.loadMoreView = LoadMoreFooterProvider(this)
        // With 26, load-more fires while up to a page's worth of items is still below the visible
        // area.
        adapter.loadMoreModule.preLoadNumber = pageSize

        presenter = HomePresenter()
        presenter.bindWallPaperView(this)

        // post waits until layout has run, so the measured height is available. Before that,
        // rootHeight stays 0.
        findViewById<ConstraintLayout>(R.id.rootView)?.post {
            rootHeight = findViewById<ConstraintLayout>(R.id.rootView)?.height ?: 0
        }
    }

    /**
     * 重置接口加载
     */
    private fun resetAndLoad() {
        // Only the page is reset here. The position counters are reset when the first-page
        // response arrives.
        page = 1
        loadPage()
    }

    /**
     * 加载指定页数的壁纸数据
     */
    private fun loadPage() {
        presenter.loadWallPaperPage(page, pageSize)
    }

    override fun showWallPaperPage(wallPapers: ArrayList<WallPaperBean>) {

        // page is 1 both for the first load and for every pull-to-refresh.
        if (page == 1) {

            finishRefreshLayout()

            // Resetting before assignAdTypes makes ad slots count again from position 0 for the
            // new list.
            loadedCount = 0
            itemPosition = 0

            adapter.setList(assignAdTypes(wallPapers))
            // The empty view is set only when the first page comes back with no items.
            if (wallPapers.size == 0) {

                try {
                    val footer = LayoutInflater.from(this).inflate(R.layout.layout_empty_for_wallpaper_list, null)
                    footer.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = StringDecryptor.decrypt("")
                    adapter.setEmptyView(footer)
                } catch (_: Exception) {

                }
            }
        } else {
            adapter.addData(assignAdTypes(wallPapers))
        }

        // For example, 26 items call loadMoreComplete and advance to the next page, while 10 items
        // call loadMoreEnd, which stops further loads and leaves page unchanged.
        if (wallPapers.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    override fun showError() {

        try {
            finishRefreshLayout()
            // page is not advanced on error, so the next load-more asks for the same page again.
            adapter.loadMoreModule.loadMoreComplete()
        } catch (_: Exception) {

        }
    }

    /**
     * 打开详情
     */
    private fun openDetail(baseAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // A second tap on the same view within 1000 ms is ignored.
        if (!DebouncingUtils.isValid(view, 1000)) {
            return
        }

        // position indexes the adapter's data directly, and the chosen item is passed on whatever
        // its type value.
        val data0 = baseAdapter.data as ArrayList<WallPaperBean>

        DecorateDetailActivity.start(this, data0[position])
    }
}
