/*
 * Serializable desktop pet. Its id as a string serves as execId, and execVipFeatures is always 0.
 */
package com.dalritro.pipi.wallpaper.pet

import androidx.annotation.Keep
import java.io.Serializable
import unnamed.ExecCardSource

/**
 * 桌面宠物
 */
@Keep
class PetBean : Serializable, ExecCardSource {
    var id = 0
    var wallpaperName: String? = null //名称
    var previewImage: String? = null //预览图

    override val execId: String
        get() = id.toString()

    override val execVipFeatures: Int
        get() = 0
}
