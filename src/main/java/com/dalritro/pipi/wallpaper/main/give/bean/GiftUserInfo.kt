/*
 * Holds a gift activity's claimant count and its list of claimant entries.
 */
package com.dalritro.pipi.wallpaper.main.give.bean

import androidx.annotation.Keep

@Keep
class GiftUserInfo {
    // 领取人数
    var activityUserCount: Int = 0
    // 领取用户列表
    var activityUserList: ArrayList<UserInfo> = arrayListOf()
}
