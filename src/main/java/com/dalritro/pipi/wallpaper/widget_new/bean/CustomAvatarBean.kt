/*
 * An avatar list item whose itemType marks the active source: 0 for a file path, 1 for a named
 * resource and -1 for none.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep

import com.chad.library.adapter.base.entity.MultiItemEntity

@Keep
open class CustomAvatarBean(
    var filePath: String = "",
    var resName: String = "",
    var resId: Int = 0,
    override var itemType: Int,
) : MultiItemEntity {

    /**
     * Each setter clears the other source so only one stays set, and none of them touches resId.
     */
    fun picture(filePath: String) {
        itemType = 0
        this.filePath = filePath
        resName = ""
    }

    fun otherResource(resName: String) {
        itemType = 1
        filePath = ""
        this.resName = resName
    }

    fun disable() {
        itemType = -1
        filePath = ""
        resName = ""
    }
}
