/*
 * Stored form of a quick-start app entry; toBean turns it back into a QuickStartAppBean and looks
 * up its icon resource in AppEnum by package.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.widget_new.utils.AppEnum

import unnamed.FilePathHelper
import unnamed.StringDecryptor

@Keep
data class QuickStartApp4DbBean(
    val appPackName: String,
    val appName: String,
    var fileUrl: String = "",
    var resId: Int = 0,
    var horizontalResId: Int = 0,
    val verticalResId: Int = 0,
) {
    /**
     * Recomputed on each read: a cache directory path under the current application instance,
     * named from appPackName after a string replacement.
     */
    val path: String
        get() =
            FilePathHelper.buildCacheDirPath(
                MainApplication.getCurrentInstance(),
                appPackName.replace(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
            )

    fun toBean(): QuickStartAppBean {
        // The local appName holds the matching AppEnum entry, not a name; with no match, resId
        // becomes 0, and the horizontal and vertical ids are never carried over.
        val appName = AppEnum.values().find {
            it.appPackage == appPackName
        }
        return QuickStartAppBean(
            appPackName = appPackName,
            appName = this.appName,
            fileUrl = fileUrl,
            resId = appName?.resId ?: 0
        )
    }
}
