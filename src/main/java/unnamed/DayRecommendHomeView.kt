/*
 * Shows a horizontal strip of daily-recommended wallpapers on the home screen and routes taps
 * either to the full daily list or to a wallpaper detail page. start() wires the title and item
 * click listeners, then binds this view to the presenter as its listener and requests the list.
 * onWallPapersLoaded receives the list, attaches the RecyclerView's layout manager and adapter,
 * and fills the adapter. The click handler reads the same headAdapter's data, so taps always act
 * on the list loaded most recently.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.recommend.day.DayRecommendActivity
import com.dalritro.pipi.wallpaper.recommend.day.interact.DayRecommendHeadAdapter

/**
 * 首页中的每日推荐模块
 */
class DayRecommendHomeView(private val context: Context,
                           private val rootView: View): WallPaperListListener {

    private var presenter = HomePresenter()

    private var headAdapter = DayRecommendHeadAdapter()

    /**
     * 打开每日推荐
     */
    private fun openDayRecommend(context: DayRecommendHomeView, view: View) {
        DayRecommendActivity.launch(context.context)
    }

    private fun initPresenter() {
        presenter.bindRecommendListener(this)
        presenter.loadRecommendList()
    }

    /**
     * 列表点击事件
     */
    private fun onItemClick(context: DayRecommendHomeView, adapter: BaseQuickAdapter<*,*>, view: View, position: Int) {
        // The cast assumes the adapter holds an ArrayList of WallPaperBean, and position indexes
        // that list, so list[position] is the tapped wallpaper.
        val list = adapter.data as ArrayList<WallPaperBean>
        // The whole loaded list goes to the detail page along with the tapped index, not just the
        // single wallpaper.
        DetailPresenter.openDetail(context.context, WallPaperSelection(list, position), pageTag = PageTag.DAY_RECOMMEND)
        WallPaperModuleHelper.reportWallpaperStats(4, list[position].id)
    }

    private fun setupListeners() {
        // Named so the handlers below can pass this view to the helpers, which read its context
        // field.
        val context = this
        rootView.findViewById<TextView>(R.id.dayRecommendHome).setOnClickListener { view ->
            openDayRecommend(context, view)
        }
        headAdapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(context, adapter, view, position)
        }
    }

    /**
     * 获取主View
     */
    fun getRootView(): View {
        return rootView
    }

    /**
     * 启动加载
     */
    fun start() {
        // Listeners are wired before loading, so items are clickable as soon as they appear.
        setupListeners()
        initPresenter()
    }

    override fun onWallPapersLoaded(list: ArrayList<WallPaperBean>) {
        // Layout manager and adapter are set only when a list arrives, not in start(), so the
        // RecyclerView stays empty until the first load; setNewInstance replaces the adapter's
        // data with the new list.
        rootView.findViewById<RecyclerView>(R.id.dayRecommendHomeRecyclerView).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rootView.findViewById<RecyclerView>(R.id.dayRecommendHomeRecyclerView).adapter = headAdapter
        headAdapter.setNewInstance(list)
    }

    /**
     * Load errors are ignored, and the strip keeps whatever it showed before.
     */
    override fun showError(position: Int) {

    }

    fun getContext(): Context {
        return context
    }

}
