package com.dalritro.pipi.wallpaper.timing.operation

/**
 * 运营通知的入口，id 随点击广播带回
 */
enum class OperationType(val id: Int) {
    brandNewWallpapers(0), //最新壁纸
    dailyRecommendation(1), //每日推荐
    timeWidgets(2), //时间小组件
    iconTimeWidgets(3) //图标时间小组件
}
