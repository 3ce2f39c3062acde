/*
 * Rescales every attached child after each layout pass and horizontal scroll, shrinking it
 * linearly with its distance from the list's center, down to 0.8 at one full width away.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.min

/**
 * 画廊式横向列表：居中的条目原大，离中间越远缩得越小
 */
class GalleryLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    private val minScale = 0.8f

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        scaleChildren()
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
        scaleChildren()
        return scrolled
    }

    private fun scaleChildren() {
        // Before measuring, width is 0 and would divide by zero.
        if (width == 0) return
        val center = width / 2f
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            val childCenter = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f
            // E.g. width 1000, child center 800: distance 300 gives 0.3, so scale is 1 - 0.2 × 0.3
            // = 0.94.
            val scale = 1f - (1f - minScale) * min(1f, abs(center - childCenter) / width)
            child.scaleX = scale
            child.scaleY = scale
        }
    }
}
