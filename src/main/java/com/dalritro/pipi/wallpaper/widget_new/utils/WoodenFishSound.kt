/*
 * Wooden fish sounds; the one entry maps a label to a raw audio resource.
 */
package com.dalritro.pipi.wallpaper.widget_new.utils

import com.dalritro.pipi.wallpaper.R

/**
 * 木鱼音效：名称与 raw 音频资源
 */
enum class WoodenFishSound(val soundName: String, val resId: Int) {
    Crisp("清脆", R.raw.wooden_fish_crisp)
}
