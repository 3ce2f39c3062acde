/*
 * The list and each expiry text may be null; entries pair vipType with text.
 */
package com.dalritro.pipi.wallpaper.base.bean

import androidx.annotation.Keep

/**
 * 用户的会员权益
 */
@Keep
class WallpaperVipDto {
    var wallpaperVipList: ArrayList<WallpaperVip>? = null

    @Keep
    class WallpaperVip {
        var vipType = 0 //会员类型
        var vipDate: String? = null //到期时间文案
    }
}
