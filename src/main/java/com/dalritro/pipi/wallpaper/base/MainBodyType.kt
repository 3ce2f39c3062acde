/*
 * Two kinds of app owner; COMPANY is declared first, ordinal 0.
 */
package com.dalritro.pipi.wallpaper.base

/**
 * 应用的主体类型：公司或个人
 */
enum class MainBodyType {
    COMPANY,
    PERSONAL
}
