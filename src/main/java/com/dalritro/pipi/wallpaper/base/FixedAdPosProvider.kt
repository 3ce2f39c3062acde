/*
 * Returns the configured ad show interval, defaulting to 3 without ad config.
 */
package com.dalritro.pipi.wallpaper.base

import com.dalritro.pipi.wallpaper.base.ad.AdManager

object FixedAdPosProvider : () -> Int {
    override fun invoke(): Int {
        return AdManager.adConfig?.showInterval ?: 3
    }

}
