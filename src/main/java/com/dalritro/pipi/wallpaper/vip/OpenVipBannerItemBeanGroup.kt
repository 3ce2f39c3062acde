/*
 * Holds the banner items shown on the VIP page; the list is null when absent.
 */
package com.dalritro.pipi.wallpaper.vip

import androidx.annotation.Keep

/**
 * 开通会员页的轮播条
 */
@Keep
class OpenVipBannerItemBeanGroup {
    var lamps: ArrayList<OpenVipBannerItemBean>? = null
}
