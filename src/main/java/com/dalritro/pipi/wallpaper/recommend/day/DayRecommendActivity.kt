/*
 * Shows a paged, pull-to-refresh list of day-grouped recommendations, each page requested from
 * HomePresenter through initTitle with the current page number. initBeforeLayout binds this
 * activity as the presenter's view, sets up the adapter's load-more and attaches the adapter.
 * initViews adds the layout manager, progress indicator and refresh header. Responses come back
 * through showDayRecommend or showError, and both branch on the shared page counter: page 1
 * replaces the list and ends the refresh, while later pages append to it.
 */
package com.dalritro.pipi.wallpaper.recommend.day

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.DayRecommendListBean
import org.json.JSONObject
import unnamed.AppStateManager
import unnamed.CustomLoadMoreView
import unnamed.DayRecommendContract
import unnamed.EventTracker3
import unnamed.StringDecryptor

class DayRecommendActivity : BaseActivity(), DayRecommendContract {
    companion object {
        /**
         * The flag is stored as a boolean extra and defaults to false.
         */
        fun launch(context: Context, flag: Boolean = false) {
            val intent = Intent(context, DayRecommendActivity::class.java)
            intent.putExtra(StringDecryptor.decrypt(""), flag)
            context.startActivity(intent)
        }

        // 从intent的数据或extras携带的JSON中读取布尔标记
        fun isFlagEnabled(intent: Intent): Boolean {
            // The intent's data string takes priority; the extras are read only when it is empty.
            var dataString = intent.dataString
            if (TextUtils.isEmpty(dataString) && intent.extras != null) {
                val extras = intent.extras
                dataString = extras?.getString(StringDecryptor.decrypt(""))
            }

            // JSONObject throws JSONException on text that is not valid JSON, so a malformed
            // string makes this method throw rather than return false.
            if (!TextUtils.isEmpty(dataString) && JSONObject(dataString).has(StringDecryptor.decrypt(""))) {
                val json = JSONObject(dataString).getJSONObject(StringDecryptor.decrypt(""))
                // Only a true value under the nested key gives true; a missing key or a value
                // optBoolean cannot read as true gives false.
                if (json != null && json.optBoolean(StringDecryptor.decrypt(""), false)) {
                    return true
                }
            }

            return false
        }
    }

    private val timeAdapter: RecommendTimeAdapter = RecommendTimeAdapter()
    private var presenter: HomePresenter = HomePresenter()

    /**
     * Next page to request: it starts at 1, is reset to 1 by refresh, and is raised only after a
     * non-empty result.
     */
    private var page = 1

    override fun getLayoutId(): Int {
        return R.layout.activity_day_recommend
    }

    override fun initViews() {
        super.initViews()
        val timeRecyclerView = findViewById<RecyclerView>(R.id.timeRecyclerView)
        timeRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        // The progress indicator is dismissed by showDayRecommend on any response, or by showError
        // on a page-1 failure.
        AppStateManager.showProgress(activity = this)

        findViewById<SmartRefreshLayout>(R.id.refreshDayRecommend).apply {
            setRefreshHeader(ClassicsHeader(this@DayRecommendActivity))
            setOnRefreshListener {
                // Resetting to 1 before the request sends the response down the page-1 path, which
                // replaces the adapter data instead of appending to it.
                page = 1
                initTitle()
            }
        }

    }

    override fun bindBackClick() {
        findViewById<View>(R.id.imgBack)?.setOnClickListener {
            onBackPressed()
        }
    }

    override fun initTitle() {
        presenter.loadDayRecommendDetail(page)
    }

    override fun initBeforeLayout() {
        super.initBeforeLayout()
        EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")))

        // The activity must be bound before any load is started so that responses reach it.
        presenter.bindDayRecommendView(this)
        timeAdapter.loadMoreModule.loadMoreView = CustomLoadMoreView(this, getEmptyText())
        // Load-more starts one item before the end of the list.
        timeAdapter.loadMoreModule.preLoadNumber = 1
        timeAdapter.loadMoreModule.setOnLoadMoreListener {
            initTitle()
        }

        findViewById<RecyclerView>(R.id.timeRecyclerView).adapter = timeAdapter
    }

    override fun showDayRecommend(data: DayRecommendListBean) {
        // Adapter and view updates are posted to the UI thread, so this callback can be invoked
        // from any thread.
        runOnUiThread {
            AppStateManager.dismissProgress(this)

            // A null list leaves the page and load-more state unchanged; only the progress
            // indicator is dismissed.
            if (data.list == null) return@runOnUiThread
            if (page == 1) {
                finishRefresh10()

                data.list?.let {
                    if (it.isNotEmpty()) {
                        // Type 1 makes RecommendTimeAdapter use the current-day layout. Only the
                        // top item of page 1 gets it, because appended pages skip this branch.
                        it[0].type = 1
                    }
                }

                timeAdapter.setNewData(data.list)
            } else {
                timeAdapter.addData(data.list!!)
            }

            // An empty page ends load-more and keeps page where it is: a request for page 3 that
            // returns no items leaves page at 3. A non-empty page 2 moves page to 3.
            if (data.list!!.size == 0) {
                timeAdapter.loadMoreModule.loadMoreEnd()
            } else {
                page++
                timeAdapter.loadMoreModule.loadMoreComplete()
            }
        }
    }

    override fun showError(code: Int) {
        // A page-1 failure shows the empty view. A later failure only completes load-more without
        // advancing page, so the next load-more asks for the same page again.
        if (page == 1) {
            AppStateManager.dismissProgress(this)
            finishRefresh10()

            val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_for_wallpaper_list, null)
            emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = getEmptyMessage()
            timeAdapter.setEmptyView(emptyView)
        } else {
            finishRefresh10()
            timeAdapter.loadMoreModule.loadMoreComplete()
        }

    }

    private fun getEmptyMessage(): String {
        return StringDecryptor.decrypt("")
    }

    private fun getEmptyText(): String {
        return StringDecryptor.decrypt("")
    }

    /**
     * Any exception thrown while finishing the refresh is swallowed.
     */
    private fun finishRefresh10() {
        try {
            findViewById<SmartRefreshLayout>(R.id.refreshDayRecommend).finishRefresh()
        } catch (ex: Exception) {

        }
    }
}
