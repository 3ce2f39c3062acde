/*
 * Mutable holder for per-device flags and a nested DevicesUserInfo. Its toString shows only the
 * user info, vipDoc and popVipWindows.
 */
package com.dalritro.pipi.wallpaper.base.bean

import androidx.annotation.Keep

import unnamed.StringDecryptor

@Keep
class DeviceInfo {
    var taskAB = 0
    var userInfo: DevicesUserInfo? = null
    var vipDoc: String? = ""
    var popVipWindows = 0

    var firstStartAdPositionAB = 0

    var isPopAdForSlideHomeList = 0

    /**
     * Defaults to 1, while the other int switches default to 0.
     */
    var qqWxSkinAB = 1

    override fun toString(): String {
        return StringDecryptor.decrypt("") + userInfo +
                StringDecryptor.decrypt("") + vipDoc +
                StringDecryptor.decrypt("") + popVipWindows +
                ")"
    }
}
