/*
 * Pads only the first and last items of a horizontal RecyclerView so that each can sit centred in
 * the parent. getItemOffsets captures the item's position and the adapter count, then posts
 * applyMargins to run later. applyMargins gets the padding from getCachedOffset, which computes it
 * through computeOffset and keeps it in offset. It then writes the padding as a left or right
 * margin on the child's layout params, leaving outRect untouched.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.base.constants.Tag
import unnamed.StringDecryptor

class HorizontalDecoration : RecyclerView.ItemDecoration() {
    /**
     * Zero or less means the value has not been computed yet.
     */
    private var offset = 0 // 缓存的首尾边距

    /**
     * Recomputes on every call while the stored value is zero or negative, for example when the
     * item had no width yet, so a later call can still fill it in.
     */
    private fun getCachedOffset(parent: RecyclerView,view: View): Int {
        if (offset <= 0) {
            offset = computeOffset(parent, view)
        }
        return offset
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val position = parent.getChildAdapterPosition(view)
        Tag.logTag(StringDecryptor.decrypt("") + position + StringDecryptor.decrypt("") + parent.childCount)

        val childViewLayoutParams = view.layoutParams as RecyclerView.LayoutParams
        val adapter = parent.adapter!!

        val itemCount = adapter.itemCount

        // 通过 view.post() 延后设置边距
        view.post {
            // Runs after the current layout pass, so the view.width read by computeOffset is the
            // laid-out width; position and itemCount keep the values captured before posting.
            applyMargins(
                this@HorizontalDecoration,
                parent,
                view,
                position,
                childViewLayoutParams,
                itemCount,
                outRect,
                state,
            )
        }
    }

    private fun applyMargins(
        decoration: HorizontalDecoration,
        parent: RecyclerView,
        view: View,
        position: Int,
        childViewLayoutParams: RecyclerView.LayoutParams,
        itemCount: Int,
        outRect: Rect,
        state: RecyclerView.State,
    ) {
        val target =
            decoration.getCachedOffset(parent, view)
        decoration.offset = target

        // Position 0 is matched first, so in a one-item list that item gets only the left margin.
        when (position) {
            // 首个item 设置左间距
            0 -> {
                childViewLayoutParams.setMargins(target, 0, 0, 0)
            }
            // 末尾的item 设置右间距
            itemCount - 1 -> {
                childViewLayoutParams.setMargins(0, 0, target, 0)
            }
            else -> {
                // 中间的item 设置 0间距
                childViewLayoutParams.setMargins(0, 0, 0, 0)
            }
        }
        // Reassigning the layout params requests a new layout, which makes the changed margin take
        // effect.
        view.layoutParams = childViewLayoutParams
        super.getItemOffsets(outRect, view, parent, state)
    }

    // 使 item 居中所需的边距: 父布局宽度的一半减去 item 宽度的一半
    fun computeOffset(parent: RecyclerView, view: View): Int {
        // Falls back to measuredWidth when the parent has been measured but not laid out yet.
        val width = if (parent.width != 0) parent.width else parent.measuredWidth
        val measuredWidth = view.measuredWidth
        val width1 = view.width
        // Example: parent 1080 px and item 300 px gives 540 - 150 = 390 px; integer division drops
        // odd halves.
        return width / 2 - width1 / 2
    }
}
