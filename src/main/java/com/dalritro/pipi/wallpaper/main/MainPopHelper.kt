/*
 * Decides which popups the main activity shows: an interstitial ad gated by two flags, a wallpaper
 * guide dialog, and a chain of KuYin dialogs driven by server order and VIP-day responses. The
 * interstitial is attempted from onActivityResumed, which sets activityVisible, and from
 * enableAdCheck, which sets popupReady. It appears only after both calls have happened, in either
 * order. showWallpaperGuide reaches enableAdCheck on every branch, either directly or once the
 * guide dialog reports close. The KuYin chain runs checkKyOrder, then KuYinDialog, whose callbacks
 * open the fail, success or opened dialog.
 */
package com.dalritro.pipi.wallpaper.main

import android.graphics.Color

import androidx.viewpager2.widget.ViewPager2

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdStateEnum
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.custom.GuideWallpaperSubjectDialog
import com.dalritro.pipi.wallpaper.home.fragment.MainFragment
import com.dalritro.pipi.wallpaper.ky.KyOrderBean
import com.dalritro.pipi.wallpaper.ky.KyVipBean
import com.dalritro.pipi.wallpaper.ky.dialog.KYFailDialog
import com.dalritro.pipi.wallpaper.ky.dialog.KYGuideDialog
import com.dalritro.pipi.wallpaper.ky.dialog.KYOpenedDialog
import com.dalritro.pipi.wallpaper.ky.dialog.KYSuccessDialog
import com.dalritro.pipi.wallpaper.ky.dialog.KuYinDialog
import com.dalritro.pipi.wallpaper.main.give.NewUserGiftManage

import org.json.JSONObject

import unnamed.AdHelper
import unnamed.AdSlot2
import unnamed.AdStateListener
import unnamed.AppStateManager
import unnamed.ConfigManager
import com.lxj.xpopup.XPopup
import unnamed.FadeViewAnimator
import unnamed.HttpCallbacks
import unnamed.KuYinCallback
import unnamed.PopEvent
import unnamed.ReportSender
import unnamed.StringDecryptor
import unnamed.UserManager

class MainPopHelper(var activity: MainActivity) {
    // 广告是否可以展示
    var popupReady = false
    /**
     * Set to true in onActivityResumed; nothing in this class sets it back to false.
     */
    var activityVisible = false

    /**
     * Back press cannot dismiss this dialog, and its callback does nothing.
     */
    private fun showOpenedDialog() {
        XPopup.Builder(activity)
            .dismissOnBackPressed(false)
            .asCustom(KYOpenedDialog(activity) {

            })
            .show()
    }

    /**
     * Marks the guide step as done, then immediately retries the ad, which still needs
     * activityVisible to be true.
     */
    private fun enableAdCheck() {
        popupReady = true
        tryShowAd()
    }

    private fun showKYGuideDialog() {
        // Shown only when the activity is started and the first fragment is MainFragment; the
        // pager jumps to page 0 without animation so the guide sits over that fragment.
        if (activity.isStarted && activity.fragmentList[0] is MainFragment) {
            activity.findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(0, false)
            XPopup.Builder(activity)
                .dismissOnBackPressed(false)
                .asCustom(KYGuideDialog(activity))
                .show()
        }
    }

    /**
     * 显示酷音弹窗
     */
    private fun showKuYinDialog() {
        Tag.logTag(StringDecryptor.decrypt("") + AppStateManager.isFirstDay() + StringDecryptor.decrypt("") + UserManager.isNewUser())
        // Skipped on the first day and for new users, so those users go straight past the KuYin
        // chain.
        if (!AppStateManager.isFirstDay() && !UserManager.isNewUser()) {
            XPopup.Builder(activity)
                .asCustom(KuYinDialog(activity, object : KuYinCallback {
                    // Each callback hands off to exactly one follow-up dialog: failure, success
                    // (after the VIP-day request), or the already-opened notice.
                    override fun fail() {
                        showKYFailDialog()
                    }

                    override fun success() {
                        showKYSuccessDialog()
                    }

                    override fun complete() {
                        showOpenedDialog()
                    }
                }))
                .show()
        }
    }

    /**
     * 校验酷音订单
     */
    private fun checkKyOrder() {
        ReportSender().requestKyOrder(object : HttpCallbacks.DefaultResponseCallback {
            override fun onSuccess(dataJson: JSONObject?) {
                // The order is read from a JSON string nested in the response; a null response
                // leaves orderInfo null.
                val orderInfo = dataJson?.let {
                    GsonUtils.fromJson(
                        dataJson.optString(StringDecryptor.decrypt("")),
                        KyOrderBean::class.java
                    )
                }
                if (orderInfo != null && orderInfo.orderStatus == 1) {
                    // 订单已支付，无需弹窗
                } else {
                    // Any status other than 1, or a missing order, falls through to the KuYin
                    // dialog.
                    Tag.logTag(StringDecryptor.decrypt("") + orderInfo?.orderStatus)
                    showKuYinDialog()
                }
            }

            // A failed request shows nothing, so no KuYin dialog appears on network or server
            // errors.
            override fun onFailure(dataJson: JSONObject?) {
            }
        })
    }

