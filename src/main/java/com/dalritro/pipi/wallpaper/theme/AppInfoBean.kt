/*
 * Holds one app entry for the icon lists; the adapters show label and url, read enable2Set, and
 * flip select when a row is tapped.
 */
package com.dalritro.pipi.wallpaper.theme

import android.graphics.drawable.Drawable

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class AppInfoBean(
    var label        : String       = "",
    var packageName  : String       = "",
    var themeId      : Long         = 0L,
    var icon         : Drawable?    = null,
    var url          : String? = "",
    var select       : Boolean      = false,
    var enable2Set   : Boolean      = false
): Serializable
