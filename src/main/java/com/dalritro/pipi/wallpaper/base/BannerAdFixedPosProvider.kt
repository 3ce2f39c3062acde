/*
 * Returns the configured fixed banner ad position, or -1 without ad config.
 */
package com.dalritro.pipi.wallpaper.base

import com.dalritro.pipi.wallpaper.base.ad.AdManager

object BannerAdFixedPosProvider : () -> Int {
    override fun invoke(): Int {
        return AdManager.adConfig?.bannerAdFixedPos ?: -1
    }

}
