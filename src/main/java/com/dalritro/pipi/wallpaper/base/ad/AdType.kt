/*
 * Four ad forms; FULL has ordinal 0, FLOW ordinal 3.
 */
package com.dalritro.pipi.wallpaper.base.ad

/**
 * 广告形式：全屏、插屏、激励视频、信息流
 */
enum class AdType {
    FULL,
    INSERT,
    MOTIVATIONAL,
    FLOW
}
