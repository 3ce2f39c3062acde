/*
 * Holds one order status, 0 by default. toString places it between a decrypted prefix and a
 * closing parenthesis.
 */
package com.dalritro.pipi.wallpaper.ky

import androidx.annotation.Keep
import unnamed.StringDecryptor

@Keep
data class KyOrderBean(
    var orderStatus: Int = 0,
) {

    override fun toString(): String {
        return StringDecryptor.decrypt("") +
                orderStatus +
                ')'
    }

}
