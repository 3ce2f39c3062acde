/*
 * All four fields start null; qqGroupKey, for instance, pairs with LinkType.QQ_GROUP.
 */
package com.dalritro.pipi.wallpaper.bean

import androidx.annotation.Keep

/**
 * 外部链接信息
 */
@Keep
class MediaLinkInfo {
    var douYinUserId: String? = null
    var kuaiShouUserId: String? = null
    var qqGroupKey: String? = null
    var customerKey: String? = null
}
