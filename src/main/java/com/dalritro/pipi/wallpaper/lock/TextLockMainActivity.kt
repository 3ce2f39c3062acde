/*
 * Shows a two-column, paged grid of wallpapers for the text lock feature, with pull-to-refresh,
 * load-more, a retry view for no network, and event reporting. initBeforeLayout builds the
 * adapter, initViews attaches it to the grid, and bindBackClick wires every listener. Refresh,
 * retry and load-more each call initTitle, which asks a new HomePresenter for the current page;
 * showMainList and showError are the MainView2 callbacks that take the outcome. The page field is
 * state shared by these methods: refresh resets it to 1 and a full page of 20 items advances it.
 * Tapping an item builds a filtered selection and opens the detail screen.
 */
package com.dalritro.pipi.wallpaper.lock

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.expand.setGroupClickListener
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.detail.view.AdapterMode
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.lock.parameter.TextLockParameterActivity
import unnamed.CourseDialogs
import unnamed.CustomLoadMoreView
import unnamed.EventTracker3
import unnamed.MainView2
import unnamed.StringDecryptor
import unnamed.WallPaperSelection

class TextLockMainActivity : BaseActivity(), MainView2 {

    private lateinit var listAdapter: WallPaperListAdapter
    /**
     * Next page to request; while it is 1, a result replaces the list instead of being appended to
     * it.
     */
    private var page = 1
    private val dataHelper = ListDataHelper()
    /**
     * Initial list given to the adapter when initBeforeLayout creates it.
     */
    private var wallPapers: ArrayList<WallPaperBean> = ArrayList()
    
