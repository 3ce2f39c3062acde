/*
 * Routes a click on an assorted wallpaper item to the charge, decorate or theme handler, and puts
 * a rewarded ad in front of it for users without basic VIP. handleWallpaperClick either dispatches
 * at once or loads an ad. That ad's listener calls dispatchWallpaper only after the ad closes with
 * a reward or a dismissal. All three handlers share the activity and the optional WallPaperBean
 * given to the constructor. The theme handler also gets its lifecycle calls through initialize,
 * onResume and onDestroy, while bindWallpaperView sets the type label for an item view on the UI
 * thread.
 */
package com.dalritro.pipi.wallpaper.assorted

import android.view.View
import androidx.constraintlayout.widget.Group
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.assorted.bean.AssortedWallpaperBean
import com.dalritro.pipi.wallpaper.assorted.decorate.AssortedDecorate
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.WallpaperEnumType
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import android.widget.TextView
import unnamed.AdListener
import unnamed.AdSlot2
import unnamed.AppStateManager
import unnamed.ChargeWallpaperManager
import unnamed.SlotState
import unnamed.StringDecryptor
import unnamed.ThemeWallpaperManager

/**
 * @note
 * 点击随机壁纸之后的事件分发处理
 */
class AssortedWallpaperManage(private val activity: BaseActivity, private val wallpaper: WallPaperBean?) {
    private val chargeWallpaperManager = ChargeWallpaperManager(activity) // 充电壁纸管理器
    private val decorate = AssortedDecorate(activity) // 造型壁纸装饰器
    private val themeWallpaperManager = ThemeWallpaperManager(activity) // 主题壁纸管理器

    private fun isActivityFinishing(): Boolean = activity.isFinishing

    /**
     * 随机壁纸点击事件
     */
    fun handleWallpaperClick(assortedWallpaperBean: AssortedWallpaperBean) {
        // Basic VIP skips the ad; otherwise the bean's ad tag must be non-null, or the !! throws a
        // NullPointerException before any ad loads.
        if (AppStateManager.hasBasicVip()){
            // 基础会员直接处理
            dispatchWallpaper(assortedWallpaperBean)
        }else {
            // 加载广告
            loadAd(assortedWallpaperBean.ad!!){
                dispatchWallpaper(assortedWallpaperBean)
            }
        }
    }

    //分发点击
    private fun dispatchWallpaper(assortedWallpaperBean: AssortedWallpaperBean) {
        // Types other than these three do nothing. Charge and decorate receive the wallpaper from
        // the constructor, which may be null, while theme show takes no argument.
        when (assortedWallpaperBean.wallpaperType) {
            WallpaperEnumType.ChargeWallpaper -> {
                chargeWallpaperManager.show(wallpaper)
            }
            WallpaperEnumType.DecorateWallpaper -> {
                decorate.decorate(wallpaper)
            }
            WallpaperEnumType.ThemeWallpaper -> {
                themeWallpaperManager.show()
            }
            else -> {}
        }
    }

    //加载广告
    private fun loadAd(adTag: AdTag, callback: () -> Unit) {
        // If the activity is finishing, no ad loads, so the callback never runs and the click is
        // dropped.
        if (isActivityFinishing()) return

        AdSlot2.Builder(adTag)
            .withSkipLimit()
            .withContainer(SlotState())
            .withListener(object : AdListener() {
                // Set by either a dismissal or a reward, and read in onAdClosed, so dispatch
                // happens only after one of these; a failed load shows a toast and never
                // dispatches.
                private var rewarded = false

                override fun onAdFailed(adSlot: AdSlot2) {
                    ToastUtils.showLong(StringDecryptor.decrypt(""))
                }

                override fun onAdDismissed(adSlot: AdSlot2) {
                    rewarded = true
                }

                override fun onAdRewarded(adSlot: AdSlot2) {
                    rewarded = true
                }

                override fun onAdClosed(adSlot: AdSlot2) {
                    if (rewarded) callback()
                }

                override fun onAdClicked(adSlot: AdSlot2) {
                }
            })
            .build()
            .loadAd(activity)
    }

    fun initialize() {
        themeWallpaperManager.load(wallpaper?.execId ?: "")
    }

    fun onResume() {
        themeWallpaperManager.onResume()
    }

    fun onDestroy() {
        themeWallpaperManager.onDestroy()
    }

    fun getWallpaper(): WallPaperBean? {
        return wallpaper
    }

    fun getContext(): BaseActivity {
        return activity
    }

    fun bindWallpaperView(view: TextView, imageViewDecorateGroup: Group, assortedWallpaperBean: AssortedWallpaperBean) {
        // The finishing check runs only here, before posting; the posted block does not check
        // again.
        if (isActivityFinishing()) return

        // 确保在UI线程中更新
        activity.runOnUiThread {
            // 根据壁纸类型设置文本
            bindTypeLabel(assortedWallpaperBean, view, imageViewDecorateGroup)
        }
    }

    companion object {

        /**
         * Charge and theme show the decorate group and decorate hides it. Any other type keeps the
         * previous text and visibility, but the bean is still stored as the view's tag.
         */
        private fun bindTypeLabel(wallpaperMultiEntity: AssortedWallpaperBean, view: TextView, imageViewDecorateGroup: Group) {
            when (wallpaperMultiEntity.wallpaperType) {
                WallpaperEnumType.ChargeWallpaper -> {
                    view.text = StringDecryptor.decrypt("")
                    imageViewDecorateGroup.visibility = View.VISIBLE
                }

                WallpaperEnumType.DecorateWallpaper -> {
                    view.text = StringDecryptor.decrypt("")
                    imageViewDecorateGroup.visibility = View.GONE
                }

                WallpaperEnumType.ThemeWallpaper -> {
                    view.text = StringDecryptor.decrypt("")
                    imageViewDecorateGroup.visibility = View.VISIBLE
                }
                else -> {}
            }
            view.tag = wallpaperMultiEntity
        }
    }
}
