/*
 * Keep-annotated progress record holding a title, the number of sets needed, the number already
 * done and a countdown stored as Long; toString concatenates all four.
 */
package com.dalritro.pipi.wallpaper.act

import androidx.annotation.Keep

import unnamed.StringDecryptor

@Keep
class UserFreeVipInfo {
    /**
     * 进度标题
     */
    var title = ""

    /**
     * 需要设置次数
     */
    var needSetCount = 0

    /**
     * 已设置次数
     */
    var alreadySetCount = 0

    /**
     * 倒计时
     */
    var countdownTime = 0L

    /**
     * The output ends with a literal closing parenthesis after countdownTime, as in the other
     * beans.
     */
    override fun toString(): String {

        return StringDecryptor.decrypt("") +
                title +
                StringDecryptor.decrypt("") +
                needSetCount +
                StringDecryptor.decrypt("") +
                alreadySetCount +
                StringDecryptor.decrypt("") +
                countdownTime +
                ")";
    }
}
