package com.dalritro.pipi.wallpaper.home.act.view.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout

/**
 * Behavior of the content under a sliding header (the view with the header id): the content follows
 * the header's lower edge, but never rises above the content offset, and is as tall as the space
 * below that offset.
 */
class ContentBehavior(context: Context? = null, attrs: AttributeSet? = null) : CoordinatorLayout.Behavior<View>(context, attrs) {
    private var headerId = View.NO_ID
    private var contentOffset = 0

    fun setHeaderId(id: Int) {
        headerId = id
    }

    fun setContentOffset(offset: Int) {
        contentOffset = offset
    }

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View) = dependency.id == headerId

    override fun onMeasureChild(
        parent: CoordinatorLayout, child: View, parentWidthMeasureSpec: Int, widthUsed: Int, parentHeightMeasureSpec: Int, heightUsed: Int
    ): Boolean {
        val height = View.MeasureSpec.getSize(parentHeightMeasureSpec) - contentOffset
        parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed, View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY), heightUsed)
        return true
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        child.translationY = maxOf(contentOffset.toFloat(), dependency.bottom + dependency.translationY)
        return true
    }
}
