/*
 * Serializable author record holding a display name and an avatar image URL.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 作者信息
 */
@Keep
class AuthorBean : Serializable {
    var name: String? = null //作者名称
    var headUrl: String? = null //头像
}
