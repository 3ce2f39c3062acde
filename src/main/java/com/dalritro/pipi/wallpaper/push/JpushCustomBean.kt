/*
 * Holds the fields parsed from a push message's custom JSON payload: page number, message id,
 * background image or color, copywriting id and image list. It is Serializable and kept by the
 * @Keep annotation, and the notification subclass adds the display fields.
 */
package com.dalritro.pipi.wallpaper.push

import androidx.annotation.Keep
import java.io.Serializable
import unnamed.StringDecryptor

@Keep
open class JpushCustomBean : Serializable {

    //跳转页面 2.每日推荐 3.透明壁纸 4.专题 其他.首页
    private var targetPage = 0

    var messageId = ""

    //背景图片
    var backgroundImage = ""

    //背景颜色
    var backgroundColor = ""

    //文案id
    var copywritingId = ""

    //图片列表
    var imageArrList = arrayListOf<String>()

    fun getTargetPage():Int{
        return this.targetPage
    }

    fun setTargetPage(targetPage:Int){
        this.targetPage = targetPage
    }

    /**
     * Concatenates each field after a decrypted label string, in declaration order with targetPage
     * last, and closes with a parenthesis.
     */
    override fun toString(): String {
        return StringDecryptor.decrypt("")+messageId+
        StringDecryptor.decrypt("")+backgroundImage+
        StringDecryptor.decrypt("")+backgroundColor+
        StringDecryptor.decrypt("")+copywritingId+
        StringDecryptor.decrypt("")+imageArrList+
        StringDecryptor.decrypt("")+targetPage+")"
    }
}
