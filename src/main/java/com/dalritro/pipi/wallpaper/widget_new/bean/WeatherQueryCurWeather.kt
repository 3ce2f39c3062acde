/*
 * Holds one current-weather reading: temperature, apparent temperature, sky condition and its
 * description, daily maximum and minimum, and comfort level with its description. Every field is
 * nullable and has a default, so the class can be built with no arguments.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep
import unnamed.StringDecryptor

@Keep
data class WeatherQueryCurWeather(
    val temperature: Int? = 0,
    val apparentTemperature: Int? = 0,
    val skycon: String? = "",
    val skyconDes: String? = "",
    val temperatureMax: Int? = 0,
    val temperatureMin: Int? = 0,
    val comfortLevel: String? = StringDecryptor.getCText(""),
    val comfortDes: String? = "",
){
    /**
     * Replaces the generated data-class text. Each field follows a getCText label in declaration
     * order, a null field prints as null, and the string ends with a closing parenthesis.
     */
    override fun toString(): String {
        return "${StringDecryptor.getCText("")}${temperature}${StringDecryptor.getCText("")}${apparentTemperature}${StringDecryptor.getCText("")}${skycon}${StringDecryptor.getCText("")}${skyconDes}${StringDecryptor.getCText("")}${temperatureMax}${StringDecryptor.getCText("")}${temperatureMin}${StringDecryptor.getCText("")}${comfortLevel}${StringDecryptor.getCText("")}${comfortDes})"
    }
}
