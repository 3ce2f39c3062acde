package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.IntRange
import androidx.annotation.Keep

/**
 * 空调小组件：0开关，1模式，2风速，3温度，4风向
 */
@Keep
data class AirConditionerWidgetState(
    val state:Boolean = true,       //状态
    val mode:Int = 1,
    val windSpeed:Int = 3,
    @IntRange(from = 16,to = 30) val temperature:Int = 26,  //16到30
    val windDirection:Int = 1
)
