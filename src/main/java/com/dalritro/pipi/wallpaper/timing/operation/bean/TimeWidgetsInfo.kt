/*
 * Holds the display data for a time widget: background image and colour, weekday, date, copy text
 * or image and an optional title, each defaulting to empty.
 */
package com.dalritro.pipi.wallpaper.timing.operation.bean

import androidx.annotation.Keep

@Keep
class TimeWidgetsInfo {
    /**
     * 背景图地址
     */
    var bgUrl: String = ""

    /**
     * 背景色
     */
    var bgColor: String = ""

    /**
     * 星期
     */
    var week: String = ""

    /**
     * 年月日
     */
    var ymd: String = ""

    /**
     * 文案内容
     */
    var copywritingContent: String = ""

    /**
     * 文案图片
     */
    var copywritingImage: String = ""

    var title: String?= ""

}
