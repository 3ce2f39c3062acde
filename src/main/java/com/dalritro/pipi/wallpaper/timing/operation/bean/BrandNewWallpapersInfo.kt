package com.dalritro.pipi.wallpaper.timing.operation.bean

import androidx.annotation.Keep

/**
 * 功能描述：全新壁纸
 */
@Keep
class BrandNewWallpapersInfo {
    /**
     * 壁纸列表
     */
    var wps: ArrayList<WallpapersInfoImp> = ArrayList()

    /**
     * 背景图
     */
    var bgUrl: String?= ""

    /**
     * 背景颜色
     */
    var bgColor: String? = ""
}
