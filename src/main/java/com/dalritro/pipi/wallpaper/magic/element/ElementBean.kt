/*
 * Serializable magic-album material holding a material number and its image URL, both nullable.
 */
package com.dalritro.pipi.wallpaper.magic.element

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 魔法相册的素材（树叶图）
 */
@Keep
class ElementBean : Serializable {
    var materialNo: String? = null //素材编号
    var imgUrl: String? = null //素材图片
}
