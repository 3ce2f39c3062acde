/*
 * Shows one category's LandingBean items as a paged two-column grid, with pull-to-refresh and
 * load-more. The category lives in the fragment arguments. initData asks the HomePresenter for the
 * current page. onLandingDataReceived replaces or appends the items and advances the page, while
 * showError shows a retry view on page 1 or marks load-more failed. A tapped item sends the whole
 * adapter list and its position to LandingPreviewActivity. Resume, clicks and scrolling to the end
 * report events through EventTracker3.
 */
package com.dalritro.pipi.wallpaper.landing

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import com.dalritro.pipi.wallpaper.landing.data.LandingBeanList
import com.dalritro.pipi.wallpaper.landing.preview.LandingPreviewActivity

import unnamed.CustomLoadMoreView
import unnamed.EventTracker3
import unnamed.ExposureTracker
import unnamed.LandingDataCallback
import unnamed.StringDecryptor

private const val CATEGORY_KEY = "natureLandingCategory"

class NatureLandingItemFragment : BaseFragment, LandingDataCallback {

    /**
     * Bound to this fragment as its landing list view in onPageShow.
     */
    private var presenter: HomePresenter = HomePresenter()
    private var adapter : LandingItemFragmenAdapter= LandingItemFragmenAdapter()
    /**
     * Number of the next page to request; when it is 1 the next result replaces the list.
     * Pull-to-refresh resets it to 1, and each non-empty result increases it.
     */
    private var page: Int = 1
    /**
     * A single instance reused for every click; its position and list are overwritten before each
     * preview launch.
     */
    private var beanList: LandingBeanList = LandingBeanList()

    /**
     * Stores the category as a Serializable in the arguments; the no-argument constructor sets
     * none, so category is then null.
     */
    constructor(categoryBean: CategoryBean) { arguments = Bundle().apply { putSerializable(CATEGORY_KEY, categoryBean) } }
    constructor()

    // kept in the arguments, which the system hands back to the fragment it makes anew
    private val category: CategoryBean? get() = arguments?.getSerializable(CATEGORY_KEY) as CategoryBean?
    override fun getLayoutId(): Int {
        return R.layout.fragment_landing_item_layout;
    }

    // tag passed to the load-more view
    private val REQUEST_TAG: String
        get() = StringDecryptor.decrypt("")

    override fun onResume() {
        super.onResume()
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
            )
        )
    }

    override fun onPageShow(){
        presenter.bindLandingListView(this)
        adapter.loadMoreModule.loadMoreView = CustomLoadMoreView(this.requireContext(),REQUEST_TAG)//上拉加载更多样式
        // Load-more starts when the list is within 2 items of its end.
        adapter.loadMoreModule.preLoadNumber = 2
    }
    fun setPage(page: Int) {
        this.page = page
    }
    /**
     * Example: page 1 with 20 items calls setList and moves page to 2. The next 20 items are
     * appended and page becomes 3. An empty result ends load-more and leaves page unchanged.
     */
    override fun onLandingDataReceived(categoryBeans: ArrayList<LandingBean>) {
        finishRefresh5()
        if (page == 1) {
            adapter.setList(categoryBeans)
        } else {
            adapter.addData(categoryBeans)
        }
        if (categoryBeans.size == 0) {
            adapter.loadMoreModule?.loadMoreEnd()
        } else {
            page++
            adapter.loadMoreModule?.loadMoreComplete()
        }
        // Any successful result hides the no-network view.
        view?.findViewById<View>(R.id.clNoNetRoot)?.visibility = View.GONE
    }

    override fun initData() {
        // Needs a category with a non-null code; the !! throws otherwise. Retry and load-more both
        // request whatever page currently holds.
        presenter.loadLandingListByKeyword(category?.code!!, page)
    }

    override fun initListeners() {
        // Two columns per row.
        requireView().findViewById<RecyclerView>(R.id.recyclerViewLandingItem).layoutManager = GridLayoutManager(requireContext(), 2)
        requireView().findViewById<RecyclerView>(R.id.recyclerViewLandingItem).adapter = adapter
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLandingItem)
            .setRefreshHeader(ClassicsHeader(requireContext()))
    }

    fun getPage(): Int {
        return page;
    }

    /**
     * Swallows the exception requireView throws when the view is already gone, so a late callback
     * does not crash.
     */
    private fun finishRefresh5() {
        try {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLandingItem)?.finishRefresh()
        } catch (e: Exception) {
        }
    }

    /**
     * page is not changed on failure, so a retry asks for the same page again.
     */
    override fun showError( code: Int) {
        finishRefresh5();
        if (page == 1) {
            view?.findViewById<View>(R.id.clNoNetRoot)?.visibility = View.VISIBLE
        } else {
            adapter.loadMoreModule?.loadMoreFail()
        }
    }

    /**
     * Tapping the no-network view retries without resetting page; pull-to-refresh starts over from
     * page 1.
     */
    override fun lazyLoad() {
        super.lazyLoad()
        requireView().findViewById<View>(R.id.clNoNetRoot).setOnClickListener {
            initData()
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLandingItem).setOnRefreshListener {
            page = 1
            initData()
        }
    }

    override fun onFirstLoad() {
        super.onFirstLoad()
        // Load-more requests the current page, which the last non-empty result already advanced.
        adapter.loadMoreModule.setOnLoadMoreListener {
            initData()
        }
        // The adapter's whole item list and the tapped position are passed together, so the
        // preview can open at that item.
        adapter.setOnItemClickListener { adapter, view, position ->
            val list = adapter.data as ArrayList<LandingBean>
            beanList.position = position
            beanList.setListData(list)
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""), StringDecryptor.decrypt("")
                )
            )
            // 传递 LandingBeanList
            activity?.let {
                LandingPreviewActivity.start(it,beanList,category)
            }

        }

        ExposureTracker.attach(requireView().findViewById<RecyclerView>(R.id.recyclerViewLandingItem))
        requireView().findViewById<RecyclerView>(R.id.recyclerViewLandingItem).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only reacts when scrolling stops and the grid holds items.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (adapter.data.isNotEmpty()) {
                        EventTracker3.trackEvent(
                            StringDecryptor.decrypt(""),
                            EventTracker3.buildProperties(
                                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt("")
                            )
                        )

                        // Example: with itemCount 41 and item 40 fully visible, the grid is at its
                        // end. The extra event fires only if load-more has already reached End
                        // after an empty page.
                        val layoutManager = requireView().findViewById<RecyclerView>(R.id.recyclerViewLandingItem)
                            .layoutManager as GridLayoutManager

                        // 如果RecyclerView已经滑到底部，并且没有加载更多的数据
                        if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1) {
                            // 先判断状态
                            if (adapter.loadMoreModule?.loadMoreStatus == LoadMoreStatus.End) {
                                EventTracker3.trackEvent(
                                    StringDecryptor.decrypt(""),
                                    EventTracker3.buildProperties(
                                        StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                                        StringDecryptor.decrypt(""), StringDecryptor.decrypt("")
                                    )
                                )
                            }
                        }
                    }
                }
            }
        })

    }

}
