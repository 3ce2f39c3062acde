package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep
import unnamed.CoordinateParser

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
    fun toLocationBean(source: Int): LocationBean {
        return LocationBean(
            CoordinateParser.parseCoordinate(lat)?:0.0,
            CoordinateParser.parseCoordinate(lng)?:0.0,
            "",
            provCn,
            districtCn,
            nameCn,
            source
        )
    }
}
