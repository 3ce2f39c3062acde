/*
 * Holds a day count. toString places it after a decrypted prefix and before a closing parenthesis.
 */
package com.dalritro.pipi.wallpaper.ky

import androidx.annotation.Keep
import unnamed.StringDecryptor

@Keep
data class KyVipBean(
    var day: Int,
) {

    override fun toString(): String {
        return StringDecryptor.decrypt("") +
                day +
                ')'
    }

}
