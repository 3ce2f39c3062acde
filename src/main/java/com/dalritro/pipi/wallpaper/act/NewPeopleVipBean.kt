/*
 * Keep-annotated holder that groups a pop value, a status code, completion text, a FreeVipContent
 * and a UserFreeVipInfo; GainNewBoyVipDialog reads freeVipCompleteDoc from
 * NewPeopleVipManager.bean.
 */
package com.dalritro.pipi.wallpaper.act

import androidx.annotation.Keep

import unnamed.StringDecryptor

@Keep
class NewPeopleVipBean {

    var pop: Int = 0

    /**
     * 新人福利领取状态
     */
    var freeVipStatus: Int = 0

    /**
     * 赠送完成说明
     */
    var freeVipCompleteDoc = ""

    /**
     * 赠送选项
     */
    var freeVipContent: FreeVipContent? = null

    /**
     * 赠送配置信息
     */
    var userFreeVipInfo: UserFreeVipInfo? = null

    /**
     * Nested objects are appended through their own toString, and a null freeVipContent or
     * userFreeVipInfo is written as the text "null".
     */
    override fun toString(): String {
        return StringDecryptor.decrypt("") +
                pop +
                StringDecryptor.decrypt("") +
                freeVipStatus +
                StringDecryptor.decrypt("") +
                freeVipCompleteDoc +
                StringDecryptor.decrypt("") +
                freeVipContent +
                StringDecryptor.decrypt("") +
                userFreeVipInfo +
                ")"
    }
}
