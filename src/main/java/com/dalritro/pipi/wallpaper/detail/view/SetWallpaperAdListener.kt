/*
 * Reacts to each stage of an ad shown from the detail adapter, and resumes wallpaper setting
 * afterwards through adapter.setWallpaperByType with the holder and bean captured at construction.
 * Showing and rewarding send tracking events whose name and properties come from StringDecryptor
 * plus a label picked from adapter.wallpaperType. Closing reloads cached wallpaper info before
 * setting, and rewarding sets without that reload. Failure only reloads the cached info and sets
 * nothing, so the wallpaper stays as it was.
 */
package com.dalritro.pipi.wallpaper.detail.view

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.AdListener
import unnamed.AdSlot2
import unnamed.AppStateManager
import unnamed.EventTracker3
import unnamed.StringDecryptor

/**
 * 广告监听器：用于设置壁纸
 */
internal class SetWallpaperAdListener(
    private val adapter: BaseDetailAdapter,
    private val holder: BaseViewHolder,
    private val bean: WallPaperBean
) : AdListener() {
    override fun onAdShown(ad: AdSlot2) {
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                when {
                    // Only types 0 and 1 get a decrypted label; any other value, such as 2, sends
                    // an empty string instead.
                    adapter.wallpaperType == 0 -> StringDecryptor.decrypt("")
                    adapter.wallpaperType == 1 -> StringDecryptor.decrypt("")
                    else -> ""
                }
            )
        )
    }

    override fun onAdClosed(ad: AdSlot2) {
        AppStateManager.loadCachedWallpaperInfo()
        adapter.setWallpaperByType(holder, bean)
    }

    override fun onAdRewarded(ad: AdSlot2) {
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                when {
                    adapter.wallpaperType == 0 -> StringDecryptor.decrypt("")
                    adapter.wallpaperType == 1 -> StringDecryptor.decrypt("")
                    else -> ""
                }
            )
        )
        adapter.setWallpaperByType(holder, bean)
    }

    override fun onAdFailed(ad: AdSlot2) {
        AppStateManager.loadCachedWallpaperInfo()
    }
}
