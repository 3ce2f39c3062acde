/*
 * Shows one author's wallpapers in a two-column paged grid and opens the detail screen on tap. The
 * authorName given to the constructor is sent as the search term through HomePresenter, which
 * calls back showWallPapers or showError. page holds the next page to request and advances only on
 * a non-empty result. The load-more listener calls initData again, so the first load and every
 * later page go through the same path.
 */
package com.dalritro.pipi.wallpaper.author

import androidx.recyclerview.widget.GridLayoutManager
import com.scwang.smart.refresh.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import kotlinx.android.synthetic.main.fragment_wall_paper_list_mine.*
import unnamed.CustomLoadMoreView
import unnamed.StringDecryptor
import unnamed.WallPaperListView
import unnamed.WallPaperSelection

open class AuthorPictureFragment : BaseFragment, WallPaperListView {

    private val adapter: AuthorAdapter = AuthorAdapter()

    var page = 1
    var authorName: String = ""

    val homePresenter: HomePresenter by lazy {
        HomePresenter(this)
    }

    private fun getDefaultTag(): String {
        return StringDecryptor.decrypt("")
    }

    /**
     * Any exception from ending the refresh is swallowed, so the list update in the calling
     * callback still runs.
     */
    private fun finishRefresh2() {
        try {
            srlWallPaperList.finishRefresh()
        } catch (e: Exception) {
        }

    }

    override fun initData() {
        homePresenter.loadSearchWallPapers(page,authorName, 1)
    }

    override fun showWallPapers(wallPaperList: ArrayList<WallPaperBean>) {
        finishRefresh2()
        // Page 1 replaces the whole list; later pages are appended. An empty result marks the end
        // so load-more stops. Otherwise page advances, so after page 1 returns items the next
        // initData asks for page 2.
        if (page == 1) {
            adapter.setList(wallPaperList)
        } else {
            adapter.addData(wallPaperList)
        }
        if (wallPaperList.size == 0) {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            page++
            adapter.loadMoreModule.loadMoreComplete()
        }
    }

    /**
     * page is left unchanged on error, so a retry from the load-more view asks for the same page
     * again.
     */
    override fun showError(msg: Int) {
        finishRefresh2()
        adapter.loadMoreModule.loadMoreFail()
    }

    constructor()

    constructor(authorName: String) {
        this.authorName = authorName
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_wall_paper_list_mine
    }

    override fun onFirstLoad() {
        adapter.loadMoreModule.setOnLoadMoreListener { initData() }
        adapter.setOnItemClickListener { adapter, view, position ->
            openPreview(adapter.data as ArrayList<WallPaperBean>, position)
        }
    }

    override fun onPageShow() {
        homePresenter.bindWallPaperListView(this)
        adapter.loadMoreModule.loadMoreView = CustomLoadMoreView(requireContext(),getDefaultTag())
        // Load-more fires when 2 items remain before the end of the list.
        adapter.loadMoreModule.preLoadNumber = 2
    }
    
    open fun openPreview(dataList: ArrayList<WallPaperBean>, selectPos: Int) {
        DetailPresenter.openDetail(
            requireContext(),
            WallPaperSelection(dataList, selectPos),
            pageTag = PageTag.AUTHOR_VIEW,
            type = 1
        )
    }

    override fun initListeners() {

        this.rcvWallpaperListFrag.layoutManager = GridLayoutManager(requireContext(), 2)
        this.rcvWallpaperListFrag.adapter = this.adapter
        srlWallPaperList.setRefreshHeader(ClassicsHeader(requireContext()))

    }
}
