/*
 * Two monetization constants; IAA has ordinal 0, IAP ordinal 1.
 */
package com.dalritro.pipi.wallpaper.base

/**
 * 变现模式：广告（IAA）或付费（IAP）
 */
enum class AppMode {
    IAA,
    IAP
}
