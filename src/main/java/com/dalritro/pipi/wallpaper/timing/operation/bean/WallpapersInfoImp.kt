/*
 * Kept WallpapersInfo implementation whose single imgUrl property defaults to empty.
 */
package com.dalritro.pipi.wallpaper.timing.operation.bean

import androidx.annotation.Keep
import unnamed.WallpapersInfo

@Keep
class WallpapersInfoImp : WallpapersInfo {
    override var imgUrl: String = ""
}
