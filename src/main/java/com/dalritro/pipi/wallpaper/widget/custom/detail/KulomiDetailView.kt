/*
 * Adds one layout and passes itself to a KulomiBinder; this class writes no values of its own.
 * findCachedView caches views by id until clearViewCache empties the map.
 */
package com.dalritro.pipi.wallpaper.widget.custom.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.dalritro.pipi.wallpaper.R
import unnamed.KulomiBinder

/**
 * 酷乐咪
 */
class KulomiDetailView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = -1,
) : SuperWidgetDetailView(context, attr, defStyleAttr) {
    // 缓存View对象
    val viewCache = mutableMapOf<Int, View>()

    override fun inflateContent() {
        val binder = KulomiBinder()
        addLayout(R.layout.view_super_widget_kulomi_46_1)
        // bind is called after addLayout, so the layout's views are present when the binder
        // receives this view.
        binder.bind(this)
    }

    override fun clearViewCache() {
        // 清除所有缓存的View对象
        viewCache.clear()
    }

    override fun findCachedView(viewId: Int): View? {
        return viewCache.getOrPut(viewId) {
            // 尝试从布局中查找View
            findViewById(viewId) ?: return null
        }
    }
}
