/*
 * Two earbud popup styles. Each uses the same string both as its widget code and as its animation
 * resource folder name.
 */
package com.dalritro.pipi.wallpaper.widget_new.utils.airpods

import com.dalritro.pipi.wallpaper.R

/**
 * 耳机弹窗样式：widgetCode 为组件编码，resName 为动画资源目录名，resId 为样式封面
 */
enum class AirpodsStyleEnum(val widgetCode: String, val resName: String, val resId: Int) {
    Xiao("xiao", "xiao", R.mipmap.ic_airpods_style_xiao_case),
    Taikongren("taikongren", "taikongren", R.mipmap.ic_airpods_style_taikongren_case)
}
