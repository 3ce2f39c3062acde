/*
 * Shows a two-column grid of magic wallpaper items for one category, fetched page by page through
 * HomePresenter, which reports back through the MagicBeanCallback methods. The shared page counter
 * drives the list: page 1 replaces the list, later pages append, and each non-empty result
 * advances it, while pull-to-refresh resets it to 1. Load-more, the refresh header and the
 * no-network panel all lead to initData. An error on the first page shows the retry panel, and an
 * error on a later page only ends the load-more spinner. Tapping an item opens
 * MagicPreviewActicity with that item.
 */
package com.dalritro.pipi.wallpaper.nature

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.MagicBean
import com.dalritro.pipi.wallpaper.magic.MagicAdapter
import com.dalritro.pipi.wallpaper.magic.MagicPreviewActicity
import java.util.ArrayList
import unnamed.CustomLoadMoreView
import unnamed.EventTracker3
import unnamed.ExposureTracker
import unnamed.MagicBeanCallback
import unnamed.StringDecryptor

class NatureMagicItemFragment : BaseFragment(), MagicBeanCallback {

    companion object {
        private val categoryArgKey = StringDecryptor.decrypt("")
        /**
         * Stores the category in the arguments so it comes back when the fragment is recreated;
         * the key written here has to match categoryArgKey, which onPageShow reads it back with.
         */
        fun newInstance(categoryBean: CategoryBean?): NatureMagicItemFragment {
            return NatureMagicItemFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(StringDecryptor.decrypt(""), categoryBean)
                }
            }
        }
    }

    private var category: CategoryBean? = null
    private val presenter = HomePresenter()
    /**
     * Next page to request, starting at 1; only onMagicBeansLoaded increments it and only the
     * refresh listener resets it.
     */
    private var page = 1
    private val magicAdapter = MagicAdapter()
    override fun getLayoutId(): Int {
        return R.layout.fragment_nature_magic_item_layout
    }

    override fun onPageShow() {
        arguments?.let {
            // Read again each time the page is shown; if arguments are absent the category keeps
            // its previous value, which may be null.
            category = it.getSerializable(categoryArgKey) as CategoryBean?
        }
        presenter.bindMagicListView(this@NatureMagicItemFragment)

        magicAdapter.loadMoreModule.apply {
            loadMoreView = CustomLoadMoreView(requireContext(), getDefaultCode())
            // Makes the load-more module fire when the list is within 2 items of its end, so the
            // next page is requested before the user reaches the bottom.
            preLoadNumber = 2
        }
    }

    private fun getDefaultCode(): String {
        return StringDecryptor.decrypt("")
    }

    override fun initData() {
        // A missing category or code sends an empty keyword rather than skipping the request.
        val keyword = category?.code ?: ""
        presenter.loadMagicListByKeyword(page, keyword)
    }

    override fun initListeners() {
        requireView().findViewById<RecyclerView>(R.id.recyclerViewMagic).layoutManager = GridLayoutManager(requireContext(), 2)
        requireView().findViewById<RecyclerView>(R.id.recyclerViewMagic).adapter = magicAdapter
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshMagic).setRefreshHeader(ClassicsHeader(requireContext()))
    }

    /**
     * Example: page 1 returns 20 beans, so the list is replaced and page becomes 2; the next
     * load-more appends page 2; an empty page 3 calls loadMoreEnd and leaves page at 3, so
     * load-more stops asking for more.
     */
    override fun onMagicBeansLoaded(magicBeans: ArrayList<MagicBean>) {
        finishRefreshing()
        if (page == 1) {
            magicAdapter.setList(magicBeans)
        } else {
            magicAdapter.addData(magicBeans)
        }
        if (magicBeans.size == 0) {
            magicAdapter.loadMoreModule.loadMoreEnd()
        } else {
            page++
            magicAdapter.loadMoreModule.loadMoreComplete()
        }
        // Any successful response, even an empty one, hides the no-network panel left by an
        // earlier first-page error.
        requireView().findViewById<ConstraintLayout>(R.id.clNoNetRoot).visibility = View.GONE
    }

    override fun showError(code: Int) {
        finishRefreshing()
        // Only a first-page failure has no list to fall back on, so it shows the retry panel; a
        // later-page failure ends the spinner without advancing page, so the next load-more asks
        // for the same page again.
        if (page == 1) {
            requireView().findViewById<ConstraintLayout>(R.id.clNoNetRoot).visibility = View.VISIBLE
        } else {
            magicAdapter.loadMoreModule.loadMoreComplete()
        }
    }

    private fun finishRefreshing() {
        // requireView throws if the view is already gone, for example when a response arrives
        // after the view is destroyed; the empty catch keeps that from crashing the callback.
        try {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshMagic).finishRefresh()
        } catch (e: Exception) {
        }
    }

    override fun lazyLoad() {
        super.lazyLoad()

        requireView().findViewById<RecyclerView>(R.id.recyclerViewMagic).run {
            ExposureTracker.attach(this)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Reports only when scrolling settles, not when a drag or fling starts.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        EventTracker3.trackEvent(
                            StringDecryptor.decrypt(""),
                            EventTracker3.buildProperties(
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt("")
                            )
                        )
                        // Returns early, skipping the end-of-list event, when that view is absent
                        // from this fragment's view.
                        if (requireView().findViewById<RecyclerView>(R.id.listHomeTab) == null) return
                        val layoutManager =
                            requireView().findViewById<RecyclerView>(R.id.listHomeTab).layoutManager
                        val gridLayoutManager = layoutManager as GridLayoutManager
                        val lastVisiblePosition =
                            gridLayoutManager.findLastCompletelyVisibleItemPosition()
                        // Last adapter position; it equals lastVisiblePosition only when the final
                        // item is fully on screen.
                        val itemCount = gridLayoutManager.itemCount - 1
                        // Reached the last item and there is nothing more to load
                        if (lastVisiblePosition == itemCount &&
                            magicAdapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End
                        ) {
                            EventTracker3.trackEvent(
                                StringDecryptor.decrypt(""),
                                EventTracker3.buildProperties(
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
        // The retry keeps the current page, which is 1 whenever this panel is visible, so it
        // reloads the first page.
        requireView().findViewById<ConstraintLayout>(R.id.clNoNetRoot).setOnClickListener {
            initData()
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshMagic)
            .setOnRefreshListener {
                // Resetting before initData makes onMagicBeansLoaded replace the list instead of
                // appending to it.
                page = 1
                initData()
            }
    }

    override fun onFirstLoad() {
        super.onFirstLoad()

        magicAdapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(requireContext(), MagicPreviewActicity::class.java)
            // The bean comes from the adapter's current data at the clicked position, so the
            // preview gets the item shown in that cell.
            intent.putExtra(StringDecryptor.decrypt(""), adapter.data[position] as MagicBean)
            startActivity(intent)
        }
        // Load-more uses the page already advanced by the last success, so it requests the page
        // after the last one received.
        magicAdapter.loadMoreModule.setOnLoadMoreListener {
            initData()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
