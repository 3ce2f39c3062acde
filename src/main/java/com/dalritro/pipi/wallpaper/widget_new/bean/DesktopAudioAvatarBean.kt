/*
 * Holds one audio widget avatar whose itemType selects its source; picture, defaultAvatar and
 * otherResource each set the type together with both filePath and resName.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 头像类型
 * 0-图片
 * 1-默认头像
 * 2-其他来源
 * -1-禁用
 */
@Keep
class DesktopAudioAvatarBean(
    var filePath: String = "",
    var resName: String = "",
    override var itemType: Int
) : MultiItemEntity {
    fun defaultAvatar(filePath: String, resName: String) {
        this.itemType = 1
        this.filePath = filePath
        this.resName = resName
    }

    /**
     * Only the type changes; filePath and resName keep their earlier values.
     */
    fun disable() {
        this.itemType = -1
    }

    fun otherResource(resName: String) {
        this.itemType = 2
        this.filePath = ""
        this.resName = resName
    }

    fun picture(filePath: String) {
        this.itemType = 0
        this.filePath = filePath
        this.resName = ""
    }
}
