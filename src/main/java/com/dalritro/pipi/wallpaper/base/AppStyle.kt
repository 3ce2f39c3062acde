/*
 * Two interface styles; declaration order gives NATURAL_MODE ordinal 0.
 */
package com.dalritro.pipi.wallpaper.base

/**
 * 应用界面风格：自然模式或非自然模式
 */
enum class AppStyle {
    NATURAL_MODE,
    NO_NATURAL_MODE
}
