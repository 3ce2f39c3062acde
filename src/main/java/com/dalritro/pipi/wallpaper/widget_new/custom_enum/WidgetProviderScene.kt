/*
 * Pages where a widget is edited; the widget detail page is the only entry.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_enum

/**
 * 组件编辑所在的页面
 */
enum class WidgetProviderScene {
    WIDGET_DETAIL
}
