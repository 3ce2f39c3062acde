/*
 * Shows a two-column grid of MagicBean items, paged and mixed with ad entries, loaded through a
 * HomePresenter whose results come back through the MagicBeanCallback methods. initData asks for
 * the current page. onMagicBeansLoaded replaces the list when page is 1 and appends otherwise, and
 * it advances page only when the result is non-empty. Pull-to-refresh resets page to 1, while
 * load-more and a tap on the no-network view reload the current page. onPageShow hands this
 * fragment to the presenter, and listeners are attached later in lazyLoad and onFirstLoad.
 */
package com.dalritro.pipi.wallpaper.magic

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smart.refresh.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.MagicBean
import kotlinx.android.synthetic.main.fragment_nature_magic_item_layout.*
import unnamed.CustomLoadMoreView
import unnamed.EventTracker3
import unnamed.ExposureTracker
import unnamed.MagicBeanCallback
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.StringDecryptor

class MagicItemFragment() : BaseFragment(), MagicBeanCallback {

    var presenter: HomePresenter = HomePresenter()
    /**
     * Next page to request. An empty or failed load leaves it unchanged, so a retry asks for the
     * same page again.
     */
    var page = 1



    private var adapter: MagicAdapter = MagicAdapter()
    private val listDataHelper = ListDataHelper()
    /**
     * Stays null when the no-argument constructor is used; it is passed unchanged to the preview
     * screen on item click.
     */
    private var category: CategoryBean? = null

    constructor(category: CategoryBean) : this() {
        this.category = category
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }



    override fun onPageShow() {
        presenter.bindMagicListView(this@MagicItemFragment)
        // A new load-more view is created each time the page is shown. A preLoadNumber of 2 starts
        // loading more before the user reaches the very last item.
        adapter.loadMoreModule.loadMoreView = CustomLoadMoreView(requireContext(), getRequestTag())
        adapter.loadMoreModule.preLoadNumber = 2

    }

    private fun getRequestTag(): String {
        return StringDecryptor.decrypt("")
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_nature_magic_item_layout
    }

    override fun logPageTag() {
        super.logPageTag()
        adapter.notifyDataSetChanged()
    }

    override fun initData() {
        presenter.loadMagicListByKeyword(
            page,
            StringDecryptor.decrypt("")
        )
    }

    override fun initListeners() {
        // Two columns per row; the scroll listener in lazyLoad casts back to GridLayoutManager, so
        // this must stay a GridLayoutManager.
        recyclerViewMagic.layoutManager = GridLayoutManager(requireContext(), 2)
        recyclerViewMagic.adapter = adapter
        refreshMagic.setRefreshHeader(ClassicsHeader(requireContext()))
    }

    override fun onMagicBeansLoaded(data: ArrayList<MagicBean>) {
        // The refresh spinner is stopped first, so it ends whether the list is replaced or
        // appended.
        stopRefreshing()
        if (page == 1) {
            // Page 1 means a first load or a refresh, so the helper's ad state is cleared before
            // the whole list is replaced.
            listDataHelper.reset()
            adapter.setNewData(
                listDataHelper.buildAdList(data) { id, loc ->
                    listDataHelper.bindAd(id, loc)
                }
            )
        } else {
            adapter.addData(
                listDataHelper.buildAdList(data) { id, loc ->
                    listDataHelper.bindAd(id, loc)
                }
            )
        }

        // An empty page marks the list as ended. For example, if page 3 returns nothing, page
        // stays 3 and load-more stops firing.
        if (data.size == 0) {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            page++
            adapter.loadMoreModule.loadMoreComplete()
        }

        // Any successful load hides the no-network layer, even one that returned no items.
        clNoNetRoot.visibility = View.GONE
    }

    override fun showError(code: Int) {
        stopRefreshing()
        // On the first page the no-network layer covers the empty grid. On later pages only the
        // load-more spinner is ended, so the items already shown stay visible.
        if (page == 1) {
            clNoNetRoot.visibility = View.VISIBLE
        } else {
            adapter.loadMoreModule.loadMoreComplete()
        }

        EventTracker3.trackEvent(StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
            )
        )
    }

    override fun lazyLoad() {
        super.lazyLoad()
        ExposureTracker.attach(recyclerViewMagic)
        recyclerViewMagic.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    EventTracker3.trackEvent(StringDecryptor.decrypt(""),
                        EventTracker3.buildProperties(
                            StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt("")
                        )
                    )

                    // Scroll callbacks can arrive after the view is gone, so the check stops
                    // before the layout manager is read.
                    recyclerViewMagic ?: return
                    val gridLayoutManager = recyclerViewMagic.layoutManager as GridLayoutManager
                    val lastPosition = gridLayoutManager.findLastCompletelyVisibleItemPosition()
                    // True when the last item is fully visible. With 20 items, that means position
                    // 19; together with End status, the user has reached the bottom of a list that
                    // has no more pages.
                    if (lastPosition == gridLayoutManager.itemCount - 1) {
                        if (adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) {

                            EventTracker3.trackEvent(StringDecryptor.decrypt(""),
                                EventTracker3.buildProperties(
                                    StringDecryptor.decrypt(""),
                                    StringDecryptor.decrypt(""),
                                    StringDecryptor.decrypt(""),
                                    StringDecryptor.decrypt(""),
                                    StringDecryptor.decrypt("")
                                )
                            )
                        }
                    }
                }
            }
        })
        clNoNetRoot.setOnClickListener { onNoNetClick(it) }

        refreshMagic.setOnRefreshListener { handleRefresh(it) }
    }

    private fun handleRefresh(it: RefreshLayout) {
        // Resetting to 1 makes the next result replace the list instead of appending to it.
        page = 1
        initData()
    }

    private fun onNoNetClick(view: View) {
        initData()
    }

    private fun retryLoad() {
        initData()
    }
    private fun handleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.data[position] as MagicBean
        EventTracker3.trackEvent(StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                intValue = item.id
            )
        )

        MagicPreviewActicity.start(requireContext(), item, category)
    }
    private fun stopRefreshing() {
        // Any exception from finishRefresh is swallowed, so the rest of the success or error
        // handling still runs.
        try {
            refreshMagic.finishRefresh()
        } catch (e: Exception) {
        }
    }
    override fun onFirstLoad() {
        super.onFirstLoad()

        adapter.setOnItemClickListener { adapter, view, position ->
            handleItemClick(adapter, view, position)
        }

        // Load-more calls initData with the current page, which onMagicBeansLoaded has already
        // advanced past the last page it received.
        adapter.loadMoreModule.setOnLoadMoreListener {
            retryLoad()
        }
    }
}