    /**
     * 尝试展示插屏广告
     */
    private fun tryShowAd() {
        Tag.logTag(
            StringDecryptor.decrypt("") + activityVisible + StringDecryptor.decrypt("") + popupReady + " "
        )
        // All four conditions must hold: visible activity, guide step finished, no VIP of any
        // kind, and no pending new-user gift.
        if (activityVisible && popupReady && !AppStateManager.hasAnyVip() && !NewUserGiftManage.isGiftPending()) {
            AdHelper.showInterstitial(activity, object : AdStateListener {
                override fun onAdStateChanged(ase: AdStateEnum) {
                    when (ase) {
                        // Failure, finish and close all route to onAdClosed; other ad states are
                        // ignored.
                        AdStateEnum.SHOW_FAILED,
                        AdStateEnum.FINISH,
                        AdStateEnum.CLOSE -> {
                            onAdClosed()
                        }
                        else -> {}
                    }
                }
            })
        }
    }

    private fun requestVipDay(callback: (Int) -> Unit) {
        // The progress indicator is dismissed in both onFailure and onSuccess.
        AppStateManager.showProgress(activity = activity)
        ReportSender().requestKyVip(object : HttpCallbacks.DefaultResponseCallback {
            override fun onFailure(dataJson: JSONObject?) {
                AppStateManager.dismissProgress(activity)
            }

            override fun onSuccess(dataJson: JSONObject?) {
                AppStateManager.let {
                    it.dismissProgress(activity)
                    // User info is refreshed on success, before the day count is checked.
                    it.refreshUserInfo()
                }
                val day = dataJson?.let {
                    GsonUtils.fromJson(
                        dataJson.optString(StringDecryptor.decrypt("")),
                        KyVipBean::class.java
                    )
                }
                // A missing bean or day field counts as 0; only a positive count reaches the
                // callback, e.g. day 3 calls callback(3) while 0 shows nothing.
                val day2 = day?.day ?: 0
                if (day2 > 0) {
                    callback(day2)
                }
            }
        })
    }

    /**
     * 显示酷音成功弹窗
     */
    private fun showKYSuccessDialog() {
        // The success dialog only appears after the server returns a positive VIP day count.
        requestVipDay { day: Int ->
            XPopup.Builder(activity)
                .dismissOnBackPressed(false)
                .asCustom(KYSuccessDialog(activity) {
                    // Closing the success dialog leads on to the guide dialog.
                    showKYGuideDialog()
                }.apply {
                    dayNum = day
                })
                .show()
        }
    }

    /**
     * 酷音回调失败弹窗
     */
    private fun showKYFailDialog() {
        XPopup.Builder(activity)
            .dismissOnBackPressed(false)
            .asCustom(KYFailDialog(activity) {})
            .show()
    }

    fun maybeShowInterstitial() {
        // Does nothing unless this activity is the top one, so a covered main screen never loads
        // the ad.
        if (BaseActivity.topActivity != activity) {
            return
        }
        val adConfig = AdManager.adConfig
        // Falls back to 50 percent when adConfig is null.
        val probability = adConfig?.queryIndexShowProbability ?: 50
        // randomVal is 0 to 99; with probability 30, values 0 to 29 load the ad, a 30 percent
        // chance, while 0 never loads and 100 or more always does.
        val randomVal = (Math.random() * 100).toInt()
        Tag.logTag(StringDecryptor.decrypt("") + randomVal + StringDecryptor.decrypt("") + probability)
        if (randomVal < probability) {
            val adSlot =
                AdSlot2.Builder(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), AdType.INSERT).withSkipLimit().build()
            adSlot.loadAd(activity)
        }
    }

    fun onPageSelected(event: PopEvent) {
        // Only logs when the main page is selected; no popup is triggered here.
        if (event.pageInfo == PageTag.MAIN.info) {
            Tag.logTag(StringDecryptor.decrypt(""))
        }
    }

    fun showWallpaperGuide() {
        // In IAA mode with caching enabled, the guide is skipped and ads are enabled directly.
        if (!(AppStateManager.isIaaMode() && ConfigManager.getInstanceLazy().isCacheEnabled())) {
            if (isGuideAllowed()) {
                try {
                    if (activity.fragmentList[0] is MainFragment) {
                        // The guide dialog needs no standard VIP, exactly the second launch, and a
                        // matching channel type; otherwise ads are enabled at once.
                        if (!AppStateManager.hasStandardVip() && AppStateManager.getLaunchCount() == 2 &&
                            AppStateManager.matchesChannelType(316)) {
                            XPopup.Builder(activity)
                                .customAnimator(FadeViewAnimator())
                                .shadowBgColor(Color.parseColor(StringDecryptor.decrypt("")))
                                .asCustom(GuideWallpaperSubjectDialog(
                                    activity,
                                    object : GuideWallpaperSubjectDialog.CloseCallback {
                                        override fun close() {
                                            // The ad check only opens after the user closes the
                                            // guide.
                                            enableAdCheck()
                                        }

                                    }
                                ))
                                .show()
                        } else {
                            enableAdCheck()
                        }
                    } else {
                        enableAdCheck()
                    }
                } catch (ex: Exception) {
                    enableAdCheck()
                }
            } else {
                enableAdCheck()
            }
        } else {
            enableAdCheck()
        }
    }

    fun onActivityResumed() {
        // Retries the ad on every resume; it shows only if popupReady was already set.
        activityVisible = true
        tryShowAd()
    }

    // 引导功能, 这里控制
    private fun isGuideAllowed() = false

    fun onAdClosed() {
    }
}
