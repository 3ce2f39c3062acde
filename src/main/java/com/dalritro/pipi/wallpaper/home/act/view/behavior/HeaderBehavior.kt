package com.dalritro.pipi.wallpaper.home.act.view.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import unnamed.NestedScrollBehavior

/**
 * Behavior of a page header that slides up out of sight (down to the header offset) while the list
 * below it is scrolled up, and back in once the list is at its top; it reports expanded, sliding and
 * collapsed to its state listener.
 */
class HeaderBehavior(context: Context? = null, attrs: AttributeSet? = null) : NestedScrollBehavior<View>(context, attrs) {

    interface OnHeaderStateListener {
        fun onExpanded()
        fun onScrolled(slideOut: Boolean, currentOffset: Int, range: Int)
        fun onCollapsed()
    }

    private var headerOffset = 0
    private var stateListener: OnHeaderStateListener? = null

    /** The farthest (negative) offset the header slides up to. */
    fun setHeaderOffset(offset: Int) {
        headerOffset = offset
    }

    fun setOnStateListener(listener: OnHeaderStateListener?) {
        stateListener = listener
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout, child: View, target: View, dx: Int, dy: Int, consumed: IntArray, type: Int
    ) {
        // Scrolling up slides the header out before the list moves
        if (dy > 0) consumed[1] = slide(child, dy)
    }

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout, child: View, target: View, dxConsumed: Int, dyConsumed: Int,
        dxUnconsumed: Int, dyUnconsumed: Int, type: Int, consumed: IntArray
    ) {
        // The list is at its top: the rest of a downward scroll slides the header back in
        if (dyUnconsumed < 0) consumed[1] += slide(child, dyUnconsumed)
    }

    private fun slide(header: View, dy: Int): Int {
        val current = header.translationY.toInt()
        val offset = (current - dy).coerceIn(headerOffset, 0)
        if (offset == current) return 0
        header.translationY = offset.toFloat()
        when (offset) {
            0 -> stateListener?.onExpanded()
            headerOffset -> stateListener?.onCollapsed()
            else -> stateListener?.onScrolled(offset < current, -offset, -headerOffset)
        }
        return current - offset
    }
}
