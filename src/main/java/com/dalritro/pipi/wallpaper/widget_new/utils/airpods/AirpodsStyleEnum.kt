package com.dalritro.pipi.wallpaper.widget_new.utils.airpods

/**
 * 耳机弹窗样式：widgetCode 为组件编码，resName 为动画资源目录名
 */
enum class AirpodsStyleEnum(val widgetCode: String, val resName: String) {
    Xiao("xiao", "xiao"),
    Taikongren("taikongren", "taikongren")
}
