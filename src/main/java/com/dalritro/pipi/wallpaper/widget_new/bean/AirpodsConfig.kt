/*
 * Stores a widget's code and custom name, both defaulting to empty strings.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep

@Keep
data class AirpodsConfig(
    val widgetCode:String = "",
    val customName:String = ""
)
