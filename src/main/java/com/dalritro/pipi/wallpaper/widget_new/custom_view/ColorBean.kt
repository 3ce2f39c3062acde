/*
 * A text color option; fromColor builds an option from a color value with disable set to false.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import androidx.annotation.Keep

/**
 * 文字颜色实体：[color] 颜色值，[disable] 为 true 时表示“不可用”选项（保持部件原样）
 */
@Keep
data class ColorBean(var color: Int, var disable: Boolean = false) {

    companion object {
        fun fromColor(color: Int) = ColorBean(color)
    }
}
