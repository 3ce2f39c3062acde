/*
 * The two display contexts for landing elements: the in-app preview and the wallpaper itself.
 */
package com.dalritro.pipi.wallpaper.magic.core.util

/**
 * 落地页元素的展示场景
 */
enum class ShowType {
    preview, wallpaper
}
