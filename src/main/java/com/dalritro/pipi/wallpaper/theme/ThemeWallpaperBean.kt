/*
 * Serializable theme wallpaper that also acts as an ExecCardSource, deriving its id from wpId and
 * reporting no author photo and zero vip features.
 */
package com.dalritro.pipi.wallpaper.theme

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.home.bean.AuthorBean
import java.io.Serializable
import unnamed.ExecCardSource

/**
 *
 *@description :主题壁纸
 */

@Keep
class ThemeWallpaperBean(
    var wpId: Int = 0,
    var wpType: Int = 0,
    var wpUrl: String = "",//资源链接
    var coverUrl: String? = ""
) : Serializable, ExecCardSource {
    //是否是自定义的
    var isCustom: Boolean = false


    /**
     * Recomputed from wpId on every read, so wpId 42 gives "42".
     */
    override val execId: String
        get() = wpId.toString()

    /**
     * Always null for theme wallpapers.
     */
    override val execAuthorPhoto: AuthorBean?
        get() = null

    /**
     * Always 0, whatever the wallpaper.
     */
    override val execVipFeatures: Int
        get() = 0
}
