/*
 * An Android screen that shows a two-column, paged grid of wallpapers for a source type read from
 * the launching intent. initBeforeLayout picks the source, page size, adapter and MinePresenter,
 * and registers for EventBus. bindBackClick wires pull-to-refresh, item clicks and load-more, and
 * all of these end in initTitle asking the presenter for the current page. The presenter answers
 * through showWallPapers or showError, which replace or append rows and move the shared page
 * counter forward. WallPaperStatusEvent messages change the like and collect fields of rows
 * already loaded.
 */
package com.dalritro.pipi.wallpaper.mine

import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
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
import unnamed.WallPaperListView
import unnamed.WallPaperSelection
import unnamed.WallPaperStatusEvent

class WallPaperListAct : BaseActivity(), WallPaperListView {

    var listTitle: String = ""
    lateinit var adapter: WallPaperListAdapter
    lateinit var dataLoader: MinePresenter

    var sourceType = ""

    var wallPaperList: ArrayList<WallPaperBean> = arrayListOf()
    /**
     * Next page to request. At 1 the result replaces the list, and at higher values it is
     * appended. It only goes up after a full page arrives.
     */
    var page = 1
    /**
     * Starts at 10 and is set to 50 for one source in initBeforeLayout. It is also the full-page
     * threshold in showWallPapers.
     */
    var pageSize = 10

    override fun getLayoutId(): Int {
        return R.layout.layout_act_wall_paper_list
    }

    override fun initBeforeLayout() {
        super.initBeforeLayout()
        // A missing extra gives an empty source instead of null.
        sourceType = intent.getStringExtra(StringDecryptor.decrypt("")) ?: ""
        pageSize = if (sourceType == StringDecryptor.decrypt("")) 50 else 10

        listTitle = mapSourceToTitle(sourceType)
        adapter = WallPaperListAdapter(this,
            wallPaperList,
            false)
        adapter.loadMoreModule.loadMoreView = CustomLoadMoreView(this, normalizeSource(sourceType))
        // The preload distance equals the page size, so load-more fires while up to one page of
        // rows is still unseen.
        adapter.loadMoreModule.preLoadNumber = pageSize
        dataLoader = MinePresenter(this)
        // Paired with unregister in onDestroy, so events reach this screen only while it exists.
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WallPaperStatusEvent) {
        // Scans for the first row with the event's id and stops there. Events for ids not loaded
        // are ignored.
        for (item in adapter.data as ArrayList<WallPaperBean>) {
            if (item.id == event.wallpaperId) {
                // 更新
                if (event.isCollect) {
                    item.collectNum++
                    item.collectStatus = true
                } else if (event.isLike) {
                    item.likeNum++
                    item.likeStatus = true
                } else if (event.isCancelCollect) {
                    item.collectNum--
                    item.collectStatus = false
                } else if (event.isCancelLike) {
                    item.likeNum--
                    item.likeStatus = false
                }
                Tag.logTag(StringDecryptor.decrypt("") + item.toString())
                break
            }
        }
    }

    /**
     * 按入口源映射列表标题.
     */
    private fun mapSourceToTitle(source: String): String {
        // Matches the source against each decrypted key in turn, and the first match picks the
        // title.
        return when (source) {
            StringDecryptor.decrypt("") -> StringDecryptor.decrypt("")
            StringDecryptor.decrypt("") -> StringDecryptor.decrypt("")
            StringDecryptor.decrypt("") -> StringDecryptor.decrypt("")
            StringDecryptor.decrypt("") -> StringDecryptor.decrypt("")
            else -> StringDecryptor.decrypt("")
        }
    }

    /**
     * 按入口源取加载更多视图使用的标识.
     */
    private fun normalizeSource(source: String): String {
        return when (source) {
            StringDecryptor.decrypt("") -> StringDecryptor.decrypt("")
            else -> StringDecryptor.decrypt("")
        }
    }

