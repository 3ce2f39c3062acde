/*
 * Holds one touch wallpaper and exposes its id and vipFeatures to BaseBean through execId and
 * execVipFeatures.
 */
package com.dalritro.pipi.wallpaper.touch_wallpaper

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.home.bean.BigImageBean

/**
 * 触摸壁纸Bean
 */
@Keep
class TouchWallpaperBean : BaseBean() {

    var id = ""
    var wallpaperName = ""
    var imageGroup: ArrayList<BigImageBean>? = null
    var previewImage: String? = ""
    /**
     * The first image's imgUrl, or empty when imageGroup is null, empty, or that url is null.
     */
    val coverUrl: String
        get() = (if (imageGroup != null) {
            if (imageGroup!!.size >= 1) imageGroup!![0]?.imgUrl else ""
        } else "") ?: ""

    /**
     * The second image's url, so a one-image group gives a cover but an empty bgUrl.
     */
    val bgUrl: String
        get() = (if (imageGroup != null) {
            if (imageGroup!!.size >= 2) imageGroup!![1]?.imgUrl else ""
        } else {
            ""
        }) ?: ""
    var vipFeatures = 0
    override val execId: String
        get() = id

    override val execVipFeatures: Int
        get() = vipFeatures

}
