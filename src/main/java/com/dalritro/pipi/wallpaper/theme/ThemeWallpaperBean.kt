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


    override fun getExecId(): String {
        return wpId.toString()
    }

    override fun getExecAuthorPhoto(): AuthorBean? {
        return null
    }

    override fun getExecVipFeatures(): Int {
        return 0
    }
}
