/*
 * Buttons of the ongoing notification, each with the integer id that comes back when it is
 * clicked.
 */
package com.dalritro.pipi.wallpaper.notification.operate

/**
 * 常驻通知栏按钮，id 随点击广播带回
 */
enum class PendingIntentEnum(val id: Int) {
    LayoutBackground(0),
    Sound(1),
    SwitchPreview(2),
    TimeSwitchPreview(3)
}
