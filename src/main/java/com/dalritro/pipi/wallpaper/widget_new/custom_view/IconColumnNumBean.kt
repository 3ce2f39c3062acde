/*
 * Holds a current icon column count and its lower and upper bounds, which default to 4 within 2 to
 * 8.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import androidx.annotation.Keep
import unnamed.StringDecryptor

@Keep
data class IconColumnNumBean(
    var curNum: Int = 4,
    var min: Int = 2,
    var max: Int = 8
) {
    override fun toString(): String {
        return StringDecryptor.decrypt("") + curNum +
                StringDecryptor.decrypt("") + min + StringDecryptor.decrypt("") +
                max + ")"
    }
}
