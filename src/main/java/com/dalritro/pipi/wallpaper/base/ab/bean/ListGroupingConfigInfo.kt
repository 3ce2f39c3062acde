/*
 * Kept holder starting at code 0 and an empty abValue.
 */
package com.dalritro.pipi.wallpaper.base.ab.bean

import androidx.annotation.Keep

/**
 * 列表分组配置：code 为分组编号，abValue 为分组值
 */
@Keep
class ListGroupingConfigInfo {
    var code = 0
    var abValue: String = ""
}
