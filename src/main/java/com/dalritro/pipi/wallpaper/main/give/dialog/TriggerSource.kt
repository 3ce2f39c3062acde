/*
 * The three places that can open the new-user gift dialog.
 */
package com.dalritro.pipi.wallpaper.main.give.dialog

/**
 * 新用户礼包弹窗的触发来源
 */
enum class TriggerSource {
    NewUserHome,
    FloatView,
    FirstSetUpWallpaper
}
