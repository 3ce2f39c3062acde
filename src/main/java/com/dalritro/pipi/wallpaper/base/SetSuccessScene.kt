/*
 * Each code equals the constant's ordinal, 0 for DYNAMIC_WALLPAPER through 12 for
 * COUPING_WALLPAPER, and each info is the name in lower case; inserting a constant mid-list would
 * break the first match but leave codes unchanged.
 */
package com.dalritro.pipi.wallpaper.base

/**
 * 设置成功的场景：code 用于计数与上报，info 用于统计
 */
enum class SetSuccessScene(val code: Int, val info: String) {
    DYNAMIC_WALLPAPER(0, "dynamic_wallpaper"),
    STATIC_WALLPAPER(1, "static_wallpaper"),
    CHARGE_ANIM(2, "charge_anim"),
    TEXT_LOCK(3, "text_lock"),
    DESKTOP_THEME(4, "desktop_theme"),
    DECORATE_WALLPAPER(5, "decorate_wallpaper"),
    MULTICLASS_WALLPAPER(6, "multiclass_wallpaper"),
    TOUCH_WALLPAPER(7, "touch_wallpaper"),
    WALLPAPER_3D(8, "wallpaper_3d"),
    GRAVITY_WALLPAPER(9, "gravity_wallpaper"),
    MAGIC_WALLPAPER(10, "magic_wallpaper"),
    TRANSPARENT_WALLPAPER(11, "transparent_wallpaper"),
    COUPING_WALLPAPER(12, "couping_wallpaper")
}