    /**
     * 列表空态文案.
     */
    private fun resolveEmptyText(source: String): String {
        // Sources not listed get a single-space message.
        return when (source) {
            StringDecryptor.decrypt("") -> StringDecryptor.decrypt("")
            StringDecryptor.decrypt("") -> StringDecryptor.decrypt("")
            StringDecryptor.decrypt("") -> StringDecryptor.decrypt("")
            StringDecryptor.decrypt("") -> StringDecryptor.decrypt("")
            else -> " "
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun initViews() {
        super.initViews()
        findViewById<TextView>(R.id.tvTitle).text = listTitle
        findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).setRefreshHeader(ClassicsHeader(this))
        // Two columns per row.
        findViewById<RecyclerView>(R.id.listWallPaperListAct).layoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.listWallPaperListAct).adapter = adapter

    }

    override fun bindBackClick() {
        super.bindBackClick()
        findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).setOnRefreshListener {
            // Puts page back to 1, so the next showWallPapers replaces the list.
            resetAndReload()
        }

        adapter.setOnItemClickListener { adapter, view, position ->
            val pageDataList = adapter.data as ArrayList<WallPaperBean>
            DetailPresenter.openDetail(this,
                WallPaperSelection(pageDataList, position),
                pageTag = PageTag.MINE)
            // Reports the clicked wallpaper's id with stat code 4.
            WallPaperModuleHelper.reportWallpaperStats(4, pageDataList[position].id)
        }
        adapter.loadMoreModule.setOnLoadMoreListener {
            // Load-more reuses initTitle, which requests whatever page the counter holds.
            initTitle()
        }
    }

    override fun initTitle() {
        super.initTitle()
        // Reads page when the call is made. The presenter answers through showWallPapers or
        // showError.
        dataLoader.loadWallPaperList(page, sourceType, pageSize)
    }

    override fun showWallPapers(wallPaperList: ArrayList<WallPaperBean>) {
        // The first page ends any refresh, replaces the rows, and shows an empty view when nothing
        // comes back.
        if (page == 1) {
            finishRefreshSafely()
            adapter.setList(wallPaperList)
            if (wallPaperList.size == 0) {
                val empView =
                    LayoutInflater.from(this@WallPaperListAct).inflate(R.layout.layout_empty_for_wallpaper_list, null)
                val tvEmptyForWallpaperList = empView.findViewById<TextView>(R.id.tvEmptyForWallpaperList)
                tvEmptyForWallpaperList.text = resolveEmptyText(sourceType)
                adapter.setEmptyView(empView)
            }
        } else {
            adapter.addData(wallPaperList)
        }
        // With pageSize 10, getting 10 rows on page 1 marks load-more complete and sets page to 2.
        // Getting 7 rows ends load-more and leaves page unchanged. One source never pages at all.
        if (wallPaperList.size >= pageSize && sourceType != StringDecryptor.decrypt("")) {
            adapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    override fun showError(code: Int) {
        // Errors while stopping the refresh or load-more indicators are swallowed, so the empty
        // view below still shows.
        try {
            finishRefreshSafely()
            adapter.loadMoreModule.loadMoreComplete()
        } catch (e: Exception) {
        }
        // page is not advanced on error, so the next load-more asks for the same page again.
        if (page == 1) {
            val empView =
                LayoutInflater.from(this@WallPaperListAct).inflate(R.layout.layout_empty_for_wallpaper_list, null)
            val tvEmptyForWallpaperList = empView.findViewById<TextView>(R.id.tvEmptyForWallpaperList)
            tvEmptyForWallpaperList.text = resolveEmptyText(sourceType)
            adapter.setEmptyView(empView)
        }
    }

    private fun resetAndReload() {
        page = 1
        initTitle()
    }

    fun finishRefreshSafely() {
        try {
            // Any exception from finishRefresh is swallowed, so callers never see it.
            findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).finishRefresh()
        } catch (e: Exception) {
        }
    }
}
