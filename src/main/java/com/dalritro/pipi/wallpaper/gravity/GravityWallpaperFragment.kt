/*
 * Shows a paged two-column grid of GravityBean items that HomePresenter loads, with
 * pull-to-refresh, load-more and a no-network retry panel. onPageShow binds this fragment as the
 * presenter's listener and attaches the adapter, so it must run before any load; initData then
 * requests the current page. The presenter answers through onGravityBeansLoaded or showError.
 * Those callbacks update the shared page counter, the refresh header and the load-more footer.
 * Tapping an item opens GravityPreviewActivity with a copy of the loaded list and the tapped
 * position.
 */
package com.dalritro.pipi.wallpaper.gravity

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.gravity.core3.GravityBeanList
import com.dalritro.pipi.wallpaper.gravity.core3.GravityPreviewActivity
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import unnamed.CustomLoadMoreView
import unnamed.EventTracker3
import unnamed.ExposureTracker
import unnamed.GravityListener
import unnamed.StringDecryptor

class GravityWallpaperFragment : BaseFragment(), GravityListener {
    private val adapter = GravityAdapter()
    private var presenter=HomePresenter()
    /**
     * Next page to request. It starts at 1, goes back to 1 on refresh and rises only after a
     * non-empty result, so a failed load asks for the same page again.
     */
    private var page = 1;
    private val dataHelper: ListDataHelper = ListDataHelper()
    private fun getRequestTag() = StringDecryptor.decrypt("")
    private fun getPreviewTag() = StringDecryptor.decrypt("")

    override fun onPageShow() {
        presenter.bindGravityListener(this)
        requireView().findViewById<RecyclerView>(R.id.recyclerView4D).layoutManager =
            GridLayoutManager(getContext(), 2)
        // The load-more footer gets the application context, so it does not hold on to the
        // fragment's context.
        adapter.loadMoreModule.loadMoreView = CustomLoadMoreView(getContext()?.applicationContext!!, getRequestTag())
        // Asks for the next page when three items remain below the visible area, not only when the
        // last item shows.
        adapter.loadMoreModule.preLoadNumber = 3
        adapter.loadMoreModule.setOnLoadMoreListener {
            initData()
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView4D).adapter = adapter
        // Tapping the no-network panel retries whatever page is currently stored.
        requireView().findViewById<ConstraintLayout>(R.id.clNoNetRoot).setOnClickListener {
            initData()
        }
    }

    override fun logPageTag() {
        super.logPageTag()
        // Rebinds every visible row whenever the page tag is logged.
        adapter?.notifyDataSetChanged()
    }

    override fun onGravityBeansLoaded(list: ArrayList<GravityBean>) {
        finishRefreshLayout()
        // Page 1 means this is a first load or a refresh, so the helper is reset and the list
        // replaced; any later page is appended through the same buildAdList and bindAd path.
        if (page == 1) {
            dataHelper.reset()
            adapter.setList(
                dataHelper.buildAdList(list) { item, holder ->
                    dataHelper.bindAd(item, holder)
                }
            )
        } else {
            adapter.addData(
                dataHelper.buildAdList(list) { item, holder ->
                    dataHelper.bindAd(item, holder)
                }
            )
        }
        // Example: page 2 returns 20 items, so page becomes 3 and the footer goes back to idle. If
        // page 3 then returns 0 items, loadMoreEnd stops further requests and page stays 3.
        if (list.size == 0) {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            page++
            adapter.loadMoreModule.loadMoreComplete()
        }
        // Any successful response, even an empty one, hides the retry panel.
        requireView().findViewById<ConstraintLayout>(R.id.clNoNetRoot).visibility = View.GONE
    }

    override fun initData() {
        // Uses the stored page as is, so callers that want a fresh list must set page to 1 first,
        // as the refresh listener does.
        presenter.loadGravityList(page)
    }

    override fun initListeners() {
        adapter.setOnItemClickListener { _, _, position ->

            var list = adapter.data

            try {
                // The cast and the tracking call are guarded together. A failed cast or tracking
                // error is only printed, and the preview below still opens.
                var itemBean: GravityBean = list.get(position) as GravityBean
                //日志
                EventTracker3.trackEvent(
                    StringDecryptor.decrypt(""),
                    EventTracker3.buildProperties(
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        intValue = itemBean.id
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            GravityPreviewActivity.start(requireContext(), GravityBeanList().apply {
                this.position = position
                // The preview gets a copy of the adapter data, so later appends do not change it.
                // The position indexes that copied list.
                this.listData = ArrayList(list)
            })
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh4D)
            .setRefreshHeader(ClassicsHeader(getContext()))
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh4D)
            .setOnRefreshListener {
                // Resetting the page makes the response replace the list instead of appending to
                // it.
                page = 1
               initData()
            }
    }

    override fun showError(code: Int) {
        finishRefreshLayout()
        // A failed first page shows the retry panel. A failed later page only resets the footer,
        // so scrolling can request the same page again.
        if (page == 1) {
            requireView().findViewById<ConstraintLayout>(R.id.clNoNetRoot).visibility = View.VISIBLE
        } else {
            adapter.loadMoreModule.loadMoreComplete()
        }
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
            )
        )
    }

    override fun onFirstLoad() {
        //曝光打点
        ExposureTracker.attach(requireView().findViewById(R.id.recyclerView4D))
        requireView().findViewById<RecyclerView>(R.id.recyclerView4D)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Tracking runs once each time scrolling stops, not on every scroll frame.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        EventTracker3.trackEvent(
                            StringDecryptor.decrypt(""),
                            EventTracker3.buildProperties(
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt("")
                            )
                        )
                        // 获取 RecyclerView 的 LayoutManager
                        val layoutManager = requireView().findViewById<RecyclerView>(R.id.recyclerView4D).layoutManager as GridLayoutManager
                        // 获取最后一个完全可见的 item 索引
                        val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()

                        // Fires only when the last adapter row is fully visible and load-more has
                        // ended. For example, with 41 rows, row 40 must be completely on screen.
                        if (lastVisibleItemPosition == layoutManager.itemCount - 1 && adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) {
                            // 已经滚动到最后一个 item 并且加载状态为 End
                            EventTracker3.trackEvent(
                                StringDecryptor.decrypt(""),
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
            })
    }

    private fun finishRefreshLayout() {
        // requireView throws IllegalStateException once the view is gone. Swallowing it lets late
        // presenter callbacks finish without crashing.
        try {
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh4D).finishRefresh()
        } catch (e: Exception) {
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
      override fun getLayoutId(): Int {
        // This layout must contain recyclerView4D, refresh4D and clNoNetRoot, which the methods
        // above look up by id.
        return R.layout.fragment_gravity_wallpaper
    }


}
