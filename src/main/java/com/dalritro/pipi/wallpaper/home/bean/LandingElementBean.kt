/*
 * Serializable single element of a landing group, holding a material number and an image URL.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 落地页分组里的一个元素（树叶）
 */
@Keep
class LandingElementBean : Serializable {
    var materialNo: String? = null //素材编号
    var imgUrl: String? = null //素材图片
}
