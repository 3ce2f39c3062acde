/*
 * A HorizontalScrollView that keeps its parents from taking over its touch gestures, plus a small
 * per-id cache of child view lookups.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.HorizontalScrollView

class MyHorizontalScrollView @JvmOverloads  constructor(
    context: Context,
    attrs: AttributeSet? = null
) : HorizontalScrollView(context, attrs) {

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Called for every dispatched event, so enclosing scrolling containers cannot intercept
        // the gesture.
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev)
    }
    @JvmField
    var viewCache: MutableMap<Int, View> = mutableMapOf()
    fun clearCache() {
        viewCache.clear()
    }

    /**
     * Same lookup cache as LockView: hits return the stored view, and misses are not stored.
     */
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}
