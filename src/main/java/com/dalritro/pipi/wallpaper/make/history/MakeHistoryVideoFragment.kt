/*
 * Paged three-column grid of the wallpapers the user made, for one category. initData asks
 * MinePresenter for the current page, and the presenter answers through showWallPapers or
 * showError. Pull-to-refresh resets page to 1, while load-more just calls initData again. page
 * only advances after a full page arrives, so it always names the next page to fetch. Subclasses
 * change what is requested by overriding category.
 */
package com.dalritro.pipi.wallpaper.make.history

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.MinePresenter
import unnamed.WallPaperListView
import unnamed.WallPaperSelection

/**
 * 制作历史：我制作的视频壁纸（按类别分页请求），点开进详情
 */
open class MakeHistoryVideoFragment : BaseFragment(), WallPaperListView {

    open val category = "video"

    private val pageSize = 20

    private var page = 1

    private val adapter = MakeHistoryAdapter()

    private val presenter = MinePresenter(this)

    override fun getLayoutId() = R.layout.fragment_wall_paper_list_mine

    override fun initListeners() {
        super.initListeners()
        val list = requireView().findViewById<RecyclerView>(R.id.rcvWallpaperListFrag)
        list.layoutManager = GridLayoutManager(requireContext(), 3)
        list.adapter = adapter
        requireView().findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).setOnRefreshListener {
            page = 1
            initData()
        }
        adapter.loadMoreModule.setOnLoadMoreListener { initData() }
        adapter.setOnItemClickListener { _, _, position ->
            DetailPresenter.openDetail(requireContext(), WallPaperSelection(ArrayList(adapter.data), position), pageTag = PageTag.MAKE_FOR_MINE)
        }
    }

    override fun initData() {
        presenter.loadWallPaperList(page, category, pageSize)
    }

    override fun showWallPapers(list: ArrayList<WallPaperBean>) {
        view?.findViewById<SmartRefreshLayout>(R.id.srlWallPaperList)?.finishRefresh()
        // Page 1 replaces the list so a refresh drops old items; later pages are appended.
        if (page == 1) adapter.setList(list) else adapter.addData(list)
        // A short page means there is no more data: 13 items against a pageSize of 20 ends
        // load-more and leaves page unchanged.
        if (list.size < pageSize) {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            adapter.loadMoreModule.loadMoreComplete()
            page++
        }
    }

    /**
     * A failure keeps page as it is, so retrying load-more requests the same page again.
     */
    override fun showError(code: Int) {
        view?.findViewById<SmartRefreshLayout>(R.id.srlWallPaperList)?.finishRefresh()
        adapter.loadMoreModule.loadMoreFail()
    }
}
