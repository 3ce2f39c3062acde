/*
 * Holds one shortcut entry: the installed app's icon, name and package, plus the custom name and
 * bitmap icon shown for it. It also carries the flags the list adapters read for letter headings
 * and selection.
 */
package com.dalritro.pipi.wallpaper.theme.shortcuts.customize

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.annotation.Keep
import java.io.Serializable
import unnamed.StringDecryptor

@Keep
class CustomizeQuickBean : Serializable {

    var appIcon: Drawable? = null
    var appName: String? = StringDecryptor.decrypt("")
    var appPackName: String? = null
    /**
     * 自定义显示的应用名称
     */
    var themeAppName: String = StringDecryptor.decrypt("")
    /**
     * 自定义显示的应用图标
     */
    var themeAppIcon: Bitmap? = null
    /**
     * 应用名称首字母
     */
    var pingYin: String = ""
    /**
     * 是否显示首字母分类标题
     */
    var firstPingYin = false
    var beenSelected = false

}
