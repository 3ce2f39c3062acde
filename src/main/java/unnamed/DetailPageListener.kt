/*
 * Receives scroll-state changes of the detail page's RecyclerView.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView

/** 详情页翻页列表的滚动状态回调 */
interface DetailPageListener {
    fun onScrollStateChanged(view: RecyclerView, scrollState: Int)
}
