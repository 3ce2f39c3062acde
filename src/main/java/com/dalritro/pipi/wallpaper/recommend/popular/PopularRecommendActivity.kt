/*
 * Full-screen popular-recommendation screen that shows a single wallpaper in a horizontally
 * snapping list and can download that wallpaper's file. initBeforeLayout records an event, binds
 * the presenter to this activity and attaches the adapter. initViews configures the list, shows
 * the loading indicator and wires the close button. initTitle then starts the load. The result
 * arrives through onRecommendSelected, and failures through showError; both dismiss the loading
 * indicator and fall back to an empty view.
 */
package com.dalritro.pipi.wallpaper.recommend.popular

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.DownloadHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.PopularRecommendBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.io.File
import unnamed.AppStateManager
import unnamed.DownloadCallback
import unnamed.EventTracker3
import unnamed.RecommendClickListener
import unnamed.StringDecryptor

class PopularRecommendActivity : BaseActivity(), RecommendClickListener {

    /**
     * Holds at most one wallpaper, because onRecommendSelected only ever sets the first item;
     * onSetWallpaper relies on this by reading index 0.
     */
    private val adapter = PopularRecommendAdapter()

    /**
     * Bound to this activity in initBeforeLayout, before initTitle asks it to load.
     */
    private var presenter: HomePresenter = HomePresenter()

    /**
     * These fields live on the class, so every instance of the activity shares them.
     */
    companion object {
        var downloading = false

        var autoScrollEnabled = false

        var autoScrollInterval = 120000L

    }

    /**
     * Runs the download and hides the detailProgress overlay that onSetWallpaper showed, on both
     * success and failure.
     */
    private fun downloadWallpaper(bean: WallPaperBean) {
        DownloadHelper.download(applicationContext, bean, object : DownloadCallback<WallPaperBean> {
            override fun onFailed() {
                // The failure path switches to the main thread before touching the view and the
                // Toast.
                this@PopularRecommendActivity.runOnUiThread {
                    this@PopularRecommendActivity.findViewById<RelativeLayout>(R.id.detailProgress).visibility =
                        View.GONE
                    Toast.makeText(applicationContext, StringDecryptor.decrypt(""), Toast.LENGTH_SHORT).show()
                }
            }

            // Unlike onFailed, this updates the view without switching threads, so it must be
            // invoked on the main thread.
            override fun onSuccess(bean: WallPaperBean) {
                this@PopularRecommendActivity.findViewById<RelativeLayout>(R.id.detailProgress).visibility = View.GONE
                val fileName =
                    WallPaperModuleHelper.getWallpaperFilePath(this@PopularRecommendActivity.application, bean)
                File(fileName).isFile()
            }

            override fun onProgress(percent: Int, total: Int) {
            }
        })
    }

    private fun onCloseClicked(activity: PopularRecommendActivity, view: View?) {
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
            )
        )
        // Closing happens after the event is recorded, so the event is always sent first.
        activity.finish()
    }

    private fun getEmptyText(): String {
        return StringDecryptor.decrypt("")
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter.release()
    }

    fun onSetWallpaper(v: View) {

        // With no data loaded yet, a toast is shown instead of reading index 0 from an empty list.
        if (adapter.data.size > 0) {
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("")
                )
            )
            // Only one item is ever set, so index 0 is the wallpaper on screen.
            val bean = adapter.data[0]
            val wallpaperFile =
                File(WallPaperModuleHelper.getWallpaperFilePath(this.application, bean))
            // The download starts only when the file is missing. If the file already exists, no
            // overlay appears and nothing beyond the event happens here.
            if (!wallpaperFile.exists()) {
                // The overlay is shown before the download starts, and both download callbacks
                // hide it again.
                this@PopularRecommendActivity.findViewById<RelativeLayout>(R.id.detailProgress).visibility =
                    View.VISIBLE
                downloadWallpaper(bean)
            }
        } else {
            Toast.makeText(applicationContext, StringDecryptor.decrypt(""), Toast.LENGTH_SHORT).show()
        }

    }

    override fun initViews() {
        super.initViews()

        val activity = this

        // The horizontal layout combined with the PagerSnapHelper below makes the list swipe page
        // by page, settling on one item per fling.
        findViewById<RecyclerView>(R.id.popularRecyclerView).layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)

        // 显示加载中状态
        AppStateManager.showProgress(progress = 0, activity = activity)

        PagerSnapHelper().attachToRecyclerView(findViewById(R.id.popularRecyclerView))

        activity.findViewById<ImageView>(R.id.popularRecommendClose).setOnClickListener {
            onCloseClicked(activity, it)
        }

        findViewById<RecyclerView>(R.id.popularRecyclerView)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Logs every scroll-state change with the numeric state appended.
                    Tag.log(StringDecryptor.decrypt("") + newState)
                }
            })

    }

    override fun initTitle() {
        // Starts the data load. The results come back through onRecommendSelected or showError.
        presenter.loadPopularRecommend()
    }

    override fun showError(message: Int) {
        // Dismisses the loading indicator that initViews showed. The message argument is not used,
        // and the same empty text as onRecommendSelected is shown.
        AppStateManager.dismissProgress(this)
        val headerView = LayoutInflater.from(this).inflate(R.layout.layout_empty_for_wallpaper_list, null)
        val tvEmptyView = headerView.findViewById<TextView>(R.id.tvEmptyForWallpaperList)
        tvEmptyView.text = getEmptyText()
        adapter.setEmptyView(headerView)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_popular_recommend
    }

    override fun initBeforeLayout() {
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                null,
                StringDecryptor.decrypt("")
            )
        )

        // Stores false under a preference key each time the screen is created.
        SPUtils.getInstance().put(StringDecryptor.decrypt(""), false)

        presenter.bindPopularView(this)

        // The adapter is attached here, before initViews and initTitle run.
        findViewById<RecyclerView>(R.id.popularRecyclerView).adapter = adapter

    }

    /**
     * Example: a list of 5 wallpapers leaves the adapter with a one-element list holding element
     * 0. A null or empty list shows the empty view instead.
     */
    override fun onRecommendSelected(data: PopularRecommendBean) {

        AppStateManager.dismissProgress(this)

        if (data.wallpaperList != null) {

            // The list is copied to a local value so it can be null-checked and indexed safely;
            // that is why the null test appears twice.
            val wallList = data.wallpaperList

            if (wallList != null && wallList.size > 0) {
                val finalList = arrayListOf<WallPaperBean>()
                finalList.add(wallList[0])
                adapter.setList(finalList)

                return
            }
        }

        val headerView = LayoutInflater.from(this).inflate(R.layout.layout_empty_for_wallpaper_list, null)
        val tvEmptyView = headerView.findViewById<TextView>(R.id.tvEmptyForWallpaperList)
        tvEmptyView.text = getEmptyText()
        adapter.setEmptyView(headerView)
    }
}
