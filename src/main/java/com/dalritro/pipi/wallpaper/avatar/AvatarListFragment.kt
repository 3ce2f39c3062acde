/*
 * Shows one category's avatars as a paged three-column grid, with pull-to-refresh and load-more.
 * Pages come from HomePresenter. The first page replaces the adapter's list and later pages are
 * appended. The TabSelectionState presenter is attached to this view for its lifetime and supplies
 * the card corner style and the download action. Scroll stops and page hides are reported through
 * EventTracker3, tagged with the category name.
 */
package com.dalritro.pipi.wallpaper.avatar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.avatar.dialog.AvatarDownloadDialog
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import unnamed.AvatarListView
import unnamed.EventTracker3
import unnamed.ResultCallback2
import unnamed.StringDecryptor
import unnamed.TabSelectionState

class AvatarListFragment : BaseFragment(), AvatarListView {
    private val homePresenter: HomePresenter = HomePresenter()
    private val adapter: AvatarListAdapter = AvatarListAdapter()
    /**
     * Set from outside before the view is created, so that onCreateView can attach to it; while
     * null, styling falls back to 0 and downloads are skipped.
     */
    var presenter: TabSelectionState? = null
    /**
     * page is the 1-based index of the next page to request, and it only advances after a full
     * page arrives.
     */
    private var page = 1
    private var pageSize = 10
    var category: CategoryBean? = null

    /**
     * Does nothing when category is null. Otherwise it requests page number `page` of size
     * pageSize for the category's code, or for "" when the code is null.
     */
    private fun fetchData() {
        category?.let { category ->
            homePresenter.loadBaseBeanList(page, pageSize, StringDecryptor.decrypt(""), category.code ?: "", {

            }, { baseBeans ->
                val convertList = arrayListOf<AvatarBean>()
                // Results that are not AvatarBean are dropped, so a page can count as short even
                // when the server sent pageSize items.
                convertList.addAll(baseBeans.mapNotNull { it as? AvatarBean })
                // Page 1 is a fresh load or a refresh, so it also stops the refresh header before
                // replacing the list.
                if (page == 1) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.srlAvatar).finishRefresh()
                    adapter.setList(convertList)
                } else {
                    adapter.addData(convertList)
                }
                // Example with pageSize 10: a first reply of 10 items calls loadMoreComplete and
                // sets page to 2. A next reply of 4 items is appended and calls loadMoreEnd, and
                // page stays at 2.
                if (convertList.size >= pageSize) {
                    adapter.loadMoreModule.loadMoreComplete()
                    page++
                } else {
                    adapter.loadMoreModule.loadMoreEnd()
                }
            })
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Tag.logTag(StringDecryptor.decrypt(""))
        // Attached here and detached in onDestroyView, so the presenter only refers to this
        // fragment while its view exists.
        presenter?.attachView(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }
    override fun onDestroyView() {
        super.onDestroyView()
        Tag.logTag(StringDecryptor.decrypt(""))
        presenter?.detachView(this)
    }

    /**
     * Called by the presenter when the style changes, and it updates the corner style used for
     * later bindings.
     */
    override fun setLoadStatus(currentStyle: Int) {
        adapter.cornerStyle = currentStyle
    }

    /**
     * Reports the page hide together with the category name, or "" when there is no category.
     */
    override fun onPageHide() {
        super.onPageHide()
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), category?.name ?: "",
                StringDecryptor.decrypt("")
            )
        )
    }

    override fun initData() {
        super.initData()
        // Resetting page before fetching makes a refresh reload from the first page and replace
        // the list.
        page = 1
        fetchData()
    }

    override fun initListeners() {
        super.initListeners()
        requireView().findViewById<SmartRefreshLayout>(R.id.srlAvatar).setRefreshHeader(ClassicsHeader(requireContext()))
        val rvAvatar = R.id.rvAvatar
        // The grid uses three columns, and the same RecyclerView gets the adapter and the scroll
        // listener.
        requireView().findViewById<RecyclerView>(rvAvatar).layoutManager = GridLayoutManager(context, 3)
        requireView().findViewById<RecyclerView>(rvAvatar).adapter = adapter
        requireView().findViewById<RecyclerView>(rvAvatar).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    EventTracker3.trackEvent(
                        StringDecryptor.decrypt(""),
                        EventTracker3.buildProperties(
                            StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""), category?.name ?: "",
                            StringDecryptor.decrypt("")
                        )
                    )
                    val layoutManager = requireView().findViewById<RecyclerView>(R.id.rvAvatar).layoutManager as GridLayoutManager
                    val lastPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                    // itemCount is the adapter's total count, so the check below is true only when
                    // the final item is fully visible and load-more has reached End.
                    val visibleItemCount = layoutManager.itemCount
                    // Scrolled to the last item and nothing more to load
                    if (lastPosition == visibleItemCount - 1 && adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) {
                        EventTracker3.trackEvent(
                            StringDecryptor.decrypt(""),
                            EventTracker3.buildProperties(
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), category?.name ?: ""
                            )
                        )
                    }
                }
            }
        })
        // Sets the starting corner style from the presenter, or 0 when there is no presenter yet.
        adapter.cornerStyle = presenter?.getStyle() ?: 0
    }

    override fun lazyLoad() {
        super.lazyLoad()
        // The refresh, click and load-more listeners are only registered in lazyLoad, so the list
        // does not respond to them before that point.
        requireView().findViewById<SmartRefreshLayout>(R.id.srlAvatar).setOnRefreshListener {
            initData()
        }
        adapter.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.getItem(position) as? AvatarBean ?: return@setOnItemClickListener
            EventHelper().apply {
                this.bean = bean
                actionType = 14
                beanType = StringDecryptor.decrypt("")
                fromPage = StringDecryptor.decrypt("")
                objectId = category?.name ?: ""
            }.let { eventHelper ->
                AvatarDownloadDialog.show(requireContext(), bean, eventHelper, this@AvatarListFragment.adapter.cornerStyle, object : ResultCallback2<Boolean> {
                    // The dialog's callback runs the download through the presenter, using the
                    // same bean and event helper that were built for the dialog.
                    override fun call(result: Boolean) {
                        presenter?.downloadAvatar(requireActivity(), bean, eventHelper)
                    }
                })
            }
        }
        // The load-more module calls fetchData, which requests the page index stored in page.
        adapter.loadMoreModule.setOnLoadMoreListener {
            fetchData()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_avatar_personalized_list
    }


}
