/*
 * Groups the widgets of one category: a nullable category code and a nullable mutable list of
 * WidgetInfoBean; toString places decrypted labels before each.
 */
package com.dalritro.pipi.wallpaper.widget.bean

import androidx.annotation.Keep
import unnamed.StringDecryptor
import java.util.ArrayList

/**
 * 桌面实体类
 *
 */
@Keep
data class WidgetInfoDto(
    // 分类id
    val categoryCode: String? = "",
    val widgetList: ArrayList<WidgetInfoBean>? = arrayListOf()

) {
    override fun toString(): String {
        return "${StringDecryptor.decrypt("")}${categoryCode}${StringDecryptor.decrypt("")}${widgetList})"
    }
}
