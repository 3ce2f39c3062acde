/*
 * Item decoration for a horizontal RecyclerView that spaces items 20dp apart and gives the first
 * and last item a wider outer margin, so each end item can sit centered on screen; the two outer
 * margins come from each end's WidgetConfig, computed lazily once and reused.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import unnamed.StringDecryptor
import unnamed.WidgetConfig

class WidgetDetailListHorizontalDecoration(
    var context: Context,
    startPo: WidgetConfig,
    endPo: WidgetConfig
) : RecyclerView.ItemDecoration() {

    private var edgeMargin = ConvertUtils.dp2px(20f)

    // 开始位置的距离
    private val startDis by lazy {
        calcDistance(startPo)
    }

    //结束位置的距离
    private val endDis by lazy {
        calcDistance(endPo)
    }

    /**
     * Half the screen width minus half the item width, so an item of that width after this margin
     * is centered; e.g. a 1080px screen and a 610px dimension give 540 - 305 = 235px. Categories
     * matching either decrypted string use pipi_dp_305, all others pipi_dp_140.
     */
    private fun calcDistance(config: WidgetConfig): Int {
        return if (config.category == StringDecryptor.decrypt("") || config.category == StringDecryptor.decrypt("")) {
            ScreenUtils.getScreenWidth() / 2 - context.resources.getDimensionPixelSize(R.dimen.pipi_dp_305)/2
        } else {
            ScreenUtils.getScreenWidth() / 2 - context.resources.getDimensionPixelSize(R.dimen.pipi_dp_140)/2
        }
    }

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        val pos = parent.getChildAdapterPosition(view)
        // Spacing is set as margins on the child's layout params rather than through outRect,
        // which is left to super.
        val params = view.layoutParams as RecyclerView.LayoutParams
        val adapter = parent.adapter
        val itemCount = adapter!!.itemCount
        // First position is tested before last, so a single item gets startDis on the left and
        // edgeMargin on the right.
        if (pos == 0) {
            //如果是第一个，left设置大些 start-距离
            params.setMargins(startDis, 0, edgeMargin, 0)
        } else if (pos == itemCount - 1) {
            //如果是最后一个 right设置大些  end-距离
            params.setMargins(edgeMargin, 0, endDis, 0)
        } else {
            params.setMargins(edgeMargin, 0, edgeMargin, 0)
        }
        // Reassigning layoutParams applies the changed margins on layout.
        view.layoutParams = params
        super.getItemOffsets(outRect, view, parent, state)
    }
}
