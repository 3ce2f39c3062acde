/*
 * Holds a nullable list of guess items and three text settings, each empty by default.
 */
package com.dalritro.pipi.wallpaper.search.bean

import androidx.annotation.Keep

@Keep
class SearchGuessParentBean {
    var configHotWords: ArrayList<SearchGuessItem>? = null
    var guideNum: String = ""
    var inputPlaceholder: String = ""
    var tips: String = ""
}
