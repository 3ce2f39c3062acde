/*
 * Reports each RecyclerView item once, the first time it is fully on screen, until clearExposed
 * resets the record. Each scroll, or a delayed call from scheduleRefresh, walks the visible
 * positions of a LinearLayoutManager. It skips positions at or past getExposureLimit and any that
 * are not fully visible. For the rest, getExposureResult from the subclass decides whether the
 * position counts and which item it holds. The exposedItems set, matched by the item's equals and
 * hashCode, stops repeat reports.
 */
package com.dalritro.pipi.wallpaper.widget_new.utils

import android.graphics.Rect
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 滚动时检测 RecyclerView item 曝光变化的监听器。
 */
abstract class ItemExposureOnScrollListener<T> : RecyclerView.OnScrollListener() {

    // 已经上报过的条目
    private val exposedItems = HashSet<T>()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        refreshExposure(recyclerView)
    }

    private fun refreshExposure(recyclerView: RecyclerView) {
        // Other layout managers end the check with no callbacks.
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        // With no children, both ends are RecyclerView.NO_POSITION (-1), findViewByPosition finds
        // no view, and nothing fires.
        val firstPosition = layoutManager.findFirstVisibleItemPosition()
        val lastPosition = layoutManager.findLastVisibleItemPosition()

        (firstPosition..lastPosition)
            .asSequence()
            .filter { it < getExposureLimit() }
            .filter { isItemVisible(it, recyclerView, layoutManager) }
            .forEach { position ->
                val (isExposed, item) = getExposureResult(position)
                // This runs for every fully visible position before the exposure test, so it fires
                // on each pass, even for items already reported.
                onItemUnexposed(position)
                if (isExposed && item != null && !exposedItems.contains(item)) {
                    onItemExposed(position, item)
                    exposedItems.add(item)
                }
            }
    }

    /**
     * 判断 position 位置的条目是否完整可见。
     */
    private fun isItemVisible(
        position: Int,
        recyclerView: RecyclerView,
        layoutManager: LinearLayoutManager
    ): Boolean {
        val child = layoutManager.findViewByPosition(position) ?: return false
        val rect = Rect()
        if (!child.getGlobalVisibleRect(rect)) {
            return false
        }
        // Fully visible means the on-screen part is at least as tall as the view: 180 visible
        // pixels of a 200 pixel child fails.
        return rect.bottom - rect.top >= child.height
    }

    /**
     * 允许参与曝光检测的最大位置，小于该值的 item 才会被处理。
     */
    abstract fun getExposureLimit(): Int

    /**
     * 根据 position 返回是否满足曝光条件以及对应 item 信息。
     */
    abstract fun getExposureResult(position: Int): Pair<Boolean, T?>

    /**
     * 首次达到曝光阈值时触发。
     */
    abstract fun onItemExposed(position: Int, item: T)

    /**
     * 每次检测时，对每个完整可见的条目都会触发。
     */
    open fun onItemUnexposed(position: Int) = Unit

    /**
     * 重置已上报集合，允许重新上报。
     */
    fun clearExposed() {
        exposedItems.clear()
    }

    /**
     * 延迟 16ms 主动触发一次曝光检测。
     */
    fun scheduleRefresh(recyclerView: RecyclerView) {
        runRefresh(this, recyclerView)
    }

    companion object {
        /**
         * Queues the check on the view's message queue to run 16 ms later rather than at once.
         */
        private fun <T> runRefresh(listener: ItemExposureOnScrollListener<T>, recyclerView: RecyclerView) {
            recyclerView.postDelayed(
                { listener.refreshExposure(recyclerView) },
                16L
            )
        }
    }
}
