/*
 * Two style variants of a widget, named by number.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_enum

/**
 * 组件的主题样式
 */
enum class WidgetTheme {
    THEME1,
    THEME2
}
