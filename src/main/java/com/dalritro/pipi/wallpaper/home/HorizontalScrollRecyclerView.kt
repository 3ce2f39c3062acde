/*
 * A RecyclerView that decides, for each gesture, whether its parent may intercept touches. On down
 * it blocks interception. Once a move passes the touch slop measured from the down point, it keeps
 * the gesture only if the move is mostly horizontal and the list can still scroll that way;
 * otherwise it releases the parent. Up or cancel always releases it, and every event then goes
 * through the normal RecyclerView dispatch.
 */
package com.dalritro.pipi.wallpaper.home

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration

import androidx.recyclerview.widget.RecyclerView

class HorizontalScrollRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private var downX = 0f
    private var downY = 0f
    private var lastX = 0f
    private var lastY = 0f
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                lastX = ev.x
                lastY = ev.y
                // Blocking at once keeps the parent from taking the gesture before its direction
                // is known.
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - downX
                val dy = ev.y - downY
                val moveX = ev.x
                val moveY = ev.y
                
                // Example: with a slop of 8, dx 5 and dy 3 changes nothing, while dx 12 and dy 4
                // counts as a horizontal drag.
                if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    // A rightward drag (dx > 0) scrolls toward the start, hence direction -1. At
                    // that edge the parent is allowed to take over.
                    if (Math.abs(dx) > Math.abs(dy)) {
                        // 横向滑动
                        if (canScrollHorizontally(if (dx > 0) -1 else 1)) {
                            parent.requestDisallowInterceptTouchEvent(true)
                        } else {
                            parent.requestDisallowInterceptTouchEvent(false)
                        }
                    } else {
                        // 纵向滑动
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
                lastX = moveX
                lastY = moveY
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Releasing here means the next gesture starts with no leftover block on the
                // parent.
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
