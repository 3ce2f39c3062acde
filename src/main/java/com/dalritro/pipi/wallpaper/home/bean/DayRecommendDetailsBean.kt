/*
 * One list entry of a day's recommendation, with a date, a description and its wallpapers; the
 * constructor's type is reported as the adapter item type.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.MultiItemEntity

@Keep
class DayRecommendDetailsBean(var type: Int = 0) : MultiItemEntity {
    /**
     * The year, month and day strings have private setters, so outside code can only read them.
     */
    var yyyyStr: String? = null
        private set
    var mmStr: String? = null
        private set
    var ddStr: String? = null
        private set
    var dayStr: String? = null
    var tagDes: String? = null// 壁纸描述

    var wallpaperList: ArrayList<WallPaperBean>? = null// 壁纸数组

    override val itemType: Int
        get() = type
}
