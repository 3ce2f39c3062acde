package com.dalritro.pipi.wallpaper.pet

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 桌面宠物
 */
@Keep
class PetBean : Serializable {
    var id = 0
    var wallpaperName: String? = null //名称
    var previewImage: String? = null //预览图
}
