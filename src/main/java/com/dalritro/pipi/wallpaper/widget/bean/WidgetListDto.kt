package com.dalritro.pipi.wallpaper.widget.bean

import androidx.annotation.Keep

/**
 * 组件列表：分类与各分类下的组件
 */
@Keep
data class WidgetListDto(
    val widgetCategoryList: List<WidgetCategoryDto>? = listOf(),
    val widgetInfoList: List<WidgetInfoDto>? = listOf()
)
