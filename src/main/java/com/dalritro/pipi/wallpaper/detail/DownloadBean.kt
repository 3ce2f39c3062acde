/*
 * Holds one mutable WallPaperBean; toString prints a decrypted prefix, the bean, then a closing
 * parenthesis.
 */
package com.dalritro.pipi.wallpaper.detail

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import unnamed.StringDecryptor

@Keep
data class DownloadBean(var wallPaperBean: WallPaperBean) {
    override fun toString(): String {
        return StringDecryptor.decrypt("") + wallPaperBean + ")"
    }
}
