/*
 * Wraps a nullable list of WidgetInfoBean entries, empty by default; toString puts a decrypted
 * label before it.
 */
package com.dalritro.pipi.wallpaper.widget.bean

import androidx.annotation.Keep
import unnamed.StringDecryptor

@Keep
data class WidgetDetailInfoDto(
    val widgetInfoList: List<WidgetInfoBean>? = listOf()
) {
    override fun toString(): String {
        return "${StringDecryptor.decrypt("")}${widgetInfoList})"
    }

}
