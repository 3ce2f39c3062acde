/*
 * Holds one placed widget's host id (-1 unless given), code, name, grid size, images, text color
 * and custom settings, serializable so it can be passed whole; WidgetInfoBean.toWidgetBean fills
 * part of it.
 */
package com.dalritro.pipi.wallpaper.widget.bean

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.push.WidgetCustomBean
import java.io.Serializable
import unnamed.StringDecryptor

@Keep
class WidgetBean(var appWidgetId: Int = -1) : Serializable {
    var code: String? = ""
    var name: String? = ""
    var colNum: Int = 0//列数
    var rowNum: Int = 0//行数

    // 组件绑定 的预览图片
    var coverUrl: String? = ""//组件封面 图
    var previewUrl: String? = ""//组件预览图
    var textColor: String? = ""
    var customBean: WidgetCustomBean? = null

    /**
     * Builds its text from decrypted label pieces placed between the fields; textColor and
     * customBean are left out.
     */
    override fun toString(): String {
        return "${StringDecryptor.decrypt("")}${appWidgetId}${StringDecryptor.decrypt("")}${code}${StringDecryptor.decrypt("")}${name}${StringDecryptor.decrypt("")}${coverUrl}${StringDecryptor.decrypt("")}${rowNum}${StringDecryptor.decrypt("")}${colNum}${StringDecryptor.decrypt("")}${previewUrl})"
    }

}
