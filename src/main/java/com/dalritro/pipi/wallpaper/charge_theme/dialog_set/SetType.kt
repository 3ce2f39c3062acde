/*
 * Three choices, lower-case constants: cancel, watchAd, vipUnlock.
 */
package com.dalritro.pipi.wallpaper.charge_theme.dialog_set

/**
 * 设置弹窗的选择结果
 */
enum class SetType {
    cancel,
    watchAd,
    vipUnlock
}
