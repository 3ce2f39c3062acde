/*
 * Shows a paged, pull-to-refresh list of desktop widgets for the column and row size given in the
 * launching Intent, and reports events and item exposures to EventTracker3. Setup runs through
 * initBeforeLayout, which reads the Intent and attaches this activity to WidgetListPresenter, then
 * initViews and bindBackClick. Every data request goes through initTitle, which asks the presenter
 * for the current page. Results arrive in updateWidgets, the WidgetUpdateCallback method: it
 * replaces the list on page 1, appends on later pages, and moves page forward only after a full
 * page. page, colNum and rowNum are shared state read by each request, so handleIntent and
 * resetPage must set them before a fresh load.
 */
package com.dalritro.pipi.wallpaper.widget

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget_new.utils.ItemExposureOnScrollListener

import unnamed.CustomLoadMoreView
import unnamed.EventTracker3
import unnamed.ResultCallback2
import unnamed.StringDecryptor
import unnamed.WidgetListPresenter
import unnamed.WidgetRefresher
import unnamed.WidgetUpdateCallback

//我的桌面组件
class MyWidgetAct : BaseActivity(), WidgetUpdateCallback {

    /**
     * 当前页码
     */
    var page: Int = 1

    /**
     * 每页个数
     */
    var pageSize: Int = 20

    //data
    var widgetId: Int =
        -1             //桌面组件id
    /**
     * The default of 2 here and for rowNum matches the fallbacks in handleIntent; both values are
     * sent as strings with every request.
     */
    var colNum: Int = 2              //桌面组件尺寸，宽
    var rowNum: Int = 2               //桌面组件尺寸，高

 
    /**
     * Receives this activity through attachView in initBeforeLayout and performs the page requests
     * in initTitle.
     */
    private var statisticsTracker = WidgetListPresenter()

