/*
 * Two playback modes; SINGLE has ordinal 0, MULTICLASS 1.
 */
package com.dalritro.pipi.wallpaper.core

/**
 * 动态壁纸服务的播放方式：单个壁纸或多图轮换
 */
enum class WallpaperMode {
    SINGLE,
    MULTICLASS
}
