/*
 * Returns the configured slide interval, defaulting to 7 without ad config.
 */
package com.dalritro.pipi.wallpaper.base

import com.dalritro.pipi.wallpaper.base.ad.AdManager

object N21AdPosProvider : () -> Int {
    override fun invoke(): Int {
        return AdManager.adConfig?.let { it.slideInterval } ?: 7
    }
}
