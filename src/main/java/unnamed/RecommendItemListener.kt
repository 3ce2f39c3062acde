/*
 * Has a single method, so a Kotlin lambda can stand in for it.
 */
package unnamed

import com.dalritro.pipi.wallpaper.base.bean.BaseBean

/** 设置成功推荐列表的点击：被点的条目与来源标签 */
fun interface RecommendItemListener {
    fun onItemClick(item: BaseBean, name: String)
}
