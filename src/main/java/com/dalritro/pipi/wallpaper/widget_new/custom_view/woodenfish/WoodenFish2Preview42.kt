/*
 * Overrides layoutRes with the 42-size preview layout and stores child views found by id in
 * viewCache, so only the first getCachedView per id calls findViewById, until clearViewCache
 * resets the map.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view.woodenfish

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.dalritro.pipi.wallpaper.R

/**
 * 木鱼小部件 42 规格预览视图
 */
class WoodenFish2Preview42 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : WoodenFishPreview(context, attrs, defStyleAttr) {

    override val layoutRes: Int get() {
        return R.layout.layout_widget_woodenfish2_preview_42_1
    }


    /**
     * 缓存预览界面 View 对象
     */
    @JvmField
    val viewCache = mutableMapOf<Int, View>()

    fun getCachedView(viewId: Int): View? {
        var view = viewCache[viewId]
        if (view == null) {
            view = findViewById(viewId)
            // 只缓存找到的 View
            if (view != null) {
                viewCache[viewId] = view
            }
        }
        return view
    }

    /**
     * Cached entries keep pointing at the views first found, so clearing is needed whenever the
     * child views are replaced or getCachedView returns stale ones.
     */
    fun clearViewCache() {
        viewCache.clear()
    }
}
