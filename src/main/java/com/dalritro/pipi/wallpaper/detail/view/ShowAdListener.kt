/*
 * Listens to an ad shown from the detail adapter and resumes wallpaper setting through
 * adapter.setWallpaperByType, with the holder and bean captured at construction, both when the ad
 * closes and when it grants a reward. Closing and failure first reload cached wallpaper info, and
 * failure stops there. Shown and rewarded events are tracked with decrypted constants, a type
 * label, the current category name and the page tag of adapter.activity.
 */
package com.dalritro.pipi.wallpaper.detail.view

import android.app.Activity
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.AdListener
import unnamed.AdSlot2
import unnamed.AppStateManager
import unnamed.EventTracker3
import unnamed.PageTagHelper
import unnamed.StringDecryptor

/**
 * 广告监听器：广告奖励或关闭后按壁纸类型设置壁纸
 */
internal class ShowAdListener(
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
                    // Types 0 and 1 get decrypted labels, and any other type sends an empty
                    // string. A null current category likewise yields an empty category name.
                    adapter.wallpaperType == 0 -> StringDecryptor.decrypt("")
                    adapter.wallpaperType == 1 -> StringDecryptor.decrypt("")
                    else -> ""
                },
                DetailPresenter.currentCategory()?.name ?: "", -1,
                PageTagHelper.getPageTag(adapter.activity).info
            )
        )
        // Only on a channel that AdManager reports as special, and only for type 0, a second ad
        // for AdTag.AD_22020 is built with auto-show and skip-limit options. It is loaded on the
        // top activity from ActivityUtils rather than on adapter.activity.
        if (AdManager.isSpecialChannel() && adapter.wallpaperType == 0) {
            val builder = AdSlot2.Builder(AdTag.AD_22020)
                .withAutoShow().withSkipLimit()
            val adSlot = builder.build()
            val topActivity: Activity = ActivityUtils.getTopActivity()
            adSlot.loadAd(topActivity)
        }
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
                }, -1,
                DetailPresenter.currentCategory()?.name ?: "",
                PageTagHelper.getPageTag(adapter.activity).info
            )
        )
        adapter.setWallpaperByType(holder, bean)
    }

    override fun onAdFailed(ad: AdSlot2) {
        AppStateManager.loadCachedWallpaperInfo()
    }
}
