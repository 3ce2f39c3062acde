/*
 * Wooden fish preview that supplies its own widget layout through the parent's layoutRes property
 * and remembers child views it has looked up by id.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view.woodenfish

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.dalritro.pipi.wallpaper.R
import java.util.LinkedHashMap

/**
 * 木鱼预览视图
 */
class WoodenFishPreview22 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : WoodenFishPreview(context, attrs, defStyleAttr) {

    override val layoutRes: Int get() = R.layout.layout_widget_woodenfish_preview_22_1

    @JvmField
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Only lookups that find a view are stored, so an id that is not in the hierarchy yet is
     * searched again on every call.
     */
    fun getCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    fun clearViewCache() {
        viewCache.clear()
    }
}
