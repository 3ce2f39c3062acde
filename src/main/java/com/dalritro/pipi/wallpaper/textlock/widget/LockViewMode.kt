/*
 * Modes of the text lock view; each mode decides how it handles touches.
 */
package com.dalritro.pipi.wallpaper.textlock.widget

/**
 * 文字锁视图的模式
 */
enum class LockViewMode {
    INPUT_TEXT,
    DRAW_LINE,
    UNLOCK,
    CLOSE
}
