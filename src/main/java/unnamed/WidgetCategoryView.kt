/*
 * Single callback that receives the whole widget list DTO for the category page.
 */
package unnamed

import com.dalritro.pipi.wallpaper.widget.bean.WidgetListDto

/**
 * 小组件分类列表页：接收组件分类与组件列表
 */
interface WidgetCategoryView {
    fun showWidgetList(dto: WidgetListDto)
}
