package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat

/**
 * CoordinatorLayout behavior that takes part in the vertical nested scrolling of its siblings
 * (while scrolling is enabled) and tells a listener when a drag starts and ends, when a fling
 * happens and when the scroll comes to rest.
 */
open class NestedScrollBehavior<V : View>(context: Context? = null, attrs: AttributeSet? = null) :
    CoordinatorLayout.Behavior<V>(context, attrs) {

    interface ScrollListener {
        fun onDragStart()
        fun onDragEnd()
        fun onScrollIdle()
        fun onFling(start: View?, end: View?, velocityX: Float, velocityY: Float)
    }

    private var scrollListener: ScrollListener? = null
    private var scrollEnabled = true

    fun setOnScrollListener(listener: ScrollListener?) {
        scrollListener = listener
    }

    fun setScrollEnabled(enabled: Boolean) {
        scrollEnabled = enabled
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout, child: V, directTargetChild: View, target: View, axes: Int, type: Int
    ): Boolean {
        val start = scrollEnabled && axes and ViewCompat.SCROLL_AXIS_VERTICAL != 0
        if (start && type == ViewCompat.TYPE_TOUCH) scrollListener?.onDragStart()
        return start
    }

    override fun onStopNestedScroll(coordinatorLayout: CoordinatorLayout, child: V, target: View, type: Int) {
        // A touch scroll ends with the finger lifted; a fling ends when the view comes to rest
        if (type == ViewCompat.TYPE_TOUCH) scrollListener?.onDragEnd() else scrollListener?.onScrollIdle()
    }

    override fun onNestedFling(
        coordinatorLayout: CoordinatorLayout, child: V, target: View, velocityX: Float, velocityY: Float, consumed: Boolean
    ): Boolean {
        scrollListener?.onFling(child, target, velocityX, velocityY)
        return false
    }
}
