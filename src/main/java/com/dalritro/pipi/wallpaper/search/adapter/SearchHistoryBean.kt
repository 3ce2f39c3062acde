/*
 * Kept data holder with a single name string, empty by default.
 */
package com.dalritro.pipi.wallpaper.search.adapter

import androidx.annotation.Keep

@Keep
class SearchHistoryBean {

    var name: String = ""
}
