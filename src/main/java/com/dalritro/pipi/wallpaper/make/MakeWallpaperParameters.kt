/*
 * Serializable description of a file the user picked: id, local path, file name, size and MIME
 * type.
 */
package com.dalritro.pipi.wallpaper.make

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 制作壁纸所选的素材
 */
@Keep
class MakeWallpaperParameters : Serializable {
    var id: String = ""
    var path: String? = null //本地路径
    var name: String = "" //文件名
    var size = 0L //大小
    var mimeType: String? = null
}
