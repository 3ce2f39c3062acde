/*
 * Runs the apply flow of a charge-theme detail page: the page binds one ChargeAnimBean, and an
 * apply click either goes on directly or opens a set dialog. That dialog offers a reward ad or a
 * VIP unlock, and it opens only for a theme with non-zero vipFeatures when the app is not ad-free.
 * Every path that goes on ends in requestOverlayPermission, which applies the theme at once if the
 * draw-overlays permission is held and otherwise asks for it first. Applying sets the charge
 * animation, a charging tone when one is given, and a wallpaper through SoundWpService. Analytics
 * events go out along the way, each carrying the bound theme title, and setChargeAnimBean must run
 * before onApplyClick can do anything.
 */
package com.dalritro.pipi.wallpaper.charge_theme.detail

import android.app.Activity
import android.app.WallpaperManager
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.charge.ChargeManager
import com.dalritro.pipi.wallpaper.charge_theme.ChargeAnimBean
import com.dalritro.pipi.wallpaper.charge_theme.dialog_set.ChargeThemeSetDialog
import com.dalritro.pipi.wallpaper.charge_theme.dialog_set.SetType
import com.dalritro.pipi.wallpaper.detail.elment.RequestFloatPermissionDialog
import com.dalritro.pipi.wallpaper.sound.SoundSettingHelper
import com.dalritro.pipi.wallpaper.sound.enums.SoundType
import com.dalritro.pipi.wallpaper.sound.wp.SoundWpService
import com.dalritro.pipi.wallpaper.detail.elment.NewOpenVipDialog
import unnamed.AdListener
import unnamed.AdSlot2
import unnamed.AppStateManager
import unnamed.EventTracker3
import com.lxj.xpopup.XPopup
import unnamed.SoundSetCallback
import unnamed.StringDecoder

/**
 * 充电主题详情 ViewModel
 */
class ChargeThemeDetailVM : ViewModel() {

    /**
     * Set only by setChargeAnimBean. The permission and reward callbacks read this field again
     * when they fire rather than capturing it, so a rebind before a callback fires changes which
     * bean gets applied.
     */
    private var chargeAnimBean: ChargeAnimBean? = null
    /**
     * Created together with the bean, so it is non-null whenever a bean is bound; the non-null
     * assertion in showSetChargeAnimDialog relies on that.
     */
    private var eventHelper: EventHelper? = null

    // ─── Public API ───────────────────────────────────────────────────────────

    /**
     * Binds the bean shown on this page and creates a fresh [EventHelper].
     */
    fun setChargeAnimBean(bean: ChargeAnimBean) {
        chargeAnimBean = bean
        // A new helper on every bind, so a VIP dialog opened later receives the helper created for
        // the currently bound theme.
        eventHelper = EventHelper()
    }

    /**
     * Applies the bound theme, asking non-VIP users to unlock paid themes first.
     */
    fun onApplyClick(activity: Activity) {
        // Without a bound bean the click is ignored and no event is reported.
        val bean = chargeAnimBean ?: return
        reportClickEvent(StringDecoder.decode(""), StringDecoder.decode(""))

        // Example: an ad-free state with vipFeatures 2, or any state with vipFeatures 0, skips the
        // dialog; vipFeatures 2 without the ad-free state opens it.
        if (AppStateManager.isAdFree() || bean.vipFeatures == 0) {
            // VIP users or free themes go straight to applying
            requestOverlayPermission(activity)
        } else {
            // Paid theme for a non-VIP user: let the user choose how to unlock it
            reportEvent("", StringDecoder.decode(""))
            showSetChargeAnimDialog(activity)
        }
    }

    // ─── Event reporting ─────────────────────────────────────────────────────

    fun reportEvent(from: String, to: String) {
        // The title property falls back to an empty title when no bean is bound, so events can
        // still be sent before binding.
        EventTracker3.trackEvent(
            StringDecoder.decode(""),
            EventTracker3.buildProperties(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                from,
                to,
                chargeAnimBean?.themeTitle ?: ""
            )
        )
    }

    /**
     * Mirrors reportEvent, passing function and element in the same positions that reportEvent
     * uses for from and to.
     */
    fun reportClickEvent(function: String, element: String) {
        EventTracker3.trackEvent(
            StringDecoder.decode(""),
            EventTracker3.buildProperties(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                function,
                element,
                chargeAnimBean?.themeTitle ?: ""
            )
        )
    }

    // ─── Private helpers ─────────────────────────────────────────────────────

    /**
     * Whether this app's sound wallpaper service is the current live wallpaper.
     */
    private fun isSoundWallpaperActive(context: Context): Boolean {
        // The safe call yields a null info if getInstance returns null; the info is also null when
        // the current wallpaper is not a live wallpaper.
        val wallpaperInfo = WallpaperManager.getInstance(context)?.wallpaperInfo
        // True only when the live wallpaper is SoundWpService from this same package; another
        // app's service with the same class name does not count.
        return wallpaperInfo != null &&
            TextUtils.equals(context.packageName, wallpaperInfo.packageName) &&
            TextUtils.equals(wallpaperInfo.serviceName, SoundWpService::class.java.name)
    }

