/*
 * Widget special effects; the one entry links a stored name to a cover image.
 */
package com.dalritro.pipi.wallpaper.widget_new.utils

import com.dalritro.pipi.wallpaper.R

/**
 * 部件特效：[effectName] 存入配置与预览用的名字，[resId] 选择列表里的封面
 */
enum class SpecialEffects(val effectName: String, val resId: Int) {
    Cold("cold", R.mipmap.img_widget_special_effects_cold)
}
