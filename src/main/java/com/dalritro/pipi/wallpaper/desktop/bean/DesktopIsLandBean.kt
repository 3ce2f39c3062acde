/*
 * Holds a desktop island's position, pixel size and scale as mutable fields; @Keep stops code
 * shrinking from removing or renaming them.
 */
package com.dalritro.pipi.wallpaper.desktop.bean

import androidx.annotation.Keep
import unnamed.StringDecryptor

@Keep
data class DesktopIsLandBean(
    var x: Float,
    var y: Float,
    var width: Int,
    var height: Int,
    var scale: Float //缩放大小
) {
    /**
     * Puts a decrypted label before each field value and ends with a closing parenthesis.
     */
    override fun toString(): String {
        return StringDecryptor.decrypt("") + x +
                StringDecryptor.decrypt("") + y +
                StringDecryptor.decrypt("") + width +
                StringDecryptor.decrypt("") + height +
                StringDecryptor.decrypt("") + scale +
                ")"
    }
}
