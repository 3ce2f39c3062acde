/*
 * Holds a location as coordinates, region names and a source code, with a fixed default and
 * equality judged on the coordinates alone.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep
import unnamed.StringDecryptor

@Keep
data class LocationBean(
    val latitude: Double,
    val longitude: Double,
    val country: String = StringDecryptor.decrypt(""),
    val province: String,
    val city: String,
    val district: String,
    val source: Int = 0
) {

    companion object {
        fun createDefault(): LocationBean {
            return LocationBean(
                latitude = 0.0,
                longitude = 104.066541,
                province = StringDecryptor.decrypt(""),
                city = StringDecryptor.decrypt(""),
                district = StringDecryptor.decrypt(""),
            )
        }
    }

    /**
     * When city and district are the same string, only the city is returned, which avoids a
     * repeated name; otherwise they are joined with one space.
     */
    fun cityAndDistrict(): String {
        return if (city == district) {
            city
        } else {
            "$city $district"
        }
    }

    // 仅按经纬度判断是否相同
    override fun equals(other: Any?): Boolean {
        // A null or non-LocationBean argument gives false; the coordinates are compared exactly,
        // with no tolerance.
        val bean = other as? LocationBean ?: return false
        return bean.latitude == latitude && bean.longitude == longitude
    }
}
