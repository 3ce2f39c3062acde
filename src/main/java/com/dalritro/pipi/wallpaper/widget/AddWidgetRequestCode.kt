package com.dalritro.pipi.wallpaper.widget

/**
 * 请求添加小组件的来源：code 作为 PendingIntent 请求码随回调带回，des 用于统计
 */
enum class AddWidgetRequestCode(val code: Int, val des: String) {
    PUSH(1, "push"),
    QUICK_ENTRY(2, "quick_entry"),
    WEEK(3, "week"),
    ICON(4, "icon")
}
