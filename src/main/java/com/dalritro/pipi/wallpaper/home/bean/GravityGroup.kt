/*
 * One serializable image layer of a gravity wallpaper, carrying its mask image URL.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 重力壁纸的一层图片
 */
@Keep
class GravityGroup : Serializable {
    var maskUrl: String? = null //遮罩图
}
