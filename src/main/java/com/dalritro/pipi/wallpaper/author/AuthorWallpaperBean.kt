/*
 * Plain kept data holder of two counts, both zero until set.
 */
package com.dalritro.pipi.wallpaper.author

import androidx.annotation.Keep

/**
 * 作者作品数量
 */
@Keep
class AuthorWallpaperBean {
    var dynamicCount = 0 //动态壁纸数
    var staticCount = 0 //静态壁纸数
}
