/*
 * Holds one claimant's avatar URL, nickname and gift name, each defaulting to empty.
 */
package com.dalritro.pipi.wallpaper.main.give.bean

import androidx.annotation.Keep

@Keep
class UserInfo {
    // 头像
    var iconUrl: String = ""
    // 昵称
    var userName: String = ""
    // 礼物名称
    var giftName: String = ""
}
