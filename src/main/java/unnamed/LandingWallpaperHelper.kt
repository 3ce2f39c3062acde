/*
 * Applies a landing live wallpaper, optionally behind a reward-ad gate. needShowRewardAd decides
 * the route: without the gate the wallpaper is applied at once; with it, checkPayAccess runs
 * first, and if that fails a support dialog leads to a reward ad. Applying saves the selection and
 * reports success when the live wallpaper is already active. Otherwise it starts an activity for
 * result with request code 400, passing LandingService's ComponentName. showSetUpSuccessDialog
 * repeats the active check so a caller can confirm the setup once that activity returns.
 */
package unnamed

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.view.ViewGroup
import com.lxj.xpopup.XPopup
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import com.dalritro.pipi.wallpaper.home.bean.LandingElementGroupBean
import com.dalritro.pipi.wallpaper.landing.core.view.LandingService
import com.dalritro.pipi.wallpaper.make.dialog.MakeWallpaperSetUpDialog
import com.dalritro.pipi.wallpaper.make.dialog.SetUpDialogType

object LandingWallpaperHelper {

    /**
     * With no gate, no access check is made. With the gate, onSuccess applies the wallpaper and
     * onFailure falls back to the reward-ad path with the same arguments.
     */
    fun handleLanding(
        context: Activity,
        bean: LandingBean,
        landingBean: LandingElementGroupBean,
        adContainer: ViewGroup
    ) {
        if (needShowRewardAd()) {
            WallPaperModuleHelper.checkPayAccess(
                context, EventHelper().apply {
                    this.bean = bean
                    this.actionType = 8
                    this.beanType = StringDecoder.decrypt("")
                    this.fromPage = StringDecoder.decrypt("")
                }, object : AdRewardListener<Int, Int> {
                    override fun onSuccess(result: Int) {
                        applyLanding(context, bean, landingBean)
                    }

                    override fun onFailure(result: Int) {
                        showRewardAd(context, bean, landingBean, adContainer)
                    }
                }
            )
        } else {
            applyLanding(context, bean, landingBean)
        }
    }

    /**
     * The active state is read through the application context. Selected id and group are saved
     * only when the wallpaper is active, before success handling, so nothing is persisted while
     * the user still has to set it manually.
     */
    private fun applyLanding(
        context: Activity,
        bean: LandingBean,
        landingBean: LandingElementGroupBean
    ) {
        // 已设置成功
        if (LandingWallpaperManager.isLiveWallpaperActive(context.applicationContext)) {
            // 保存属性
            LandingWallpaperManager.saveSelectedId()
            LandingWallpaperManager.saveLandingGroup()
            WallPaperModuleHelper.handleSetSuccess(
                context,
                SetSuccessScene.GRAVITY_WALLPAPER, bean,
                PageTagHelper.getPageTag(context)
            )
        } else {
            // 引导手动设置
            startWallpaperService(context)
        }
    }

    /**
     * True only when ads may be shown, the user holds none of the three VIP levels, and either the
     * channel matches 288 or the module switch is off. For example, a non-VIP user with ads
     * allowed and the switch on meets the gate only on channel 288.
     */
    private fun needShowRewardAd(): Boolean {
        return AdManager.canShowAd()
                && !(AppStateManager.hasBasicVip()
                || AppStateManager.hasStandardVip()
                || AppStateManager.hasPremiumVip())
                && (AppStateManager.matchesChannel(288)
                || !WallPaperModuleHelper.isSwitchEnabled()
                )
    }

    /**
     * The progress indicator and the reward ad are created only after the user acts in the support
     * dialog; the ad is loaded into adContainer.
     */
    private fun showRewardAd(
        activity: Activity,
        bean: LandingBean,
        landingBean: LandingElementGroupBean,
        adContainer: ViewGroup
    ) {
        WallPaperModuleHelper.showSupportAuthorDialog(
            activity, EventHelper().apply {
                this.bean = bean
                this.actionType = 8
                this.fromPage = StringDecoder.decrypt("")
            }, object : ActionCallback {
                override fun onAction() {
                    AppStateManager.showProgress(StringDecoder.decrypt(""), 1)
                    AdSlot2.Builder(StringDecoder.decrypt(""), StringDecoder.decrypt(""), AdType.MOTIVATIONAL)
                        .withSkipLimit().withContainer(SlotState().apply { this.container = adContainer})
                        .withListener(object : AdListener() {
                            override fun onAdShown(ad: AdSlot2) {
                                EventTracker3.trackEvent(
                                    StringDecoder.decrypt(""),
                                    EventTracker3.buildProperties(
                                        StringDecoder.decrypt(""),
                                        StringDecoder.decrypt(""),
                                        StringDecoder.decrypt(""),
                                        StringDecoder.decrypt(""),
                                        StringDecoder.decrypt("")
                                    )
                                )
                                // applyLanding is invoked here when the ad is shown and also in
                                // onAdClosed.
                                applyLanding(activity, bean, landingBean)
                            }

                            override fun onAdClosed(ad: AdSlot2) {
                                AppStateManager.dismissProgress()
                                applyLanding(activity, bean, landingBean)
                            }

                            // On failure only the progress indicator is dismissed; the wallpaper
                            // is not applied.
                            override fun onAdFailed(ad: AdSlot2) {
                                AppStateManager.dismissProgress()
                            }

                            override fun onAdRewarded(ad: AdSlot2) {
                                EventTracker3.trackEvent(
                                    StringDecoder.decrypt(""),
                                    EventTracker3.buildProperties(
                                        StringDecoder.decrypt(""),
                                        StringDecoder.decrypt(""),
                                        StringDecoder.decrypt(""),
                                        StringDecoder.decrypt("")
                                    )
                                )
                            }
                        })
                        .build()
                        .loadAd(activity)
                }
            }
        )
    }

    /**
     * prepareLaunch runs before the intent is built, and markAdShowing runs before leaving the
     * activity. The result comes back to the caller's onActivityResult with request code 400.
     */
    fun startWallpaperService(context: Activity) {
        StartupHelper.prepareLaunch(context);
        val intent = Intent(StringDecoder.decrypt(""))
        intent.putExtra(
            StringDecoder.decrypt(""),
            ComponentName(context.application, LandingService::class.java)
        )
        ActivityAdLifecycle.markAdShowing()
        context.startActivityForResult(intent, 400)
    }

    /**
     * Unlike applyLanding, success shows a dialog that back cannot dismiss instead of the module's
     * success handling; if still inactive, the launch is retried.
     */
    fun showSetUpSuccessDialog(context: Activity) {
        if (LandingWallpaperManager.isLiveWallpaperActive(context.applicationContext)) {
            // 保存属性
            LandingWallpaperManager.saveSelectedId()
            LandingWallpaperManager.saveLandingGroup()
            XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .asCustom(
                    MakeWallpaperSetUpDialog(
                        context,
                        SetUpDialogType.success,
                        null,
                        StringDecoder.decrypt("")
                    )
                )
                .show()
        } else startWallpaperService(context)
    }
}
