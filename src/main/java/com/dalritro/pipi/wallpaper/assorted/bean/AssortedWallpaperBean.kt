/*
 * Serializable entry holding an optional ad tag, an optional wallpaper type, and image and video
 * URLs that default to empty.
 */
package com.dalritro.pipi.wallpaper.assorted.bean

import com.dalritro.pipi.wallpaper.base.WallpaperEnumType
import com.dalritro.pipi.wallpaper.base.ad.AdTag

import java.io.Serializable

class AssortedWallpaperBean : Serializable{
    var ad : AdTag? = null
    var wallpaperType: WallpaperEnumType? = null
    var imgUrl = ""
    var videoUrl = ""
}
