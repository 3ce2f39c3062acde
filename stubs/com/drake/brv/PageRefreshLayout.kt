// Stand-in for BRV's PageRefreshLayout (com.drake.brv, not served by Maven Central): a SmartRefreshLayout that pages a list.
// onRefresh/onLoadMore set the block that loads page `index` (from startIndex, 1); addData puts a loaded page into the
// content's BindingAdapter (replacing the list on the first page), moves index on and finishes the refresh or load-more.
package com.drake.brv

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

open class PageRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SmartRefreshLayout(context, attrs), OnRefreshLoadMoreListener {

    var startIndex = 1
    var index = startIndex
    var stateEnabled = true
    private var onRefresh: (PageRefreshLayout.() -> Unit)? = null
    private var onLoadMore: (PageRefreshLayout.() -> Unit)? = null

    init {
        setOnRefreshLoadMoreListener(this)
    }

    fun onRefresh(block: PageRefreshLayout.() -> Unit): PageRefreshLayout {
        onRefresh = block
        return this
    }

    fun onLoadMore(block: PageRefreshLayout.() -> Unit): PageRefreshLayout {
        onLoadMore = block
        return this
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        index = startIndex
        onRefresh?.invoke(this)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        (onLoadMore ?: onRefresh)?.invoke(this)
    }

    /** Loads the first page again (the list shows no loading layout here). */
    fun showLoading(tag: Any? = null, refresh: Boolean = true) {
        if (refresh) onRefresh(this)
    }

    fun refresh() = onRefresh(this)

    fun addData(
        data: List<Any?>?,
        adapter: BindingAdapter? = null,
        isEmpty: () -> Boolean = { data.isNullOrEmpty() },
        hasMore: BindingAdapter.() -> Boolean = { true }
    ) {
        val target = adapter ?: findRecyclerView(this)?.adapter as? BindingAdapter
            ?: throw NullPointerException("PageRefreshLayout holds no RecyclerView with a BindingAdapter")
        val firstPage = index == startIndex
        if (firstPage) target.models = data else target.addModels(data)
        index += 1
        if (firstPage && isEmpty()) showEmpty() else finish(true, target.hasMore())
    }

    fun showContent(hasMore: Boolean = true, tag: Any? = null) = finish(true, hasMore)

    fun showEmpty(tag: Any? = null) = finish(true, false)

    fun showError(tag: Any? = null, force: Boolean = false) = finish(false)

    fun finish(success: Boolean = true, hasMore: Boolean = true) {
        when (state) {
            RefreshState.Refreshing -> finishRefresh(success)
            RefreshState.Loading -> finishLoadMore(success)
            else -> {}
        }
        setNoMoreData(!hasMore)
    }

    private fun findRecyclerView(view: View): RecyclerView? {
        if (view is RecyclerView) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findRecyclerView(view.getChildAt(i))?.let { return it }
        return null
    }
}
