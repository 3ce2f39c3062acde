/*
 * Home feed entry that pairs a type code with an optional wallpaper; toString joins both after
 * decrypted fragments.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import unnamed.StringDecryptor

@Keep
class HomeItemBean {

    var type = 0

    var data: WallPaperBean? = null

    override fun toString(): String {
        return "${StringDecryptor.decrypt("")}$type${StringDecryptor.decrypt("")}$data)"
    }

}
