/*
 * Shows a two-column grid of gravity wallpapers that loads page by page, supports pull-to-refresh
 * and has a retry view, all backed by LingDong3DWallpaperListVM. A pull, a retry tap or scrolling
 * near the end calls refresh or loadNextPage on the view model. Results come back through three
 * LiveData streams observed in initView: list data arrives as a pair of items and an append flag,
 * the load state drives the load-more footer, and errors reveal the retry view. The first page is
 * requested from initListeners. Tapping a tile opens GravityPreviewActivity with the whole current
 * list and the tapped index.
 */
package com.dalritro.pipi.wallpaper.nature

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import com.dalritro.pipi.wallpaper.base.BaseVBFragment
import com.dalritro.pipi.wallpaper.databinding.LingdongFragmentGravityWallpaperItemBinding
import com.dalritro.pipi.wallpaper.gravity.GravityAdapter
import com.dalritro.pipi.wallpaper.gravity.core3.GravityBeanList
import com.dalritro.pipi.wallpaper.gravity.core3.GravityPreviewActivity
import com.dalritro.pipi.wallpaper.nature.vm.LingDong3DWallpaperListVM
import unnamed.CustomLoadMoreView
import unnamed.ExposureTracker
import unnamed.StringDecryptor

class LingDongWallpaperListFragment(private val is3D: Boolean = true) : BaseVBFragment<LingdongFragmentGravityWallpaperItemBinding, LingDong3DWallpaperListVM>() {

    /**
     * Holds every loaded item; onDataLoaded either replaces or appends to its data, and
     * onItemClick reads it back.
     */
    private val adapter = GravityAdapter()

    override fun initView() {
        initRecyclerView()
        binding.retryView.setOnClickListener { v -> onRefreshClick(this, v) }

        // The observers are bound to viewLifecycleOwner, so they stop when the view is destroyed
        // even though the fragment lives on.
        viewModel.errorLiveData().observe(viewLifecycleOwner) { visibility -> showTopButton(this, visibility) }
        viewModel.listLiveData().observe(viewLifecycleOwner) { data -> onDataLoaded(this, data) }
        viewModel.loadStateLiveData().observe(viewLifecycleOwner) { state -> onLoadStateChanged(this, state) }
    }

    private fun onRefreshClick(fragment: LingDongWallpaperListFragment, view: View) {
        fragment.viewModel.refresh()
    }

    private fun initRecyclerView() {
        // 下拉标题
        binding.refreshLayout.apply {
            setRefreshHeader(ClassicsHeader(requireContext()))
            setOnRefreshListener { refreshLayout -> onRefresh(this@LingDongWallpaperListFragment, refreshLayout) }
        }

        // 内容 RecyclerView
        binding.recyclerView.apply {
            adapter = this@LingDongWallpaperListFragment.adapter
            // Span count 2: items fill rows left to right, so positions 0 and 1 share the first
            // row.
            layoutManager = GridLayoutManager(requireContext(), 2)
            // Attaches exposure tracking to this RecyclerView.
            ExposureTracker.attach(this)
        }

        // RecyclerView Adapter 的事件监听
        this@LingDongWallpaperListFragment.adapter.apply {
            setOnItemClickListener { adapter, view, position -> onItemClick(this@LingDongWallpaperListFragment, adapter, view, position) }
            loadMoreModule.apply {
                loadMoreView = CustomLoadMoreView(requireContext(), StringDecryptor.decrypt(""))
                // Starts the next page load once scrolling comes within 3 items of the end, before
                // the footer is reached.
                preLoadNumber = 3
                setOnLoadMoreListener { onLoadMore(this@LingDongWallpaperListFragment) }
            }
        }
    }

    private fun onItemClick(fragment: LingDongWallpaperListFragment, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val list = adapter.data
        // Passes the adapter's full list and the tapped index, so the preview can page through
        // every loaded item; tapping the third tile passes position 2.
        GravityPreviewActivity.start(fragment.requireContext(), GravityBeanList().apply {
            this.position = position
            this.listData = list as ArrayList<GravityBean>
        })
    }

    private fun onLoadMore(fragment: LingDongWallpaperListFragment) {
        fragment.viewModel.loadNextPage()
    }

    /**
     * 加载状态回调
     */
    private fun onLoadStateChanged(fragment: LingDongWallpaperListFragment, state: LingDong3DWallpaperListVM.OnLoadState?) {
        when (state) {
            LingDong3DWallpaperListVM.OnLoadState.ON_LOAD_MORE_END -> {
                // Marks that no more pages remain; false keeps the end footer visible instead of
                // hiding it.
                fragment.adapter.loadMoreModule.loadMoreEnd(false)
            }

            LingDong3DWallpaperListVM.OnLoadState.ON_LOAD_MORE_COMPLETE -> {
                // Re-arms load-more so the next scroll near the end can fetch another page.
                fragment.adapter.loadMoreModule.loadMoreComplete()
            }

            else -> {}
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun onDataLoaded(fragment: LingDongWallpaperListFragment, data: Pair<*, *>) {
        // Called for every delivery, whether it is a refresh or an append, so the pull header
        // always stops spinning once data arrives.
        fragment.finishRefresh8()
        val list = data.first as MutableList<GravityBean>
        val isLoadMore = data.second as Boolean
        // The pair's second value selects the mode: true appends a page after the existing items,
        // false replaces the whole list, as a refresh does.
        if (isLoadMore) {
            fragment.adapter.addData(list)
        } else {
            fragment.adapter.setNewData(list)
        }
    }

    private fun finishRefresh8() {
        binding.refreshLayout.finishRefresh()
    }

    private fun showTopButton(fragment: LingDongWallpaperListFragment, visibility: Int?) {
        // The error value is not read; any error makes the retry view visible, and tapping it
        // calls refresh.
        fragment.binding.retryView.visibility = View.VISIBLE
    }

    private fun onRefresh(fragment: LingDongWallpaperListFragment, refreshLayout: RefreshLayout) {
        fragment.viewModel.refresh()
    }

    override fun initListeners() {
        // Requests the first page; later pages come only from the load-more listener.
        viewModel.loadNextPage()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): LingdongFragmentGravityWallpaperItemBinding {
        return LingdongFragmentGravityWallpaperItemBinding.inflate(inflater, container, false)
    }
}
