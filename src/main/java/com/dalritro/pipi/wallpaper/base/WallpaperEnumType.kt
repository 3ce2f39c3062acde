/*
 * Keys come from typeName, e.g. "video" for VideoWallpaper, not from the constant name.
 */
package com.dalritro.pipi.wallpaper.base

/**
 * 壁纸分类，typeName 用作设置次数的存储键
 */
enum class WallpaperEnumType(val typeName: String) {
    AllWallpaper("all"),
    VideoWallpaper("video"),
    ThemeWallpaper("theme"),
    ChargeWallpaper("charge"),
    DecorateWallpaper("decorate")
}
