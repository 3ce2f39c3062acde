package unnamed

import com.lxj.easyadapter.ViewHolder

/**
 * Per-view-type delegate that picks the items it handles, gives their layout and binds them.
 */
interface LoadMoreConverter<T> {

    /** 该布局是否需要处理当前item */
    fun isForViewType(item: T, position: Int): Boolean
    /** 该item的布局 */
    fun getLayoutId(): Int
    /** 数据刷新 */
    fun convert(holder: ViewHolder, t: T, position: Int)
}
