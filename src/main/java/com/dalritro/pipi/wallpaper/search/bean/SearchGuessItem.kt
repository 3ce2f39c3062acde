/*
 * A suggested search term with its name and an integer type.
 */
package com.dalritro.pipi.wallpaper.search.bean

import androidx.annotation.Keep

/**
 * 猜你想搜的热词
 */
@Keep
class SearchGuessItem {
    var guessName: String? = null
    var type = 0
}
