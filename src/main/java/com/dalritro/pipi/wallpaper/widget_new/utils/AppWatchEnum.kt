/*
 * The single built-in face avatar for the watch-style widget, pairing a saved name with its image.
 */
package com.dalritro.pipi.wallpaper.widget_new.utils

import com.dalritro.pipi.wallpaper.R

/**
 * 苹果手表样式部件的表盘头像：[resName] 存入配置的名字，[resId] 图片
 */
enum class AppWatchEnum(val resName: String, val resId: Int) {
    Default("app_watch_default", R.mipmap.img_widget_app_watch_default)
}
