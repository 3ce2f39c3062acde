/*
 * The only built-in shake avatar, linking the name saved in configs to its avatar image and its
 * chooser preview.
 */
package com.dalritro.pipi.wallpaper.widget_new.utils

import com.dalritro.pipi.wallpaper.R

/**
 * 摇头娃娃部件可选的内置头像：[resName] 存入配置的名字，[resId] 头像图，[previewResId] 选择列表里的预览图
 */
enum class ShakeAvatarEnum(val resName: String, val resId: Int, val previewResId: Int) {
    Type1("shake_avatar_1", R.mipmap.img_widget_shake_avatar_1, R.mipmap.img_widget_shake_avatar_preview_1)
}
