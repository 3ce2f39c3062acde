/*
 * The only border style for photo widgets. It carries a saved name, a tracking name, a preview
 * image and separate border images for the _22, _42 and _44 sizes.
 */
package com.dalritro.pipi.wallpaper.widget_new.utils

import com.dalritro.pipi.wallpaper.R

/**
 * 照片部件的边框：[borderName] 存入配置的名字，[recordName] 埋点名，[previewResId] 选择列表预览图，
 * 小/中/大尺寸部件各用一张边框图
 */
enum class PictureBorderEnum(
    val borderName: String,
    val recordName: String,
    val previewResId: Int,
    val smallResId: Int,
    val mediumResId: Int,
    val largeResId: Int
) {
    Simple(
        "simple", "simple", R.mipmap.img_widget_picture_border_simple_preview,
        R.mipmap.img_widget_picture_border_simple_22, R.mipmap.img_widget_picture_border_simple_42,
        R.mipmap.img_widget_picture_border_simple_44
    )
}
