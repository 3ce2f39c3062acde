/*
 * Carries one widget category: a code, a display name and a selection flag where 1 is selected;
 * toString puts decrypted labels between the three values.
 */
package com.dalritro.pipi.wallpaper.widget.bean

import androidx.annotation.Keep
import unnamed.StringDecryptor

/**
 * 桌面分类dto
 *
 */
@Keep
data class WidgetCategoryDto(
    // 分类id
    val categoryCode: String? = "",
    val categoryName: String? = "",
//1：选中 0未选中
    val checkStatus: Int? = 0
) {
    override fun toString(): String {
        return "${StringDecryptor.decrypt("")}${categoryCode}${StringDecryptor.decrypt("")}${categoryName}${StringDecryptor.decrypt("")}${checkStatus})"
    }

}
