/*
 * Holds a theme author's head image url and display name; both may be null.
 */
package com.dalritro.pipi.wallpaper.theme

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class Author(
    val headUrl      : String? = "",
    var name         : String? = ""
)  : Serializable {
}
