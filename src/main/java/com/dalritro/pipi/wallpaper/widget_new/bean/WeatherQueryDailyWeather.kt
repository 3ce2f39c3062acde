/*
 * Holds one day's forecast entry: a date string, the sky condition and its description, and
 * maximum and minimum temperatures, each nullable with a default.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep
import unnamed.StringDecryptor

@Keep
data class WeatherQueryDailyWeather(
    val date: String? = "",
    val skycon: String? = "",
    val skyconDes: String? = "",
    val temperatureMax: Int? = 0,
    val temperatureMin: Int? = 0,
){
    /**
     * Puts a getCText label before each of the five fields in order, and ends the string with a
     * closing parenthesis.
     */
    override fun toString(): String {
        return "${StringDecryptor.getCText("")}${date}${StringDecryptor.getCText("")}${skycon}${StringDecryptor.getCText("")}${skyconDes}${StringDecryptor.getCText("")}${temperatureMax}${StringDecryptor.getCText("")}${temperatureMin})"
    }
}
