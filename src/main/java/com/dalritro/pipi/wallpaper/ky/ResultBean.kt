/*
 * Carries a result string and a device id, both empty by default, and joins them in toString.
 */
package com.dalritro.pipi.wallpaper.ky

import androidx.annotation.Keep
import unnamed.StringDecryptor

@Keep
data class ResultBean(
    var result: String = "",
    var deviceId: String = ""
) {
    override fun toString(): String {
        return StringDecryptor.decrypt("") + result + StringDecryptor.decrypt("") + deviceId + ")"
    }
}
