/*
 * Mutable user record with VIP status, usage counters and AB flags, several of which repeat fields
 * of DeviceInfo.
 */
package com.dalritro.pipi.wallpaper.base.bean

import androidx.annotation.Keep

import unnamed.StringDecryptor

@Keep
class DevicesUserInfo {
    var id = 0
    /**
     * deviceId and vipDoc are non-null and default to empty, unlike the nullable curVipName.
     */
    var deviceId = ""
    var vip = 0
    var useNum = 0
    var userLevel = 0
    var prdId = 0
    var vipFeatures = 0
    var curVipName: String? = ""
    var wallpaperVipDto: WallpaperVipDto? = null
    var vipDoc = ""
    var firstDay = true
    var sex = 0

    var firstStartAdPositionAB = 0

    var popVipWindows = 0

    var isPopAdForSlideHomeList = 0

    var qqWxSkinAB = 1

    override fun toString(): String {
        // Lists prdId, userLevel, useNum, id, deviceId and vip in that order after decrypted
        // labels.
        return StringDecryptor.decrypt("") + prdId +
                StringDecryptor.decrypt("") + userLevel +
                StringDecryptor.decrypt("") + useNum +
                StringDecryptor.decrypt("") + id +
                StringDecryptor.decrypt("") + deviceId +
                StringDecryptor.decrypt("") + vip +
                ")"
    }

}
