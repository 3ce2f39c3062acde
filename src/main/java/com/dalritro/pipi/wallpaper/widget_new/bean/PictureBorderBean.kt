/*
 * Describes a picture border by its display name, a record name and a drawable resource id; as a
 * data class it compares by these three values.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.R

import unnamed.StringDecryptor

@Keep
data class PictureBorderBean(
    val borderName: String,
    val recordName: String,
    val resId: Int,
) {
    companion object {
        @JvmField
        val DEFAULT_BORDER_NAME: String = StringDecryptor.decrypt("")

        /**
         * Returns a new instance on each call, with an empty recordName and the reduce mipmap as
         * its image.
         */
        fun createDefault(): PictureBorderBean {
            return PictureBorderBean(
                borderName = StringDecryptor.decrypt(""),
                recordName = "",
                resId = R.mipmap.img_widget_detail_config_reduce
            )
        }
    }
}
