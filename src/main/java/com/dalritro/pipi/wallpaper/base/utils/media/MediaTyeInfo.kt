/*
 * Two media kinds; VIDEO has ordinal 0, IMAGE ordinal 1.
 */
package com.dalritro.pipi.wallpaper.base.utils.media

/**
 * 保存到相册的媒体类型
 */
enum class MediaTyeInfo {
    VIDEO,
    IMAGE
}