    /**
     * 曝光
     */
    private val exposureListener = object : ItemExposureOnScrollListener<Int>() {
        override fun onItemExposed(position: Int, item: Int) {
            // Positions outside the current data are ignored, for example after setList has shrunk
            // the list.
            if (position < 0 || position >= adapter.data.size) {
                return
            }
            val entity = adapter.data[position] as WidgetBean
            // The size property is built as colNum*rowNum, so 2 and 4 give "2*4"; a null code is
            // sent as an empty string.
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    "${entity.colNum}*${entity.rowNum}",
                    entity.code ?: ""
                )
            )
        }

        override fun getExposureLimit(): Int {
            // Only positions below the current item count can be counted as exposed.
            return adapter.data.size
        }

        // A position with data is its own exposure key; any other position is reported as not
        // exposable.
        override fun getExposureResult(position: Int): Pair<Boolean, Int?> {
            if (position >= 0 && position < adapter.data.size) {
                return Pair(true, position)
            }
            return Pair(false, null)
        }
    }

    
    /**
     * 适配器
     */
    val adapter: WidgetListAdapter by lazy { WidgetListAdapter() }

    /**
     * 停止刷新
     */
    private fun stopRefreshing() {
        // The nullable lookup makes this a no-op when the refresh layout is not in the view tree.
        findViewById<SmartRefreshLayout?>(R.id.srlMyWidget)?.finishRefresh()
    }

    /**
     * 获取pageTag2
     */
    private fun getPageTag2(): String {
        return StringDecryptor.decrypt("")
    }


    /**
     * 重置页码
     */
    private fun resetPage() {
        page = 1
        // initTitle issues the request, so resetting the page also reloads page 1.
        initTitle()
    }

    /**
     * 接value
     */
    private fun handleIntent(intent: Intent?) {
        // A missing Intent or missing extras fall back to -1 for the id and to 2x2 for the size.
        widgetId = intent?.getIntExtra(StringDecryptor.decrypt(""), -1) ?: -1
        colNum = intent?.getIntExtra(StringDecryptor.decrypt(""), 2) ?: 2
        rowNum = intent?.getIntExtra(StringDecryptor.decrypt(""), 2) ?: 2
        Tag.logTag("${StringDecryptor.decrypt("")}${colNum}${StringDecryptor.decrypt("")}${rowNum}${StringDecryptor.decrypt("")}${widgetId}")

        // The adapter receives the id read from the Intent, which is -1 when none was given.
        adapter.position = widgetId

        //打点
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
            )
        )

        //曝光打点
        exposureListener?.scheduleRefresh(findViewById(R.id.rcvList))
    }

    /**
     * 返回键
     */
    override fun onBackPressed() {
        super.onBackPressed()

        //打点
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

    /**
     * 重启
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Old rows are cleared first so items for the previous size do not stay visible while the
        // new page 1 loads.
        adapter.setList(arrayListOf())
        // The new size and id are read before resetPage because the request uses colNum and
        // rowNum.
        handleIntent(intent)
        resetPage()
    }

    /**
     * 初始化界面
     */
    override fun initViews() {
        super.initViews()

        //添加加载更多view
        adapter.loadMoreModule.loadMoreView = CustomLoadMoreView(this, getPageTag2())

        findViewById<View>(R.id.titleLine).setVisibility(View.GONE)//隐藏标题线
        findViewById<TextView>(R.id.tvTitle).setText(StringDecryptor.decrypt(""))
        // Gives pull-to-refresh its header view; the refresh listener itself is bound in
        // bindBackClick.
        findViewById<SmartRefreshLayout>(R.id.srlMyWidget).setRefreshHeader(ClassicsHeader(this));

        findViewById<RecyclerView>(R.id.rcvList).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        findViewById<RecyclerView>(R.id.rcvList).adapter = adapter;
    }

    /**
     * 更新数据
     */
    override fun updateWidgets(widgets: ArrayList<WidgetBean>) {
        // Page 1 means a first load, a refresh or a new Intent, so the list is replaced instead of
        // extended.
        if (page == 1) {

            //停止刷新
            stopRefreshing()

            adapter.setList(widgets)

            // The empty view is set only when page 1 is empty; an inflation error is swallowed and
            // leaves the list without one.
            if (widgets.size == 0) {
                try {
                    val emptyTipView = LayoutInflater.from(this).inflate(R.layout.layout_empty_for_wallpaper_list, null)
                    emptyTipView.findViewById<TextView>(R.id.tvEmptyForWallpaperList).setText(StringDecryptor.decrypt(""))
                    adapter.setEmptyView(emptyTipView)
                } catch (ex: Exception) {

                }
            }
            //曝光打点
            exposureListener?.scheduleRefresh(findViewById(R.id.rcvList))
        } else {
            adapter.addData(widgets)
        }

        // A full page means more data may exist. With pageSize 20, a result of 20 items moves page
        // from 1 to 2 for the next load-more, while 7 items end loading and leave page unchanged.
        if (widgets.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    /**
     * 绑定事件
     */
    override fun bindBackClick() {
        super.bindBackClick()

        // Clearing the recorded exposures lets items that were already seen be tracked again after
        // page 1 reloads.
        findViewById<SmartRefreshLayout>(R.id.srlMyWidget).setOnRefreshListener {
            //重置曝光数据
            exposureListener?.clearExposed()
            resetPage()
        }
        adapter.loadMoreModule.setOnLoadMoreListener {
            // Requests the current page, which updateWidgets has already advanced after the last
            // full page.
            initTitle()
        }
        adapter.callback = object : ResultCallback2<Int> {
            override fun call(code: Int) {
                // Result code 300 from the adapter shows a toast and closes this screen; any other
                // code does nothing.
                if (code == 300) {
                    ToastUtils.showShort(StringDecryptor.decrypt(""))
                    this@MyWidgetAct.finish()
                }
            }

        }
        //返回
        findViewById<LinearLayout>(R.id.llBackTitle).setOnClickListener {
            onBackPressed()
        }
        //添加曝光监听
        findViewById<RecyclerView>(R.id.rcvList).addOnScrollListener(exposureListener)
    }

    /**
     * Acts as the data-request step: super runs first, then the current page is loaded for colNum
     * by rowNum.
     */
    override fun initTitle() {
        super.initTitle()

        //请求数据
        statisticsTracker.loadWidgets(colNum.toString(), rowNum.toString(), page.toString(), pageSize.toString())
    }

    override fun initBeforeLayout() {
        super.initBeforeLayout()

        // Runs before handleIntent and before the presenter is attached.
        WidgetRefresher.initWidgets(this)

        //接value
        handleIntent(intent)

        // The presenter is attached after the Intent is read, so colNum and rowNum are already set
        // before any request.
        statisticsTracker.attachView(this)
    }

    /**
     * ResId
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_my_widget
    }

    override fun isAnimationEnabled(): Boolean {
        return false;
    }

    /**
     * Error codes from the callback are not handled here.
     */
    override fun showError(code: Int) {}
}
