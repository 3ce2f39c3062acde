/*
 * Holds a user name and avatar URL for one open-VIP banner entry; both start empty but accept
 * null.
 */
package com.dalritro.pipi.wallpaper.vip

import androidx.annotation.Keep

import unnamed.StringDecryptor

/**
 * 打开vip,banner列表bean
 */
@Keep
class OpenVipBannerItemBean {
    var userName: String? = ""
    var userHeadUrl: String? = ""


    override fun toString(): String {
        return StringDecryptor.decrypt("") + userName + StringDecryptor.decrypt("") + userHeadUrl + ")"
    }
}
