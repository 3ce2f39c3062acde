/*
 * Double tap or every one, six or ten hours.
 */
package com.dalritro.pipi.wallpaper.core

/**
 * 多图壁纸自动切换方式，des 为显示文字
 */
enum class AutoMode(val des: String) {
    DOUBLE_CLICK("双击切换"),
    ONE_HOUR("每1小时"),
    SIX_HOUR("每6小时"),
    TEN_HOUR("每10小时")
}
