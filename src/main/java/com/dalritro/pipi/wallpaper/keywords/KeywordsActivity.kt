/*
 * Shows a two-column grid of wallpapers for one keyword and opens a wallpaper's detail view when
 * one is tapped. The static start call records a tracking event, stores the keyword in the
 * companion's currentKeyword and only then launches the activity, so every later step reads the
 * keyword from that shared field rather than from the intent. HomePresenter is bound to this view
 * before layout, loadData asks it for the keyword's ranking, and it answers through showWallPapers
 * or showError.
 */
package com.dalritro.pipi.wallpaper.keywords

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.GridLayoutManager
import com.scwang.smart.refresh.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.KeyWordsBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.make.history.MakeHistoryAdapter
import kotlinx.android.synthetic.main.activity_keywords.*
import unnamed.CustomLoadMoreView
import unnamed.EventTracker3
import unnamed.StringDecryptor
import unnamed.WallPaperListView
import unnamed.WallPaperSelection

class KeywordsActivity : BaseActivity(), WallPaperListView {

    private val historyAdapter = MakeHistoryAdapter()
    val presenter: HomePresenter by lazy { HomePresenter(this) }

    companion object ErrorCallback {

        /**
         * Shared by all instances. When it is null, the title shows no text and loadData returns
         * without making a request.
         */
        private var currentKeyword: KeyWordsBean? = null

        fun start(context: Context, keyword: KeyWordsBean) {
            trackKeyword(keyword)
            // Must be set before startActivity, because the new activity reads it in initViews and
            // loadData.
            currentKeyword = keyword
            val intent = Intent(context, KeywordsActivity::class.java)
            context.startActivity(intent)
        }

        private fun trackKeyword(keyword: KeyWordsBean) {
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), keyword.wd)
            )
        }
    }

    override fun getLayoutId() = R.layout.activity_keywords

    override fun initViews() {
        tvTitle.text = currentKeyword?.wd
        keywordsRecyclerView.layoutManager = GridLayoutManager(this@KeywordsActivity, 2)
        keywordsRecyclerView.adapter = historyAdapter
        srlWallPaperList.setRefreshHeader(ClassicsHeader(this))
    }

    override fun initBeforeLayout() {
        presenter.bindWallPaperListView(this)
        historyAdapter.loadMoreModule.setOnLoadMoreListener { loadData() }
        historyAdapter.loadMoreModule.loadMoreView = CustomLoadMoreView(this, getPageName())
        // Load-more fires once only two items remain below the visible end of the list.
        historyAdapter.loadMoreModule.preLoadNumber = 2
    }

    override fun loadData() {
        // The elvis return skips the request entirely when no keyword was stored.
        presenter.loadWallPaperRank(currentKeyword?.id ?: return)
    }

    override fun bindBackClick() {
        super.bindBackClick()

        historyAdapter.setOnItemClickListener { adapter, _, position ->
            val list = (adapter.data as ArrayList<WallPaperBean>?) ?: return@setOnItemClickListener
            DetailPresenter.openDetail(this@KeywordsActivity, WallPaperSelection(list,position),
                    pageTag = PageTag.KEYWORDS_VIEW)

        }
        srlWallPaperList.setOnRefreshListener {
            // Pull-to-refresh and load-more both rerun the same ranking request.
            loadData()
        }
    }

    override fun showWallPapers(wallPapers: ArrayList<WallPaperBean>) {
        finishRefreshing()
        // Each result replaces the whole list, and loadMoreEnd then marks it complete, so no
        // further pages are requested.
        historyAdapter.setList(wallPapers)
        historyAdapter.loadMoreModule.loadMoreEnd()
    }

    override fun showError(errorCode: Int) {
        finishRefreshing()
    }

    private fun finishRefreshing() {
        try {
            srlWallPaperList.finishRefresh()
        } catch (e: Exception) {
            // ignore
        }
    }

    private fun getPageName(): String {
        return StringDecryptor.decrypt("")
    }

}
