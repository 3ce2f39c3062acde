/*
 * Shows a paged three-column grid of gravity wallpapers with pull-to-refresh, infinite scroll and
 * a full-screen error view. Every load goes through initTitle, which asks the presenter for the
 * current page. The presenter answers through onGravityBeansLoaded or showError, and these use the
 * page value to decide whether to replace or append data. The beans list is kept in step with the
 * adapter so that a tap position can be passed to the preview screen together with the whole list.
 */
package com.dalritro.pipi.wallpaper.gravity

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smart.refresh.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.gravity.core3.GravityBeanList
import com.dalritro.pipi.wallpaper.gravity.core3.GravityPreviewActivity
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import kotlinx.android.synthetic.main.activity_gravity.*
import unnamed.CustomLoadMoreView
import unnamed.EventTracker3
import unnamed.GravityListener
import unnamed.StringDecryptor

class GravityActivity : BaseActivity(),GravityListener {
    private var presenter = HomePresenter()
    /**
     * Page number for the next request; it only moves forward after a non-empty result, and it is
     * set back to 1 by pull-to-refresh.
     */
    private var page = 1

    /**
     * Mirror of the adapter's rows, so an adapter position also indexes this list when it is
     * handed to the preview.
     */
    private val beans =  mutableListOf<GravityBean>()

    override fun initViews() {
        // Passes the tapped position and the full loaded list, so the preview starts at the tapped
        // item and can move to its neighbours.
        adapter.setOnItemClickListener { _, _, position ->
            GravityPreviewActivity.start(this, GravityBeanList().also {
                it.position = position
                it.listData = beans as ArrayList<GravityBean>
            })
        }

        refresh4D.setRefreshHeader(ClassicsHeader(this))

        // Resetting to page 1 makes the next result replace the list instead of being appended to
        // it.
        refresh4D.setOnRefreshListener {
            page = 1
            initTitle()
        }
    }
    private val adapter: GravityAdapter = GravityAdapter()

    override fun bindBackClick() {
        super.bindBackClick()
        imgClose.setOnClickListener {
            finish()
        }
    }

    override fun initTitle() {
        presenter.loadGravityList(page)
    }

    override fun initBeforeLayout() {
        presenter.bindGravityListener(this)

        recyclerView4D.layoutManager = GridLayoutManager(this,3)
        recyclerView4D.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // 停止滚动时上报一次；滑到底部且已没有更多数据时再上报一次
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")))
                    // When scrolling stops on the last fully visible row while load-more is
                    // already at End, an extra report is sent.
                    val layoutManage  = recyclerView4D.layoutManager as GridLayoutManager
                    val lastVisibleItemPosition: Int = layoutManage.findLastCompletelyVisibleItemPosition();
                    val itemCount: Int = layoutManage.getItemCount();
                    if (lastVisibleItemPosition == itemCount - 1 && adapter.loadMoreModule.loadMoreStatus === LoadMoreStatus.End) {
                        EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")))
                    }
                }
            }
        })
        adapter.loadMoreModule.loadMoreView = CustomLoadMoreView(this, getRequestTag())
        // Load-more is triggered when three items are left before the end, and it requests
        // whatever page is currently stored.
        adapter.loadMoreModule.preLoadNumber = 3

        adapter.loadMoreModule.setOnLoadMoreListener {
            initTitle()
        }

        recyclerView4D.adapter = adapter
        clNoNetRoot.setOnClickListener{
            initTitle()
        }

    }

    /**
     * Example: the first page returns 18 items, so the list is replaced and page becomes 2; if
     * page 2 then returns 0 items, loadMoreEnd stops further paging and page stays at 2.
     */
    override fun onGravityBeansLoaded(beans: ArrayList<GravityBean>) {
        finishRefresh3()
        if (page == 1) {
            this.beans.clear()
            this.beans.addAll(beans)
            adapter.setNewData(beans)
        } else {
            this.beans.addAll(beans)
            adapter.addData(beans)
        }

        if (beans.size == 0) {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            page++
            adapter.loadMoreModule.loadMoreComplete()
        }
        clNoNetRoot.visibility = View.GONE
    }

    /**
     * On page 1 the error view covers the grid and a tap on it retries. On later pages
     * loadMoreComplete re-arms load-more, so scrolling retries the same page.
     */
    override fun showError(code: Int) {
        finishRefresh3()
        if (page == 1) {
            clNoNetRoot.visibility = View.VISIBLE
        } else {
            adapter.loadMoreModule.loadMoreComplete()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_gravity
    }

    private fun getLogTag(): String = StringDecryptor.decrypt("")

    private fun getRequestTag(): String = StringDecryptor.decrypt("")

    /**
     * Stops the refresh header animation and ignores any exception it throws, so both callbacks
     * continue past this step.
     */
    private fun finishRefresh3() {
        try {
            refresh4D.finishRefresh()
        } catch (e: Exception) {}
    }
}
