/*
 * Shows a year-progress panel. After stacking two layouts, it works out what share of the year is
 * left as a whole percent. It writes that value to a progress bar and a text label. viewCache is
 * filled only through findCachedView and emptied by clearViewCache.
 */
package com.dalritro.pipi.wallpaper.widget.custom.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget.MyAppWidgetHelper
import unnamed.StringDecryptor

/**
 * 彩绘
 */
class CaihuiDetailView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet?  = null,
    defStyleAttr: Int  = -1,
) : SuperWidgetDetailView(context, attr, defStyleAttr) {
    // 缓存View对象
    val viewCache = mutableMapOf<Int, View>()

    override fun inflateContent() {
        addLayout(R.layout.view_super_widget_caihui_46_1)

        addLayout(R.layout.layout_super_widget_caihui_46_1)

        val daysLeftInYear = MyAppWidgetHelper.getDaysLeftInYear()

        val daysInYear = MyAppWidgetHelper.getDaysInYear()

        // Float division keeps the fraction before scaling, so 100 days left of 365 gives 27.397.
        val ratio= ((daysLeftInYear.toFloat() / daysInYear) ) *100
        // toInt drops the fraction, so 27.397 becomes 27 for both the bar and the label.
        val finalInt=ratio.toInt()

        val firstView = findViewById<ProgressBar>(com.nimble.ldbz.R.id.tvProgress)
        val twoView = findViewById<TextView>(R.id.tvProgressText)
        val string=StringDecryptor.decrypt("")
        twoView.text = "${string}${finalInt}%"
        firstView.progress=finalInt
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
