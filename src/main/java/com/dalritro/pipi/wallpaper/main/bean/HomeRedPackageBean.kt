/*
 * Home red-packet status: whether it is unclaimed, plus the nullable packet details.
 */
package com.dalritro.pipi.wallpaper.main.bean

import androidx.annotation.Keep

/**
 * 首页红包信息
 */
@Keep
class HomeRedPackageBean {
    var nonReceive = false //是否未领取
    var redEnvelope: RedPackage? = null
}
