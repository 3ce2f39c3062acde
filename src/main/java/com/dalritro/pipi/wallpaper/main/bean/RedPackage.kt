/*
 * Serializable red packet whose amount and description are kept as nullable strings.
 */
package com.dalritro.pipi.wallpaper.main.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 红包
 */
@Keep
class RedPackage : Serializable {
    var amount: String? = null //金额
    var redPackageDes: String? = null //说明
}
