/*
 * A clock config that also carries a weather area, which starts from LocationBean's default
 * location.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

@Keep
class ClockWeatherConfig(
    var customArea: EditConfig.CustomAreaWeather = EditConfig.CustomAreaWeather(LocationBean.createDefault())
) : ClockCustomConfig()
