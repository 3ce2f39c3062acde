/*
 * The single built-in avatar of the smart panel widget, pairing a saved name with its image.
 */
package com.dalritro.pipi.wallpaper.widget_new.utils

import com.dalritro.pipi.wallpaper.R

/**
 * 智能面板部件的内置头像：[resName] 存入配置的名字，[resId] 图片
 */
enum class CustomAvatarEnum(val resName: String, val resId: Int) {
    Default("custom_avatar_default", R.mipmap.img_widget_custom_avatar_default)
}
