/*
 * A category tab with a code and a name, serializable both by Java and by kotlinx.serialization.
 */
package com.dalritro.pipi.wallpaper.theme.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 分类标签：code 为分类编码，name 为显示名称
 */
@Keep
@kotlinx.serialization.Serializable
class ThemeTabBean : Serializable {
    var code: String? = null
    var name: String? = null
}
