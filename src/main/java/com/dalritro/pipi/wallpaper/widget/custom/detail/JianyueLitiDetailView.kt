/*
 * Stacks two layouts and writes the count of days left in the year, as a bare number, into their
 * tvLeftDay label when content is inflated. viewCache grows only through findCachedView and is
 * emptied by clearViewCache.
 */
package com.dalritro.pipi.wallpaper.widget.custom.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget.MyAppWidgetHelper

/**
 * 简约
 */
class JianyueLitiDetailView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = -1,
) : SuperWidgetDetailView(context, attr, defStyleAttr) {
    // 缓存View对象
    val viewCache = mutableMapOf<Int, View>()

    override fun inflateContent() {
        addLayout(R.layout.view_super_widget_weiniwu_46_1)

        addLayout(R.layout.layout_super_widget_weiniwu_46_1)

        val view = findViewById<TextView>(R.id.tvLeftDay)
        // The count is read when inflateContent runs, and nothing in this class updates the label
        // afterwards.
        view.text = "${MyAppWidgetHelper.getDaysLeftInYear()}"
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
