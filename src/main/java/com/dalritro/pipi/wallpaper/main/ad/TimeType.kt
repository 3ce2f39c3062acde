package com.dalritro.pipi.wallpaper.main.ad

/**
 * The two times MainActivityAdManage stores: when its ad last showed and how long the app was used today.
 */
enum class TimeType {
    adStartTime,
    todayTime;

    val typeName: String
        get() = name
}
