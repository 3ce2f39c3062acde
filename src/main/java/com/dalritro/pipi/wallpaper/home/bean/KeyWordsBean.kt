/*
 * Serializable wallpaper search keyword with a numeric id and the word text.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 壁纸关键词
 */
@Keep
class KeyWordsBean : Serializable {
    var id = 0
    var wd: String? = null //关键词
}
