/*
 * Events the text lock view reports to its listener after drawing, unlocking or editing a cell.
 */
package com.dalritro.pipi.wallpaper.textlock.widget

/**
 * 文字锁视图的状态变化
 */
enum class LockViewState {
    FINISH_DRAW_LINE_FOR_FIRST,
    FINISH_DRAW_LINE_FOR_SECOND,
    ERROR_DRAW_LINE_FOR_SECOND,
    FINISH_UNLOCK,
    ERROR_UNLOCK,
    CLICK_TEXT_CELL,
    CELL_TEXT_CHANGE
}
