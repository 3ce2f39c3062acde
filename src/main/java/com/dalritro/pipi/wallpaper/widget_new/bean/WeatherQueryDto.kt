/*
 * Pairs an optional current reading with a list of daily entries. The list defaults to empty,
 * though null is still accepted.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep
import unnamed.StringDecryptor

@Keep
data class WeatherQueryDto(
    val curWeather: WeatherQueryCurWeather? = null,
    val dailyWeather: List<WeatherQueryDailyWeather>? = emptyList()
){
    override fun toString(): String {
        return "${StringDecryptor.getCText("")}${curWeather}${StringDecryptor.getCText("")}${dailyWeather})"
    }
}
