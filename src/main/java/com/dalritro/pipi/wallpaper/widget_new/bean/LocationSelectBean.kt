/*
 * Holds one location search result as strings and converts it into a LocationBean tagged with a
 * caller-supplied source.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep

@Keep
data class LocationSelectBean (
    val code: String = "",
    val nameCn: String = "",
    val districtCn: String = "",
    val provCn: String = "",
    val lng: String = "",
    val lat: String = "",
    val searchCn: String = "",
){
    /**
     * Latitude or longitude text that can't be parsed becomes 0.0 instead of throwing, and the
     * third LocationBean argument is always empty here.
     */
    fun toLocationBean(source: Int): LocationBean {
        return LocationBean(
            lat.toDoubleOrNull()?:0.0,
            lng.toDoubleOrNull()?:0.0,
            "",
            provCn,
            districtCn,
            nameCn,
            source
        )
    }
}
