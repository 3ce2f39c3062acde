/*
 * Drawing styles of the lock cells, each carried as an integer code.
 */
package com.dalritro.pipi.wallpaper.textlock.widget

/**
 * 文字锁格子的绘制样式
 */
enum class TextLockStyle(val code: Int) {
    NORMAL(0),
    RESET(1)
}
