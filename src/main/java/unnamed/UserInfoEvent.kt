/*
 * Event carrying the refreshed user record, which may be null, and a VIP text that defaults to
 * empty.
 */
package unnamed

import com.dalritro.pipi.wallpaper.base.bean.DevicesUserInfo

/**
 * 用户信息已刷新
 */
class UserInfoEvent {
    var userInfo: DevicesUserInfo? = null
    var vipDoc: String = ""
}
