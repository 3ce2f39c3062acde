/*
 * Returns the configured N21 banner ad position, or -1 without ad config.
 */
package com.dalritro.pipi.wallpaper.base

import com.dalritro.pipi.wallpaper.base.ad.AdManager

object BannerAdN21PosProvider : () -> Int {
    override fun invoke(): Int {
        return AdManager.adConfig?.bannerAdN21Pos ?: -1
    }
}
