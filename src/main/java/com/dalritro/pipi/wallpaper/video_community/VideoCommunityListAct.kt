/*
 * Shows video community items in a two-column grid that supports pull-to-refresh and load-more.
 * initTitle asks VideoCommunityPresenter.fetchVideoList for the current page. handleListResult
 * then replaces the list on page 1 or appends to it, and advances page only after a full page. A
 * refresh clears eventHelper's exposed ids, resets page to 1 and fetches again. bindBackClick
 * wires the back button, refresh, scroll and item-click reporting, and opens
 * VideoCommunityDetailAct with a copy of the loaded list.
 */
package com.dalritro.pipi.wallpaper.video_community

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.ListDataEventHelper
import unnamed.EventTracker3
import unnamed.StringDecryptor

class VideoCommunityListAct : BaseActivity() {
    /**
     * Next page to request; it is read by initTitle and only changes in handleListResult and
     * resetAndReload.
     */
    var page = 1
    /**
     * A reply shorter than this is treated as the last page.
     */
    var pageSize = 10
    var eventHelper = ListDataEventHelper()
    var adapter = VideoCommunityListAdapter()

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, VideoCommunityListAct::class.java))
        }
    }

    /**
     * Example with pageSize 10: a 10-item reply calls loadMoreComplete and moves page to 2, while
     * a 7-item reply calls loadMoreEnd and leaves page unchanged.
     */
    private fun handleListResult(list: ArrayList<VideoCommunityBean>) {
        if (page == 1) {
            findViewById<SmartRefreshLayout>(R.id.srlVideoCommunity)?.finishRefresh()
            adapter.setList(list)
            // Report the items shown once the first page has been laid out
            findViewById<RecyclerView>(R.id.rcvList)?.postDelayed({
                eventHelper.reportVisibleItems()
            }, 100)
        } else {
            adapter.addData(list)
        }

        // Using >= means a full page is assumed to have more data, so one extra request may return
        // an empty list before loading ends.
        if (list.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    private fun onNoResult() {}

    /**
     * Exposed ids are cleared so items on the reloaded first page can be reported again; page must
     * be 1 before initTitle because initTitle reads it.
     */
    private fun resetAndReload() {
        eventHelper.clearExposedIds()
        page = 1
        initTitle()
    }

    /**
     * Called through the eventHelper callback with the item's beanId, which is passed as the last
     * property.
     */
    fun reportVideoClick(videoId: String) {
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                videoId
            )
        )
    }

    override fun initBeforeLayout() {
        super.initBeforeLayout()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_video_community_list
    }

    /**
     * Runs on every start, so returning to this screen reports again.
     */
    override fun onStart() {
        super.onStart()
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
            )
        )
    }

    override fun initViews() {
        super.initViews()
        findViewById<SmartRefreshLayout>(R.id.srlVideoCommunity).setRefreshHeader(ClassicsHeader(this))
        findViewById<RecyclerView>(R.id.rcvList).layoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.rcvList).adapter = adapter

        // Load-more reuses initTitle, which requests whatever page handleListResult last advanced
        // to.
        adapter.loadMoreModule.setOnLoadMoreListener {
            initTitle()
        }

    }

    override fun initTitle() {
        super.initTitle()
        // A null reply goes to onNoResult and a list goes to handleListResult.
        VideoCommunityPresenter.fetchVideoList(page, pageSize) { list ->
            if (list == null) onNoResult() else handleListResult(list)
        }
    }

    override fun bindBackClick() {
        super.bindBackClick()
        findViewById<ImageView>(R.id.imgBack).setOnClickListener {
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("")
                )
            )
            finish()
        }
        findViewById<SmartRefreshLayout>(R.id.srlVideoCommunity).setOnRefreshListener {
            resetAndReload()
        }
        findViewById<RecyclerView>(R.id.rcvList).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Reports only when scrolling stops, not during the scroll.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) EventTracker3.trackEvent(
                    StringDecryptor.decrypt(""),
                    EventTracker3.buildProperties(
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt("")
                    )
                )
            }
        })
        adapter.setOnItemClickListener { _, _, position ->
            val beanList = ArrayList(adapter.data)
            // Guards the tracking call against a position outside the copied list.
            if (position < beanList.size) {
                beanList[position].also {
                    EventTracker3.trackEvent(
                        StringDecryptor.decrypt(""),
                        EventTracker3.buildProperties(
                            StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""),
                            it.videoId.orEmpty()
                        )
                    )
                }
            }
            VideoCommunityDetailAct.launch(
                this,
                VideoCommunityDetailAct.DataBean(
                    pos = position,
                    list = beanList
                )
            )
        }
        // Links the helper to the adapter; each item the helper passes back is reported by its
        // beanId.
        eventHelper.attach(adapter) { reportVideoClick(it.beanId) }
    }

}
