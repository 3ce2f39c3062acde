/*
 * Serializable holder for one piece of a cut image, with size strings, a position index and image
 * URLs.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 切割图片
 */
@Keep
class BigImageBean:Serializable {
    var width: String? = ""
    var height: String? = ""
    var img_url: String? = ""
    var index: Int = 0
    var imgUrl: String = ""//网络图
}
