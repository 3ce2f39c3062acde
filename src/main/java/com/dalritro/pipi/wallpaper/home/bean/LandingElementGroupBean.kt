/*
 * Serializable landing-page group with its code, display name, element list, total element count
 * and an image URL.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * des:落地页分组
 */
@Keep
class LandingElementGroupBean : Serializable {

    var groupCode: String? = null //分组标识
    var groupName: String? = null//分组显示名称
    var elements = ArrayList<LandingElementBean>()//树叶集合
    /**
     * Kept as its own field, separate from the size of elements.
     */
    var elementTotal = 0//树叶总数
    var imgUrl : String? = null
}
