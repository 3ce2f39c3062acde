// Stand-in for BRV (com.drake.brv, not served by Maven Central): an item decoration that leaves a gap of the divider's size
// between items: along a list's direction; in a grid between rows (HORIZONTAL), columns (VERTICAL) or both (GRID).
package com.drake.brv

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.annotaion.DividerOrientation

class DefaultDecoration(private val context: Context) : RecyclerView.ItemDecoration() {
    var orientation = DividerOrientation.HORIZONTAL
    private var size = 1

    /** The divider's size in px, or in dp when [dp] is true. */
    fun setDivider(width: Int = 1, dp: Boolean = false) {
        size = if (dp) (width * context.resources.displayMetrics.density).toInt() else width
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        if (spanCount == 1) {
            // a list: one gap between neighbours, along the list's direction (as BRV adjusts a list's orientation itself)
            val listVertical = (parent.layoutManager as? LinearLayoutManager)?.orientation != RecyclerView.HORIZONTAL
            if (position > 0) if (listVertical) outRect.top = size else outRect.left = size
        } else {
            // a grid: HORIZONTAL dividers lie between rows, VERTICAL ones between columns
            if (orientation != DividerOrientation.VERTICAL && position >= spanCount) outRect.top = size
            if (orientation != DividerOrientation.HORIZONTAL && position % spanCount != 0) outRect.left = size
        }
    }
}
