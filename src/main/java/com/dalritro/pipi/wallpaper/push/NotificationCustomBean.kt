/*
 * Extends the push payload with notification text, layout type, class name and extra string, and
 * maps the numeric page to a PageTag.
 */
package com.dalritro.pipi.wallpaper.push

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.base.bean.PageTag

@Keep
class NotificationCustomBean@JvmOverloads constructor() : JpushCustomBean(){

    //推送文案内容
    var copywritingContent = ""

    //显示的样式
    var layoutType = 0

    var className = ""

    //额外参数
    var extra = ""

    /**
     * Pages 2, 3 and 4 select their own tags, while 1, the default 0 and any unknown number all go
     * to MAIN.
     */
    fun getTargetPageTag(): PageTag {
        return when(getTargetPage()) {
            1-> PageTag.MAIN
            2 -> PageTag.DAY_RECOMMEND
            3 -> PageTag.TRANSPARENT
            4 -> PageTag.SUBJECT
            else -> PageTag.MAIN
        }
    }
}
