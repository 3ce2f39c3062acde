/*
 * Plain enum; code picks one of its two constants by name.
 */
package com.dalritro.pipi.wallpaper.desktop.enum_class

/**
 * 灵动岛显示内容：日期或充电
 */
enum class DesktopIslandType {
    DATE,
    CHARGE
}