    /**
     * Asks for the overlay permission through a [RequestFloatPermissionDialog] if needed,
     * then applies the theme.
     */
    private fun requestOverlayPermission(context: Context) {
        // When the permission is already granted, the theme is applied synchronously and no dialog
        // is shown.
        if (PermissionUtils.isGrantedDrawOverlays()) {
            chargeAnimBean?.let { applyChargeTheme(context, it) }
            return
        }
        // The explanatory dialog starts the system request only on confirm; dismissing it any
        // other way applies nothing.
        XPopup.Builder(context)
            .asCustom(
                RequestFloatPermissionDialog(context, object :
                    RequestFloatPermissionDialog.FloatPermissionCallback {
                    override fun onConfirm() {
                        PermissionUtils.requestDrawOverlays(object : PermissionUtils.SimpleCallback {
                            override fun onGranted() {
                                chargeAnimBean?.let { applyChargeTheme(context, it) }
                            }
                            override fun onDenied() {
                                // Denial only shows a toast, and the theme stays unapplied until
                                // apply is clicked again.
                                ToastUtils.showShort(StringDecoder.decode(""))
                            }
                        })
                    }
                })
            )
            .show()
    }

    /**
     * Applies the charge animation, its tone and its wallpaper.
     */
    private fun applyChargeTheme(context: Context, bean: ChargeAnimBean) {
        // Set the charge animation
        ChargeManager.setChargeAnim(bean)

        // Set charge tone via SoundSettingHelper.setSound
        val toneUrl = bean.tone?.resourceUrl ?: ""
        // A missing tone or an empty url skips the tone. Its result callback is ignored, so a
        // failed tone does not stop the wallpaper step or the success toast.
        if (toneUrl.isNotEmpty()) {
            SoundSettingHelper.setSound(context, SoundType.charging, toneUrl, null, object : SoundSetCallback {
                override fun onResult(isSuccess: Boolean, resCode: String) {
                    // Result is not used
                }
            })
        }

        // Set wallpaper (sound wallpaper service)
        val bgUrl = bean.bgUrl
        if (!bgUrl.isNullOrEmpty()) {
            // If the sound wallpaper is already live, only the image is cached and the wallpaper
            // is not set again; otherwise the image is cached and the wallpaper is set.
            if (isSoundWallpaperActive(context)) {
                SoundWpService.cacheImageToPrivateDir(context, bgUrl)
            } else {
                SoundWpService.cacheImageAndSetWallpaper(context, bgUrl)
            }
        }

        // The event and the toast run whatever the tone result is and whether or not a background
        // url was present.
        reportEvent(StringDecoder.decode(""), StringDecoder.decode(""))
        ToastUtils.showShort(StringDecoder.decode(""))
    }

    /**
     * Shows ChargeThemeSetDialog with 观看广告 / VIP选项 / 取消.
     */
    private fun showSetChargeAnimDialog(activity: Activity) {
        ChargeThemeSetDialog.show(
            activity,
            false
        ) { type ->
            when (type) {
                // Cancel only reports an event; nothing is applied.
                SetType.cancel -> {
                    reportEvent(
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                }

                SetType.watchAd -> {
                    reportEvent(
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                    // Choosing the ad applies nothing by itself; applying waits for the reward
                    // callback in requestRewardAd.
                    requestRewardAd(activity)
                }

                SetType.vipUnlock -> {
                    reportEvent(
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                    // Only result codes 1 and 3 go on to the permission step and apply; any other
                    // code leaves the theme unapplied.
                    showOpenVipDialog(activity, eventHelper!!) { vipType ->
                        if (vipType == 1 || vipType == 3) {
                            requestOverlayPermission(activity)
                        }
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Shows a reward ad; once the reward is earned, proceeds to permission + apply.
     */
    private fun requestRewardAd(activity: Activity) {
        // The progress shown here is closed by onAdLoaded or onAdFailed, whichever fires.
        AppStateManager.showProgress(
            StringDecoder.decode(""),
            1
        )
        AdSlot2.Builder(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            AdType.MOTIVATIONAL
        ).withAutoShow()
            .withListener(object : AdListener() {
                // Showing the ad only reports an event; the reward has not been earned at this
                // point.
                override fun onAdShown(worker: AdSlot2) {
                    EventTracker3.trackEvent(
                        StringDecoder.decode(""),
                        EventTracker3.buildProperties(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            "",
                            StringDecoder.decode(""),
                            chargeAnimBean?.themeTitle ?: ""
                        )
                    )
                }

                override fun onAdRewarded(worker: AdSlot2) {
                    // Reward earned: report it and apply the theme
                    EventTracker3.trackEvent(
                        StringDecoder.decode(""),
                        EventTracker3.buildProperties(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            chargeAnimBean?.themeTitle ?: ""
                        )
                    )
                    // Within this flow, applying starts only here, so an ad that never reaches the
                    // reward leaves the theme unapplied.
                    requestOverlayPermission(activity)
                }

                override fun onAdLoaded(worker: AdSlot2) {
                    AppStateManager.dismissProgress()
                }

                override fun onAdFailed(worker: AdSlot2) {
                    AppStateManager.dismissProgress()
                    // A failed ad closes the progress and shows a toast; nothing is applied.
                    ToastUtils.showShort(StringDecoder.decode(""))
                }
            })
            .build()
            .loadAd(activity)
    }

    /**
     * Shows the open-VIP dialog and passes its result code to [function].
     */
    private fun showOpenVipDialog(
        activity: Activity,
        helper: EventHelper,
        function: (Int) -> Unit
    ) {
        // Touches outside the dialog do not close it, so it ends only through its own controls.
        val builder = XPopup.Builder(activity).dismissOnTouchOutside(false)
        val dialog = NewOpenVipDialog.Builder(activity)
        dialog.setEventHelper(helper)
        // Each result code from the dialog is forwarded unchanged to function.
        dialog.setListener { function(it) }
        builder.asCustom(dialog.build()).show()
    }
}
