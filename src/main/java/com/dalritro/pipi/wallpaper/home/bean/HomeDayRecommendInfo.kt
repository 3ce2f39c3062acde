/*
 * Home-screen daily recommendation with a renew flag, the recommendation text and the date string.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

@Keep
class HomeDayRecommendInfo {
    var renew:Boolean = false
    var recommendDoc: String = ""//推荐语
    var dayStr: String = ""//具体年月日
}
