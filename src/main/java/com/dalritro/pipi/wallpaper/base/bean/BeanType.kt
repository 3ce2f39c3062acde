package com.dalritro.pipi.wallpaper.base.bean

/**
 * 可单独解锁的内容类型，code 与服务端解锁记录的 type 对应
 */
enum class BeanType(val code: Int) {
    NONE(-1),
    WALLPAPER_DYNAMIC(0),
    WALLPAPER_STATIC(1),
    THEME(2)
}