    /**
     * 上报事件
     */
    private fun reportEvent(eventCode: String, sourcePage: String = StringDecryptor.decrypt(""), itemId: String = "") {
        // Packs the event code, source page and item id with buildProperties and tracks them as
        // one event.
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                eventCode,
                sourcePage,
                itemId
            )
        )
    }

    private fun finishRefreshing() {
        // Any exception from finding or finishing the refresh layout is swallowed, so a missing
        // view cannot crash the result callbacks that call this.
        try {
            val refresh = findViewById<SmartRefreshLayout>(R.id.textLockRefresh)
            refresh.finishRefresh()
        } catch (ignored: Exception) {
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs every time the screen becomes visible, not only the first time.
        reportEvent("", StringDecryptor.decrypt(""))
    }

    override fun initViews() {
        val rec = findViewById<RecyclerView>(R.id.textLockRecycler)
        rec.layoutManager = GridLayoutManager(applicationContext, 2)
        // listAdapter is lateinit, so initBeforeLayout must have run before this line or it
        // throws.
        rec.adapter = listAdapter
        val refresh = findViewById<SmartRefreshLayout>(R.id.textLockRefresh)
        refresh.setRefreshHeader(ClassicsHeader(applicationContext))
    }

    override fun bindBackClick() {
        findViewById<ImageView>(R.id.close).setOnClickListener {
            reportEvent(StringDecryptor.decrypt(""))
            finish()
        }

        findViewById<SmartRefreshLayout>(R.id.textLockRefresh).setOnRefreshListener {
            // Resetting page first makes the reload fetch page 1 and lets showMainList replace the
            // list rather than append to it.
            page = 1
            initTitle()
        }

        findViewById<Group>(R.id.textLockSetting).setGroupClickListener {
            reportEvent(StringDecryptor.decrypt(""))
            TextLockParameterActivity.launcher.start(this)
        }

        findViewById<Group>(R.id.tutorial).setGroupClickListener {
            reportEvent(StringDecryptor.decrypt(""))
            CourseDialogs.showTextLock(this)
        }

        findViewById<View>(R.id.clNoNetRoot).setOnClickListener {
            initTitle()
        }
        listAdapter.loadMoreModule.setOnLoadMoreListener {
            initTitle()
        }
        listAdapter.setOnItemClickListener { _, _, position ->
            val wallpapers = listAdapter.data
            // Reads the clicked item from the adapter's live data before the copy is passed to
            // buildPlaylist.
            reportEvent(StringDecryptor.decrypt(""), itemId = "${listAdapter.data[position]?.id}")
            val selection = buildPlaylist(ArrayList(wallpapers), position)
            DetailPresenter.DetailOpener.openDetail(
                this,
                selection,
                pageTag = PageTag.TEXT_LOCK_LIST_VIEW,
                sourceType = 0,
                targetScene = DetailPresenter.TargetScene.SET_TEXT_LOCK
            )
            // The stats report is sent after the detail screen has been asked to open.
            WallPaperModuleHelper.reportWallpaperStats(4, wallpapers[position].id)
        }
        findViewById<RecyclerView>(R.id.textLockRecycler).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Reports once each time scrolling comes to rest.
                    reportEvent("", StringDecryptor.decrypt(""))
                }
            }
        })
    }

    override fun initTitle() {
        // A new presenter is made for every load, so no presenter state carries over between
        // pages.
        val presenter = HomePresenter(this)
        presenter.loadPagedWallPapers(page)
    }

    override fun showMainList(data: ArrayList<WallPaperBean>) {
        finishRefreshing()
        if (page == 1) {
            // dataHelper is reset only for the first page, so later pages build on its existing
            // state.
            this.dataHelper.reset()
            this.listAdapter.setList(this.dataHelper.buildAdList(data) { item, tag ->
                this.dataHelper.bindAd(item, tag)
            })
        } else {
            this.listAdapter.addData(this.dataHelper.buildAdList(data) { item, tag ->
                this.dataHelper.bindAd(item, tag)
            })
        }
        // A page with fewer than 20 items counts as the last one. For example, page 1 returns 20
        // items, so page becomes 2; page 2 returns 7 items, so load-more ends and page stays 2.
        if (data.size < 20) {
            listAdapter.loadMoreModule.loadMoreEnd()
        } else {
            page++
            listAdapter.loadMoreModule.loadMoreComplete()
        }
        // A successful load hides the no-network view, which a failed first page may have shown.
        findViewById<View>(R.id.clNoNetRoot).setVisibility(View.GONE)
    }

    override fun showError(ex: Int) {
        finishRefreshing()
        // A failed first page shows the no-network view, whose click handler retries. A failed
        // later page only completes load-more, so scrolling can try the same page again.
        if (page == 1) {
            findViewById<View>(R.id.clNoNetRoot).setVisibility(View.VISIBLE)
        } else {
            listAdapter.loadMoreModule.loadMoreComplete()
        }
    }

    override fun initBeforeLayout() {
        this.listAdapter = WallPaperListAdapter(this, this.wallPapers, type = 0).apply {
            firstAdTag = AdTag.AD_33030
            secondAdTag = AdTag.AD_33031
            setAdapterMode(AdapterMode.TEXT_LOCK)
            loadMoreModule.loadMoreView = CustomLoadMoreView(applicationContext, getLogTag())
            // The load-more module asks for the next page while 10 items are still left before the
            // end of the list.
            loadMoreModule.preLoadNumber = 10
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_text_lock_main
    }

    /**
     * Keeps only wallpapers of type 0, 1 or 2 and finds the clicked one in that list (0 if absent).
     */
    private fun buildPlaylist(items: ArrayList<WallPaperBean>, position: Int): WallPaperSelection {
        // The clicked item is marked so it can be found again after filtering changes the
        // positions. For example, types [0,3,1,2] with position 2 filter to three items, and
        // realIndex is 1.
        val target = items[position]
        target.isClick = true
        val filtered = ArrayList<WallPaperBean>()
        items.forEach { wallpaper ->
            if (wallpaper.type == 0 || wallpaper.type == 1 || wallpaper.type == 2) {
                filtered.add(wallpaper)
            }
        }
        // If no kept item is marked, for example because the clicked one was filtered out, index 0
        // is used.
        val realIndex = filtered.indexOfFirst { it.isClick }.takeIf { it >= 0 } ?: 0
        // The mark is cleared so a stale flag cannot match on a later click.
        target.isClick = false
        return WallPaperSelection(filtered, realIndex)
    }

    private fun getLogTag(): String {
        return StringDecryptor.decrypt("")
    }
}
