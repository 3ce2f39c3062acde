/*
 * Data item for a background choice in a multi-type list: a colour string, a drawable resource id
 * or an image file path, plus its index and item type. The factories build an entry with index and
 * itemType of -1 and only one of colour or resId filled in.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import androidx.annotation.Keep

import com.chad.library.adapter.base.entity.MultiItemEntity
import unnamed.StringDecryptor

/**
 * 背景颜色选择实体
 */
@Keep
class BackgroundColorChoose(
    var index: Int, override val itemType: Int = -1
) : MultiItemEntity {

    companion object {

        /**
         * Only color is set; resId stays -1 and filePath stays empty.
         */
        fun fromString(color: String) = BackgroundColorChoose(-1, -1).apply {
            this.color = color
        }

        fun fromResource(resId: Int) = BackgroundColorChoose(-1, -1).apply {
            this.resId = resId
        }

    }

    var color: String? = StringDecryptor.decrypt("")//背景颜色值

    var resId: Int = -1//背景图片resId

    var filePath: String? = ""//图片路径

    /**
     * Joins every field into one string, ending with a closing parenthesis.
     */
    override fun toString(): String {
        return StringDecryptor.decrypt("") + index +
                StringDecryptor.decrypt("") + itemType +
                StringDecryptor.decrypt("") + color +
                StringDecryptor.decrypt("") + resId +
                StringDecryptor.decrypt("") + filePath + ")"
    }


}
