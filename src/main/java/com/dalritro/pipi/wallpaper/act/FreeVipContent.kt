/*
 * Keep-annotated holder for a free VIP offer's title, gift text and list of rule lines; toString
 * joins them with StringDecryptor.decrypt labels and a closing parenthesis.
 */
package com.dalritro.pipi.wallpaper.act

import androidx.annotation.Keep

import unnamed.StringDecryptor

@Keep
class FreeVipContent {

    /**
     * 标题
     */
    var title = ""

    /**
     * 赠送说明
     */
    var giftDoc = ""

    /**
     * 规则说明
     */
    var rulesDoc: List<String>? = null

    override fun toString(): String {
        return StringDecryptor.decrypt("") +
                title +
                StringDecryptor.decrypt("") +
                giftDoc +
                StringDecryptor.decrypt("") +
                rulesDoc +
                ")"
    }
}
