/*
 * Shows a two-column, paged grid of touch wallpapers with pull-to-refresh and load-more. Every
 * fetch goes through initTitle, which asks HomePresenter for page `page` of 20 items and routes
 * the result to showList or, on failure, to showNoNet. The page counter is shared state: refresh
 * resets it to 1 and a non-empty result advances it. showList and showNoNet both read it to choose
 * between replacing or appending, and between the full-screen no-network view or a load-more
 * retry. Listener callbacks are forwarded to private handlers in the companion object, which
 * receive the activity explicitly.
 */
package com.dalritro.pipi.wallpaper.touch_wallpaper

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import unnamed.CustomLoadMoreView
import unnamed.EventTracker3
import unnamed.PageTagHelper
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.StringDecryptor

/**
 * 触摸壁纸列表页
 */
class TouchWallpaperListAct : BaseActivity {

    private var category: CategoryBean? = null
    /**
     * Next page to request, starting at 1; only showList advances it and only onRefresh resets it.
     */
    private var page = 1
    private var presenter: HomePresenter = HomePresenter()
    private var adapter: TouchWallpaperListAdapter = TouchWallpaperListAdapter()

    /**
     * Passed to the custom load-more footer in initBeforeLayout.
     */
    private val pageName: String
        get() = StringDecryptor.decrypt("")

    /**
     * Stores the given category; the no-argument constructor leaves it null.
     */
    constructor(bean: CategoryBean) : super() {
        category = bean
    }

    constructor() : super()

    override fun getLayoutId(): Int {
        return R.layout.activity_touch_wallpaper_list
    }

    override fun initViews() {
        findViewById<RecyclerView>(R.id.rcvList).layoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.rcvList).adapter = adapter
        val refreshHeader = ClassicsHeader(this)
        findViewById<SmartRefreshLayout>(R.id.refreshView).setRefreshHeader(refreshHeader)
    }

    override fun bindBackClick() {
        super.bindBackClick()
        findViewById<ImageView>(R.id.imgBack).setOnClickListener { v: View? -> onBackClick(this, v) }

        // Records an event each time scrolling comes to rest, tagged with this page's tag info.
        findViewById<RecyclerView>(R.id.rcvList).addOnScrollListener(object:RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    EventTracker3.trackEvent(
                        StringDecryptor.decrypt(""),
                        EventTracker3.buildProperties(
                            StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""),
                            pageTag.info
                        )
                    )
                }
            }
        })

        findViewById<ConstraintLayout>(R.id.clNoNetRoot).setOnClickListener { v: View? -> onNoNetClick(this, v) }
        findViewById<SmartRefreshLayout>(R.id.refreshView).setOnRefreshListener { layout: RefreshLayout -> onRefresh(this, layout) }
        // The adapter and view are asserted non-null before being handed to onItemClick.
        adapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int ->
            onItemClick(
                this, adapter!!, view!!, position
            )
        }
        adapter.loadMoreModule.setOnLoadMoreListener { onLoadMoreRequest(this) }
    }

    override fun initTitle() {
        // Requests page `page` with a page size of 20; only TouchWallpaperBean entries of the
        // result reach showList, other BaseBean types are dropped.
        presenter.loadBaseBeanList(
            page,
            20,
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            { showNoNet() },
            { beans: ArrayList<BaseBean> ->
                showList(
                    beans.filterIsInstanceTo(ArrayList<TouchWallpaperBean>())
                )
            }
        )
    }

    override fun initBeforeLayout() {
        adapter.loadMoreModule.loadMoreView = CustomLoadMoreView(this, pageName)
        // Load-more starts once the list is within 2 items of its end.
        adapter.loadMoreModule.preLoadNumber = 2
    }

    fun showList(beans: ArrayList<TouchWallpaperBean>) {
        // Stops any pull-to-refresh spinner, whether this result came from a refresh or a
        // load-more.
        stopRefreshing()
        // Page 1 replaces the whole list so a refresh drops stale items; later pages append.
        if (page == 1) {
            adapter.setList(beans)
        } else {
            adapter.addData(beans)
        }
        // An empty page ends load-more and leaves page unchanged; otherwise page advances. E.g.
        // page 1 returns 20 items and page becomes 2; if page 2 then returns none, the footer
        // shows the end and page stays 2. A short but non-empty page still allows another request.
        if (beans.size == 0) {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            page++
            adapter.loadMoreModule.loadMoreComplete()
        }
        // Any successful result hides the no-network overlay.
        findViewById<ConstraintLayout>(R.id.clNoNetRoot).visibility = View.GONE
    }

    /**
     * onStart
     */
    override fun onStart() {
        super.onStart()
        // Records a page-view event each time the activity becomes visible.
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""), EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                pageTag.info
            )
        )
    }

    /**
     * showNoNet
     */
    fun showNoNet() {
        stopRefreshing()
        // With nothing loaded yet the no-network overlay covers the page; on later pages only the
        // load-more footer is reset so scrolling can retry.
        if (page == 1) {
            findViewById<ConstraintLayout>(R.id.clNoNetRoot).visibility = View.VISIBLE
        } else {
            adapter.loadMoreModule.loadMoreComplete()
        }
    }

    companion object LAUNCHER {

        /**
         * Launches the activity with pageTag stored on the intent; callers that omit it get
         * PageTag.UNKNOWN.
         */
        fun start(context: Context, pageTag: PageTag = PageTag.UNKNOWN) {
            val intent = Intent(context, TouchWallpaperListAct::class.java)
            PageTagHelper.putPageTag(intent, pageTag)
            context.startActivity(intent)
        }

        private fun onItemClick(act: TouchWallpaperListAct, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // Reads the tapped bean by position, records a click event with its id and whether
            // execVipFeatures is 1, then opens the detail page tagged as coming from this list.
            val bean = adapter.data[position] as TouchWallpaperBean
            EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), bean.id, act.pageTag.info, seventhValue = StringDecryptor.decrypt(if (bean.execVipFeatures == 1) "" else "")
            ))
            TouchWallpaperDetailAct.start(act, bean, pageTag = PageTag.TOUCH_WALLPAPER_LIST)
        }

        private fun onRefresh(act: TouchWallpaperListAct, ne: RefreshLayout) {
            // Resetting to 1 before loading makes showList replace rather than append.
            act.page = 1
            act.initTitle()
        }

        private fun onBackClick(act: TouchWallpaperListAct, view: View?) {
            act.finish()
        }

        private fun onNoNetClick(act: TouchWallpaperListAct, view: View?) {
            // Retries the current page, since a failure never advances page.
            act.initTitle()
        }

        private fun onLoadMoreRequest(act: TouchWallpaperListAct) {
            // Loads the page after the last one shown, because showList advanced page on the
            // previous non-empty result.
            act.initTitle()
        }
    }

    /**
     * stopRefreshing
     */
    private fun stopRefreshing() {
        // Ends the refresh animation if the layout is found.
        findViewById<SmartRefreshLayout>(R.id.refreshView)?.finishRefresh()
    }
}
