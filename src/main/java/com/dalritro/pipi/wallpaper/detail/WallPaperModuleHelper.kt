/*
 * Static helpers for the wallpaper detail flow: they build storage paths, apply static images
 * through WallpaperManager, hand video wallpapers to VideoWallpaperService, gate actions behind
 * VIP, pay and ad checks, and show the result dialogs. A video set goes setVideoWallpaper, then
 * cacheWallpaperBean (which stores the bean as JSON in SPUtils), then either
 * VideoWallpaperService.apply or the system live-wallpaper picker. After a set succeeds, callers
 * run handleSetSuccess, which bumps per-type counters, lowers the remaining-set count, reports
 * stats and opens a success dialog; for most scenes that dialog's callback later posts EventBus
 * events chosen by those counters. Access checks answer through an AdRewardListener, where
 * onSuccess(0) lets the action proceed and onFailure(0) returns the decision to the caller.
 */
package com.dalritro.pipi.wallpaper.detail

import com.dalritro.pipi.wallpaper.base.custom.PreView4CouplingDialog
import unnamed.WallPaperVideoController
import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.RelativeLayout
import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.UriUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.core.BasePopupView
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.assorted.AssortedWallpaperActivity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.WallpaperEnumType
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.core.VideoWallpaperService
import com.dalritro.pipi.wallpaper.decorate.DecorateDetailActivity
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity
import com.dalritro.pipi.wallpaper.detail.elment.SetSuccessRecommendDialog
import com.dalritro.pipi.wallpaper.detail.elment.SettingSuccessful4DecorateDialog
import com.dalritro.pipi.wallpaper.detail.elment.SettingSuccessfulDialog
import com.dalritro.pipi.wallpaper.detail.elment.ShareDialog
import com.dalritro.pipi.wallpaper.detail.elment.SupportAuthorDialog
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.bean.LocalPathBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.make.dialog.MakeWallpaperSetUpDialog
import com.dalritro.pipi.wallpaper.make.dialog.SetUpDialogType
import com.dalritro.pipi.wallpaper.qrcode.list.bean.QRCodeWpBean
import com.dalritro.pipi.wallpaper.theme.ThemeBean
import com.dalritro.pipi.wallpaper.theme.ThemeDetailAct
import com.dalritro.pipi.wallpaper.video_community.VideoCommunityBean
import com.dalritro.pipi.wallpaper.vip.FreeVipHelper
import com.dalritro.pipi.wallpaper.detail.elment.NewOpenVipDialog
import com.dalritro.pipi.wallpaper.vip.dialog.SinglePayDialog
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.lang.ref.WeakReference
import unnamed.ActionCallback
import unnamed.ActivityAdLifecycle
import unnamed.AdListener
import unnamed.AdRewardListener
import unnamed.AdSlot2
import unnamed.AdStatistics
import unnamed.AppStateManager
import unnamed.DownloadCallback
import com.lxj.xpopup.XPopup
import unnamed.EventTracker3
import unnamed.ExecCardSource
import unnamed.HttpCallbacks
import unnamed.LiveWallpaperEvent
import unnamed.MessageEvent2
import unnamed.RecommendItemListener
import unnamed.ReportSender
import unnamed.SlotState
import unnamed.StartupHelper
import unnamed.StatsCallback
import unnamed.StringDecryptor
import unnamed.TagHolder
import unnamed.TryCountManager
import unnamed.WallPaperSelection
import unnamed.WallPaperStatusEvent
import unnamed.WallpaperTypeMapper

/**
 * 描述: 墙纸模块工具方法类
 */
object WallPaperModuleHelper {

    /**
     * Held weakly so this singleton does not keep a dismissed popup, or its activity, in memory.
     */
    var popupRef: WeakReference<BasePopupView>? = null
    /**
     * Written by setWallpaperFromDetail on every call and kept until the next call.
     */
    var fromDetail = false
    var currentPath: String = ""

    /**
     * Builds a three-field JSON body from type, id and source, each under a decrypted key, and
     * sends it with ReportSender.sendStatsJson. Whatever the sender passes back goes to
     * callback.onSuccess only when a callback was given. In this object, recordWallpaperUse sends
     * type 2 and sendWallpaperSetRequest sends type 3.
     */
    fun reportSetStatistics(type: Int, id: Int, source: Int = 0, callback: StatsCallback? = null) {
        val requestObj = JSONObject()

        requestObj.put(StringDecryptor.decrypt(""), type)
        requestObj.put(StringDecryptor.decrypt(""), id)
        requestObj.put(StringDecryptor.decrypt(""), source)

        ReportSender().sendStatsJson(requestObj) { callback?.onSuccess(it) }
    }

    /**
     * User-made wallpapers are named by userMakeWallpaperId with nothing appended. Other beans use
     * their numeric id plus a decrypted suffix. If getExternalFilesDir returns null, the string
     * template puts the literal text "null" where the directory would be.
     */
    fun getWallpaperFilePath(context: Context, wallpaperBean: WallPaperBean): String {
        return if (wallpaperBean.userMakeWallpaper) {
            "${getExternalFilesRoot(context)}${File.separator}${wallpaperBean.userMakeWallpaperId}"
        } else if (wallpaperBean.make) {
            "${getExternalFilesRoot(context)}${File.separator}${wallpaperBean.id}${StringDecryptor.decrypt("")}"
        } else {
            "${getExternalFilesRoot(context)}${File.separator}${wallpaperBean.id}${StringDecryptor.decrypt("")}"
        }
    }

    /**
     * Resolves to externalCacheDir, then a decrypted folder, then videoId followed by a decrypted
     * suffix.
     */
    fun getVideoCachePath(context: Context, videoBean: VideoCommunityBean): String {
        return "${context.externalCacheDir?.absolutePath}${File.separator}${StringDecryptor.decrypt("")}${File.separator}${videoBean.videoId}${StringDecryptor.decrypt("")}"
    }

    /**
     * The millisecond timestamp makes each call return a new name; for example, id 5 at time 123
     * with suffix "png" gives "<temp>/5_123.png". Two calls must therefore not expect the same
     * path.
     */
    fun getQrCodeTempPath(context: Context, qrCodeBean: QRCodeWpBean, suffix: String): String {
        val timestamp = System.currentTimeMillis()
        return "${getTempDirPath(context)}${File.separator}${qrCodeBean.id}_${timestamp}.$suffix"
    }

    /**
     * Same naming as getQrCodeTempPath, but under the external files directory instead of the
     * cache temp folder.
     */
    fun getQrCodeFilePath(context: Context, qrCodeBean: QRCodeWpBean, suffix: String): String {
        val timestamp = System.currentTimeMillis()
        return "${getExternalFilesPath(context)}${File.separator}${qrCodeBean.id}_${timestamp}.$suffix"
    }

    /**
     * For made beans, a decrypted infix goes directly between the id and the suffix, and this code
     * adds no dot. Other beans get "id.suffix"; for example, id 42 with "mp4" gives ".../42.mp4".
     */
    fun getWallpaperPath(context: Context, wallpaperBean: WallPaperBean, suffix: String): String {
        return if (wallpaperBean.make) {
            "${getExternalFilesDirPath(context)}${File.separator}${wallpaperBean.id}${StringDecryptor.decrypt("")}$suffix"
        } else {
            "${getExternalFilesDirPath(context)}${File.separator}${wallpaperBean.id}.$suffix"
        }
    }

    /**
     * Posts an empty TagHolder to the default EventBus. handleSetSuccessEvent calls this on a
     * guest's second video wallpaper set.
     */
    private fun postWallpaperChangedEvent() {
        Tag.logTag(StringDecryptor.decrypt(""))
        EventBus.getDefault().post(TagHolder())
    }

    /**
     * True only when the active live wallpaper is VideoWallpaperService from this app's own
     * package, with both names compared ignoring case. A static wallpaper has a null
     * wallpaperInfo, and a null context also makes this false.
     */
    fun isVideoWallpaperActive(context: Context?): Boolean {
        val wallpaperManager = WallpaperManager.getInstance(context)
        if (wallpaperManager != null) {
            val info = wallpaperManager.wallpaperInfo
            if (info != null && context != null &&
                VideoWallpaperService::class.java.name.equals(info.serviceName, true) &&
                context.packageName.equals(info.packageName, true)
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Appends the enum's typeName to a decrypted prefix, so each WallpaperEnumType gets its own
     * counter key in SPUtils.
     */
    private fun getWallpaperTypeKey(wallpaperType: WallpaperEnumType): String {
        return StringDecryptor.decrypt("") + wallpaperType.typeName
    }

    /**
     * type 为 0 时 path 为文件路径, 为 1 时为 Uri
     */
    fun setWallpaperFromPath(activity: Activity, path: String, type: Int = 0): Boolean {
        // A type other than 0 or 1 yields File(""), which does not exist, so the method returns
        // false without touching the wallpaper.
        val sourceFile = when (type) {
            0 -> File(path)
            1 -> UriUtils.uri2File(Uri.parse(path))
            else -> File("")
        }

        // Only a missing file gives false. Once the file exists, errors from opening or setting
        // the stream propagate as exceptions instead of returning false.
        if (!sourceFile.exists()) return false

        val wallpaperManager = WallpaperManager.getInstance(activity)
        val screenWidth = ScreenUtils.getScreenWidth()
        val screenHeight = ScreenUtils.getScreenHeight()

        // Asking for the screen size first lets WallpaperManager scale the image to the display
        // instead of to a wider default.
        wallpaperManager.suggestDesiredDimensions(screenWidth, screenHeight)
        val inputStream = FileInputStream(sourceFile)

        // From API 24 the call uses a crop rect the size of the screen, allowBackup false, and
        // flag 1 (WallpaperManager.FLAG_SYSTEM), so only the home screen changes. Older releases
        // only have the single-argument setStream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            wallpaperManager.setStream(inputStream, Rect(0, 0, screenWidth, screenHeight), false, 1)
        } else {
            wallpaperManager.setStream(inputStream)
        }

        return true
    }

    /** 全屏预览壁纸（锁屏样式）；预览里的设置按钮只关闭预览，设壁纸仍走详情页的付费与广告流程 */
    fun openPreview(activity: Activity, wallpaperBean: WallPaperBean, type: Int) {
        // Builds a new WallPaperVideoController for each preview, so previews share no player
        // state.
        XPopup.Builder(activity)
            .asCustom(PreView4CouplingDialog(activity, wallpaperBean, WallPaperVideoController()))
            .show()
    }

    /**
     * Turning off outside-touch dismissal makes the user choose an option inside
     * SetupStaticWallpaperDialog.
     */
    fun showSetupStaticWallpaperDialog(activity: Activity, wallpaperBean: WallPaperBean) {
        XPopup.Builder(activity)
            .dismissOnTouchOutside(false)
            .asCustom(SetupStaticWallpaperDialog(activity, wallpaperBean))
            .show()
    }

    /**
     * Sends an explicit startService Intent to VideoWallpaperService with one decrypted extra; the
     * service receives it in onStartCommand.
     */
    fun startLiveWallpaperService(context: Context) {
        val intent = Intent(context, VideoWallpaperService::class.java).apply {
            putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
        }
        context.startService(intent)
    }

    /**
     * Same delivery as startLiveWallpaperService. Only the decrypted extra differs, and that extra
     * is what tells the service which command it is.
     */
    fun notifyLiveWallpaperService(context: Context) {
        val intent = Intent(context, VideoWallpaperService::class.java).apply {
            putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
        }
        context.startService(intent)
    }

    /**
     * Defaults to true, so a device that has never stored the flag counts as a first use.
     */
    fun isFirstUse(): Boolean = SPUtils.getInstance().getBoolean(StringDecryptor.decrypt(""), true)

    fun setFirstUse(value: Boolean) {
        SPUtils.getInstance().put(StringDecryptor.decrypt(""), value)
    }

    /**
     * The fallback applies only when nothing is stored: 1 in IAA mode and 0 otherwise. Any stored
     * nonzero int means enabled; for example, IAA mode with no stored value returns true.
     */
    fun isSwitchEnabled(): Boolean {
        val defaultValue = when {
            AppStateManager.isIaaMode() -> 1
            AppStateManager.isIapMode() -> 0
            else -> 0
        }
        return SPUtils.getInstance().getInt(StringDecryptor.decrypt(""), defaultValue) != 0
    }

    /**
     * Runs as the SettingSuccessfulDialog callback, after handleSetSuccess has already raised the
     * counters. A count of 1 therefore means the first video wallpaper ever set, and 2 means the
     * second. Multiclass scenes post nothing.
     */
    private fun handleSetSuccessEvent(activity: Activity, type: SetSuccessScene, s: ExecCardSource?) {
        if (type == SetSuccessScene.MULTICLASS_WALLPAPER) return

        Tag.logTag(StringDecryptor.decrypt("") + type.info)

        when (type) {
            SetSuccessScene.DYNAMIC_WALLPAPER -> {
                // A guest's first video set posts LiveWallpaperEvent and the second posts
                // TagHolder. Logged-in users, and guests from the third set onward, get a plain
                // MessageEvent2.
                if (getWallpaperSetCount(WallpaperEnumType.VideoWallpaper) == 1 && !AppStateManager.isLoggedIn()) {
                    postLiveWallpaperEvent(activity)
                } else if (getWallpaperSetCount(WallpaperEnumType.VideoWallpaper) == 2 && !AppStateManager.isLoggedIn()) {
                    postWallpaperChangedEvent()
                } else {
                    EventBus.getDefault().post(MessageEvent2())
                }
            }
            SetSuccessScene.STATIC_WALLPAPER, SetSuccessScene.CHARGE_ANIM,
            SetSuccessScene.WALLPAPER_3D, SetSuccessScene.GRAVITY_WALLPAPER -> {
                EventBus.getDefault().post(MessageEvent2())
            }
            SetSuccessScene.TEXT_LOCK -> {
                // The text-lock scene is the only one that posts MessageEvent2 with the argument
                // 2.
                EventBus.getDefault().post(MessageEvent2(2))
            }
            else -> {}
        }
    }

    /**
     * A missing source is sent as an empty exec id, so the event is still tracked. The scene and
     * page tags go through their info strings.
     */
    private fun reportSetSuccessStat(type: SetSuccessScene, s: ExecCardSource?, tag: PageTag) {
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                type.info, s?.execId ?: "", 0, tag.info
            )
        )
    }

    /**
     * VIP users skip the ad and fr runs at once. Otherwise the tab picks the ad slot, and any
     * unmatched tab falls back to AD_44033.
     */
    private fun showAdThenRun(activity: Activity, type: SetSuccessScene, tab: String, fr: () -> Unit) {
        if (AppStateManager.hasAnyVip()) {
            fr.invoke()
            return
        }

        val adTag = when (tab) {
            StringDecryptor.decrypt("") -> AdTag.AD_44033
            StringDecryptor.decrypt("") -> AdTag.AD_44031
            StringDecryptor.decrypt("") -> AdTag.AD_44032
            StringDecryptor.decrypt("") -> AdTag.AD_44034
            else -> AdTag.AD_44033
        }

        AdStatistics.trackRequest()
        AdSlot2.Builder(adTag)
            .withSkipLimit()
            .withContainer(SlotState())
            .withListener(object : AdListener() {
                // fr runs when the ad closes and also when it fails to load, so a failed ad does
                // not block the routing.
                override fun onAdClosed(ad: AdSlot2) = fr()

                override fun onAdFailed(ad: AdSlot2) = fr()
            })
            .build().loadAd(activity)
    }

    /**
     * Checks run in order. First, a card whose video unlock is already recorded, with a supported
     * pay type, passes at once. For a logged-in user, only cards with execVipFeatures == 1 open
     * the VIP dialog. A guest also gets the dialog for such cards, or else one offer in IAP mode
     * while the try count is below 1. Every other case reports onFailure(0).
     */
    private fun popOpenVipDialog(activity: Activity, helper: EventHelper, ip: AdRewardListener<Int, Int>) {
        val execCard = helper.bean
        val actionType = helper.actionType

        if (execCard != null && FreeVipHelper.isSupportedPayType(actionType) && FreeVipHelper.isVideoUnlocked(execCard.execId)) {
            ip.onSuccess(0)
            return
        }

        if (AppStateManager.isLoggedIn()) {
            if (execCard != null && execCard.execVipFeatures == 1) {
                // The dialog's result value is ignored, and onSuccess(0) is reported whenever the
                // dialog calls its listener.
                showOpenVipDialog(activity, helper) { ip.onSuccess(0) }
            } else {
                ip.onFailure(0)
            }
        } else {
            if (execCard != null && execCard.execVipFeatures == 1) {
                showOpenVipDialog(activity, helper) { ip.onSuccess(0) }
            } else if (AppStateManager.isIapMode() && TryCountManager.getCount(StringDecryptor.decrypt("")) < 1) {
                // This offer turns off the detain option on the helper before the dialog opens.
                helper.isDetain4DetailVip = false
                showOpenVipDialog(activity, helper) { ip.onSuccess(0) }
                // The try is recorded as soon as the dialog is shown, not when the user completes
                // it, so the next call reads the updated count.
                TryCountManager.recordPlay(StringDecryptor.decrypt(""))
            } else {
                ip.onFailure(0)
            }
        }
    }

    /**
     * Any VIP level passes without showing a dialog; otherwise the decision follows
     * popOpenVipDialog.
     */
    fun checkVipUnlock(activity: Activity, helper: EventHelper, ip: AdRewardListener<Int, Int>) {
        if (AppStateManager.hasAnyVip()) {
            ip.onSuccess(0)
            return
        }
        popOpenVipDialog(activity, helper, ip)
    }

    fun checkPayAccess(activity: Activity, helper: EventHelper, ip: AdRewardListener<Int, Int>) {
        val execCard = helper.bean
        helper.actionType

        // The first matching branch wins. VIP status, then a recorded unlock of the bean, then ad
        // mode, then single purchase, and finally the VIP dialog.
        when {
            AppStateManager.hasAnyVip() -> ip.onSuccess(0)
            execCard != null && execCard is BaseBean && FreeVipHelper.isBeanUnlocked(execCard) -> ip.onSuccess(0)
            AppStateManager.shouldShowAds() -> {
                // In ad mode, onFailure(0) is sent when AdManager.canShowAd() is true. When no ad
                // can be shown the action is allowed outright.
                if (AdManager.canShowAd()) ip.onFailure(0) else ip.onSuccess(0)
            }
            // A single purchase is offered only to guests in IAA mode, on VIP-feature cards that
            // are BaseBeans FreeVipHelper marks purchasable.
            AppStateManager.isIaaMode() && !AppStateManager.isLoggedIn() &&
                    execCard != null && execCard.execVipFeatures == 1 &&
                    execCard is BaseBean && FreeVipHelper.isBeanPurchasable(execCard) -> {
                showSinglePay(activity, helper, ip)
            }
            else -> {
                popOpenVipDialog(activity, helper, ip)
            }
        }
    }

    private fun showSinglePay(activity: Activity, helper: EventHelper, ip: AdRewardListener<Int, Int>) {
        val builder = XPopup.Builder(activity)
            .dismissOnTouchOutside(false)
        val dialog = SinglePayDialog(activity, SinglePayDialog.Scene.WALLPAPER, helper, ip)
        // If the user leaves the single-pay dialog through its callback, the flow falls back to
        // the VIP dialog with the same listener, so ip still gets an answer.
        dialog.callback = { popOpenVipDialog(activity, helper, ip) }
        builder.asCustom(dialog).show()
    }

    private fun showOpenVipDialog(activity: Activity, helper: EventHelper, qr: (Int) -> Unit) {
        val builder = XPopup.Builder(activity)
            .dismissOnTouchOutside(false)
        val vipBuilder = NewOpenVipDialog.Builder(activity)
        vipBuilder.withHelper(helper)
        // Forwards the dialog's int unchanged to qr.
        vipBuilder.withListener { qr(it) }
        builder.asCustom(vipBuilder.build()).show()
    }

    /**
     * The tab chooses where to go after a recommended item is tapped. Each branch first closes
     * open detail screens so the new one replaces them. A bean of the wrong type for its tab does
     * nothing, and so does an unmatched tab.
     */
    private fun routeSetSuccessByTag(activity: FragmentActivity, execBean: BaseBean, type: SetSuccessScene, tab: String) {
        when (tab) {
            StringDecryptor.decrypt(""), StringDecryptor.decrypt("") -> {
                if (execBean is WallPaperBean) {
                    val pageTag = if (tab == StringDecryptor.decrypt("")) {
                        PageTag.TEXT_LOCK_LIST_VIEW
                    } else {
                        PageTag.UNKNOWN
                    }

                    finishDetailActivities()

                    // The detail page takes a list plus a start index, so the single bean is
                    // wrapped in a one-item list opened at index 0.
                    val nWallPaperBeans = ArrayList<WallPaperBean>()
                    nWallPaperBeans.add(execBean)
                    val NWallPaperParams = WallPaperSelection(nWallPaperBeans, 0)

                    // The lock-screen argument is [0] for one tab, [1] for another, and null
                    // otherwise.
                    val lockScreen = if (tab == StringDecryptor.decrypt("")) {
                        intArrayOf(0)
                    } else if (tab == StringDecryptor.decrypt("")) {
                        intArrayOf(1)
                    } else {
                        null
                    }

                    val openScene = if (tab == StringDecryptor.decrypt("")) {
                        DetailPresenter.TargetScene.SET_TEXT_LOCK
                    } else {
                        DetailPresenter.TargetScene.COMMON
                    }

                    DetailPresenter.openDetail(activity, NWallPaperParams, 0, pageTag, null, 0, lockScreen, openScene)
                }
            }
            StringDecryptor.decrypt("") -> {
                if (execBean is WallPaperBean) {
                    finishDetailActivities()
                    DecorateDetailActivity.start(activity, execBean, true)
                }
            }
            StringDecryptor.decrypt("") -> {
                if (execBean is ThemeBean) {
                    finishDetailActivities()
                    ThemeDetailAct.startDetail(activity, execBean.execId, true)
                }
            }
        }
    }

    /**
     * Reports statistic type 2 for the bean's id, with an empty callback.
     */
    fun recordWallpaperUse(activity: Activity, type: Int, execBean: WallPaperBean) {
        reportSetStatistics(2, execBean.id, callback = StatsCallback { })
    }

    fun setVideoWallpaper(execBean: WallPaperBean, activity: Activity, requestCode: Int) {
        // A bean whose local file cannot be found is dropped here silently, and no picker or
        // service call happens.
        if (!cacheWallpaperBean(activity, execBean)) return

        // Single mode is set before either path below, so it applies both to a direct apply and to
        // a fresh picker launch.
        VideoWallpaperService.setSingleMode()

        // If this app's live wallpaper is already running, it is updated in place, and no
        // onActivityResult comes back for requestCode.
        if (isVideoWallpaperActive(activity)) {
            VideoWallpaperService.apply(activity)
        } else {
            // Otherwise the system live-wallpaper chooser is opened with VideoWallpaperService as
            // the preselected component, and its result returns to the activity under requestCode.
            val wallpaperIntent = Intent(StringDecryptor.decrypt("")).apply {
                putExtra(StringDecryptor.decrypt(""), ComponentName(activity, VideoWallpaperService::class.java))
            }

            try {
                ActivityAdLifecycle.markAdShowing()
                StartupHelper.prepareLaunch(activity)
                activity.startActivityForResult(wallpaperIntent, requestCode)
            } catch (e: Exception) {
                e.printStackTrace()
                // If the chooser cannot be started, the exception is printed and the activity's
                // result is set to Activity.RESULT_OK (-1).
                activity.setResult(-1)
            }
        }
    }

    /**
     * Uses the bean's own localPathBean, or builds one from getWallpaperFilePath. Type 0 is
     * checked as a file path and type 1 as a Uri, while any other type passes unchecked. The
     * resolved bean is then stored as JSON in SPUtils.
     */
    private fun cacheWallpaperBean(context: Context, wallpaper: WallPaperBean): Boolean {
        val localBean = wallpaper.localPathBean ?: LocalPathBean(getWallpaperFilePath(context, wallpaper))

        if (localBean.type == 0) {
            if (!File(localBean.path).exists()) return false
        } else if (localBean.type == 1 && !UriUtils.uri2File(Uri.parse(localBean.path)).exists()) {
            return false
        }

        // Writing the resolved path back means the serialized bean always carries a localPathBean.
        wallpaper.localPathBean = localBean
        SPUtils.getInstance().put(StringDecryptor.decrypt(""), GsonUtils.toJson(wallpaper))
        return true
    }

    /**
     * Records whether the call came from the detail page before starting the normal
     * video-wallpaper flow.
     */
    fun setWallpaperFromDetail(execBean: WallPaperBean, activity: Activity, requestCode: Int, fromDetailPage: Boolean = false) {
        fromDetail = fromDetailPage
        setVideoWallpaper(execBean, activity, requestCode)
    }

    /**
     * Basic VIP users are never decremented. An unset count defaults to 1, and the value stops at
     * 0; for example 1 becomes 0, and 0 stays 0.
     */
    fun decrementSetCount() {
        if (AppStateManager.hasBasicVip()) return

        val remainingCount = SPUtils.getInstance().getInt(StringDecryptor.decrypt(""), 1)
        if (remainingCount > 0) {
            SPUtils.getInstance().put(StringDecryptor.decrypt(""), remainingCount - 1)
        }
    }

    /**
     * Logs and posts a LiveWallpaperEvent; it is used only for a guest's first video set.
     */
    private fun postLiveWallpaperEvent(activity: Activity) {
        Tag.logTag(StringDecryptor.decrypt(""))
        EventBus.getDefault().post(LiveWallpaperEvent())
    }

    fun handleSetSuccess(
        activity: Activity,
        type: SetSuccessScene,
        s: ExecCardSource? = null,
        tag: PageTag = PageTag.UNKNOWN,
        qr: (Int) -> Unit = {}
    ) {
        // Counting must come first, because handleSetSuccessEvent later reads these counters and
        // expects the set just done to be included.
        recordWallpaperSetCount(type.code)
        dispatchSceneAction(type)
        // Sends the server report only when a source card is present; the success dialog opens
        // either way.
        sendWallpaperSetRequest(type, s)
        showSettingSuccessfulDialog(activity, type, s, tag, qr)
    }

    /**
     * Touch wallpapers do not use up a remaining set. Every other scene calls decrementSetCount.
     */
    private fun dispatchSceneAction(type: SetSuccessScene) {
        when (type) {
            SetSuccessScene.TOUCH_WALLPAPER -> {}
            else -> decrementSetCount()
        }
    }

    fun showSettingSuccessfulDialog(
        activity: Activity,
        type: SetSuccessScene,
        s: ExecCardSource?,
        tag: PageTag = PageTag.UNKNOWN,
        qr: (Int) -> Unit = {}
    ) {
        // The statistic is sent before any branch below, so it is tracked even when the assorted
        // screen replaces the dialog.
        reportSetSuccessStat(type, s, tag)

        // For dynamic wallpapers from an assorted-ad source, the assorted activity opens instead
        // of any dialog, so handleSetSuccessEvent is not scheduled.
        if (type == SetSuccessScene.DYNAMIC_WALLPAPER && AssortedWallpaperActivity.isAssortedAd(s)) {
            AssortedWallpaperActivity.start(activity, s)
            return
        }

        // Only the decorate dialog receives qr. The general dialog gets a callback that runs
        // handleSetSuccessEvent instead.
        if (type == SetSuccessScene.DECORATE_WALLPAPER) {
            XPopup.Builder(activity)
                .dismissOnTouchOutside(false)
                .asCustom(SettingSuccessful4DecorateDialog(activity, type, s, qr))
                .show()
        } else {
            XPopup.Builder(activity)
                .dismissOnTouchOutside(false)
                .asCustom(SettingSuccessfulDialog(activity, type, { handleSetSuccessEvent(activity, type, s) }, s))
                .show()
        }
    }

    private fun showSetSuccessRecommendDialog(activity: Activity, type: SetSuccessScene, s: ExecCardSource?) {
        val builder = XPopup.Builder(activity)
            .dismissOnTouchOutside(false)
        // Both casts throw if the activity is not a FragmentActivity, or if s is null or not a
        // BaseBean.
        val dialog = SetSuccessRecommendDialog(activity as FragmentActivity, type, s as BaseBean)
        // Tapping a recommended item shows an ad first, for non-VIP users, and then routes by the
        // item's tab.
        dialog.setSuccessRecommendClickCallback = RecommendItemListener { bean, tab ->
            showAdThenRun(activity, type, tab) {
                routeSetSuccessByTag(activity as FragmentActivity, bean, type, tab)
            }
        }
        builder.asCustom(dialog).show()
    }

    /**
     * Builds a bare bean so that getWallpaperFilePath takes the user-made branch, which names the
     * file by the id alone. The type argument is used as the request code.
     */
    fun setUserMakeWallpaper(activity: Activity, wallpaperId: String, type: Int) {
        setVideoWallpaper(WallPaperBean().apply {
            userMakeWallpaper = true
            userMakeWallpaperId = wallpaperId
        }, activity, type)
    }

    fun showSupportAuthorDialog(activity: Activity, helper: EventHelper, g: ActionCallback) {
        XPopup.Builder(activity)
            .asCustom(SupportAuthorDialog(activity, g, helper))
            .show()
    }

    /**
     * Unlike reportSetStatistics, the third JSON field here is the Int parameter named callback.
     * The body goes through sendReportJson, and the reply is ignored.
     */
    fun reportWallpaperStats(type: Int, id: Int, callback: Int = 0) {
        val requestObj = JSONObject()
        requestObj.put(StringDecryptor.decrypt(""), type)
        requestObj.put(StringDecryptor.decrypt(""), id)
        requestObj.put(StringDecryptor.decrypt(""), callback)

        ReportSender().sendReportJson(requestObj) { }
    }

    /** 收藏(type 0)或点赞(type 1)壁纸，成功后以 [WallPaperStatusEvent] 通知各页面 */
    fun addUserAction(type: Int, id: Int) {
        // The literal is the request path handed to ReportSender.requestData.
        sendUserAction("addUserAction", type, id, true)
    }

    /** 取消收藏(type 0)或点赞(type 1) */
    fun cancelUserAction(type: Int, id: Int) {
        sendUserAction("cancelUserAction", type, id, false)
    }

    /**
     * Posts only from onSuccess, so a failed request leaves the pages unchanged. The four flags
     * cover add-favorite, add-like, cancel-favorite and cancel-like; for example, adding with type
     * 1 posts (id, false, true, false, false).
     */
    private fun sendUserAction(path: String, type: Int, id: Int, add: Boolean) {
        val requestObj = JSONObject()
        requestObj.put("type", type)
        requestObj.put("id", id)
        ReportSender().requestData(requestObj, path, object : HttpCallbacks.DefaultResponseCallback {
            override fun onSuccess(data: JSONObject?) {
                EventBus.getDefault().post(
                    WallPaperStatusEvent(id, add && type == 0, add && type == 1, !add && type == 0, !add && type == 1)
                )
            }
        })
    }

    /**
     * Opens a fixed external component with a read grant on the file's Uri, so that component can
     * read the image. A missing file returns at once, and any exception is printed and ignored, so
     * callers get no failure signal.
     */
    private fun setStaticWallpaperViaIntent(context: Context, path: String) {
        try {
            val file = File(path)
            if (!file.exists()) return

            val uri = UriUtils.file2Uri(file)
            val component = ComponentName(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))

            val intent = Intent(StringDecryptor.decrypt("")).apply {
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                setDataAndType(uri, StringDecryptor.decrypt(""))
                putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                setComponent(component)
            }

            // Only an Activity can use startActivityForResult; it uses request code 2. Other
            // contexts start the intent without waiting for a result.
            if (context is Activity) {
                StartupHelper.prepareLaunch(context)
                context.startActivityForResult(intent, 2)
            } else {
                context.startActivity(intent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Increments both the mapped type's counter and the total; for example, video 1 and total 4
     * become 2 and 5. When the type maps to AllWallpaper itself, the total is incremented only
     * once.
     */
    private fun recordWallpaperSetCount(type: Int) {
        val wallpaperType = WallpaperTypeMapper.toWallpaperType(type)
        val setCount = getWallpaperSetCount(wallpaperType) + 1

        SPUtils.getInstance().put(getWallpaperTypeKey(wallpaperType), setCount)

        if (wallpaperType != WallpaperEnumType.AllWallpaper) {
            val allTypeCount = getWallpaperSetCount(WallpaperEnumType.AllWallpaper) + 1
            SPUtils.getInstance().put(getWallpaperTypeKey(WallpaperEnumType.AllWallpaper), allTypeCount)
        }
    }

    fun getWallpaperSetCount(type: WallpaperEnumType): Int {
        // A type that has never been set reads 0.
        return SPUtils.getInstance().getInt(getWallpaperTypeKey(type), 0)
    }

    fun getDailySetCount(): Int {
        // Returns 0 when nothing has been stored.
        return SPUtils.getInstance().getInt(StringDecryptor.decrypt(""), 0)
    }

    fun incrementUsageCount() {
        // A plain read-then-write increment that starts from 0.
        val count = SPUtils.getInstance().getInt(StringDecryptor.decrypt(""), 0) + 1
        SPUtils.getInstance().put(StringDecryptor.decrypt(""), count)
    }

    fun getCachedWallpaperBean(): WallPaperBean? {
        // A stored value that Gson cannot parse returns null instead of throwing.
        return try {
            GsonUtils.fromJson<WallPaperBean?>(SPUtils.getInstance().getString(StringDecryptor.decrypt("")), WallPaperBean::class.java)
        } catch (e: Exception) {
            null
        }
    }

    @RequiresApi(24)
    fun setStaticWallpaper(context: Context, path: String, type: SetupStaticWallpaperDialog.StaticWallpaperType): Boolean {
        val sourceFile = File(path)
        if (!sourceFile.exists()) return false

        val wallpaperManager = WallpaperManager.getInstance(context)
        val screenWidth = ScreenUtils.getScreenWidth()
        val screenHeight = ScreenUtils.getScreenHeight()

        wallpaperManager.suggestDesiredDimensions(screenWidth, screenHeight)
        val inputStream = FileInputStream(sourceFile)

        when (type) {
            SetupStaticWallpaperDialog.StaticWallpaperType.LOCK -> {
                // When RomUtils.isXiaomi() is true, the lock screen goes through the intent route;
                // otherwise it uses flag 2 (WallpaperManager.FLAG_LOCK).
                if (RomUtils.isXiaomi()) {
                    setStaticWallpaperViaIntent(context, path)
                } else {
                    wallpaperManager.setStream(inputStream, Rect(0, 0, screenWidth, screenHeight), false, 2)
                }
            }
            SetupStaticWallpaperDialog.StaticWallpaperType.DESKTOP -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Flag 1 (WallpaperManager.FLAG_SYSTEM) changes the home screen only.
                    wallpaperManager.setStream(inputStream, Rect(0, 0, screenWidth, screenHeight), false, 1)
                } else {
                    wallpaperManager.setStream(inputStream)
                }
            }
            SetupStaticWallpaperDialog.StaticWallpaperType.ALL -> {
                if (RomUtils.isXiaomi()) {
                    setStaticWallpaperViaIntent(context, path)
                } else if (!RomUtils.isHuawei() && StringDecryptor.decrypt("") != RomUtils.getRomInfo().name) {
                    wallpaperManager.setStream(inputStream, Rect(0, 0, screenWidth, screenHeight), false, 3)
                } else {
                    // 锁屏与桌面分两次设置
                    wallpaperManager.setStream(inputStream, Rect(0, 0, screenWidth, screenHeight), false, 2)
                    // The recursive DESKTOP call opens its own stream on the same file, because
                    // the first stream has already been read by the lock-screen set.
                    setStaticWallpaper(context, path, SetupStaticWallpaperDialog.StaticWallpaperType.DESKTOP)
                }
            }
            else -> {}
        }

        return true
    }

    /**
     * A null path makes File(String) throw NullPointerException before the existence check.
     * IOException from setStream propagates, and in that case no dialog is shown.
     */
    @Throws(IOException::class)
    fun setWallpaperAndShowSuccess(activity: Activity, wallpaperPath: String?) {
        val file = File(wallpaperPath)

        if (file.exists()) {
            val wallpaperManager = WallpaperManager.getInstance(activity)
            val screenWidth = ScreenUtils.getScreenWidth()
            val screenHeight = ScreenUtils.getScreenHeight()

            wallpaperManager.suggestDesiredDimensions(screenWidth, screenHeight)
            val inputStream = FileInputStream(file)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                wallpaperManager.setStream(inputStream, Rect(0, 0, screenWidth, screenHeight), false, 1)
            } else {
                wallpaperManager.setStream(inputStream)
            }

            // The success dialog appears only after the home-screen set returns.
            XPopup.Builder(activity)
                .dismissOnTouchOutside(false)
                .asCustom(MakeWallpaperSetUpDialog(activity, SetUpDialogType.success, null, StringDecryptor.decrypt("")))
                .show()
        } else {
            XPopup.Builder(activity)
                .dismissOnTouchOutside(false)
                .asCustom(MakeWallpaperSetUpDialog(activity, SetUpDialogType.failure, null))
                .show()
        }
    }

    /**
     * Passes type and a possibly null bean to ShareDialog.
     */
    fun showShareDialog(activity: Activity, wallpaperBean: WallPaperBean?, type: Int) {
        XPopup.Builder(activity)
            .asCustom(ShareDialog(activity, type, wallpaperBean))
            .show()
    }

    private fun sendWallpaperSetRequest(type: SetSuccessScene, execCard: ExecCardSource? = null) {
        // Without a source card there is no id to report, so nothing is sent.
        if (execCard == null) return

        when (type) {
            SetSuccessScene.DYNAMIC_WALLPAPER, SetSuccessScene.STATIC_WALLPAPER -> {
                // Dynamic and static scenes report statistic type 3, 3D wallpapers send a separate
                // request, and other scenes send nothing.
                reportSetStatistics(3, execCard.execId.toInt(), callback = StatsCallback { })
            }
            SetSuccessScene.WALLPAPER_3D -> {
                requestWallpaperInfo(execCard.execId.toInt(), StatsCallback { })
            }
            else -> {}
        }
    }

    /**
     * Sends the single id field through sendJsonRequest and passes the response to fp when one is
     * given.
     */
    private fun requestWallpaperInfo(execId: Int, fp: StatsCallback? = null) {
        val requestObj = JSONObject()
        requestObj.put(StringDecryptor.decrypt(""), execId)

        ReportSender().sendJsonRequest(requestObj) { fp?.onSuccess(it) }
    }

    /**
     * Adds tab to the stored total, which starts at 0; for example 3 plus 2 stores 5. It logs the
     * old value, the increment and the new total.
     */
    fun addSetCount(tab: Int) {
        val currentCount = SPUtils.getInstance().getInt(StringDecryptor.decrypt(""), 0)
        val totalCount = currentCount + tab

        Tag.print(StringDecryptor.decrypt("") + currentCount + StringDecryptor.decrypt("") + tab + StringDecryptor.decrypt("") + totalCount)

        SPUtils.getInstance().put(StringDecryptor.decrypt(""), totalCount)
    }

    /**
     * Each of these three helpers returns the app's external files subdirectory path. When
     * external storage is unavailable, the template gives the text "null".
     */
    private fun getExternalFilesDirPath(context: Context): String {
        return "${context.getExternalFilesDir(StringDecryptor.decrypt(""))?.absolutePath}"
    }

    private fun getExternalFilesRoot(context: Context): String {
        return "${context.getExternalFilesDir(StringDecryptor.decrypt(""))?.absolutePath}"
    }

    private fun getExternalFilesPath(context: Context): String {
        return "${context.getExternalFilesDir(StringDecryptor.decrypt(""))?.absolutePath}"
    }

    /**
     * Uses the application context from MainApplication, so no Context argument is needed. The
     * path ends with a separator, and if the instance or cache dir is null it starts with "null".
     */
    fun getImageCacheDir(): String {
        val app = MainApplication.getCurrentInstance()
        return StringBuilder()
            .append("${app?.applicationContext?.externalCacheDir?.absolutePath}")
            .append("${File.separator}")
            .append(StringDecryptor.decrypt(""))
            .append("${File.separator}")
            .toString()
    }

    fun getAppCacheDir(): String {
        val app = MainApplication.getCurrentInstance()
        return StringBuilder()
            .append("${app?.applicationContext?.externalCacheDir?.absolutePath}")
            .append("${File.separator}")
            .append(StringDecryptor.decrypt(""))
            .append("${File.separator}")
            .toString()
    }

    fun getCacheDirPath(): String {
        val app = MainApplication.getCurrentInstance()
        return StringBuilder()
            .append("${app?.applicationContext?.externalCacheDir?.absolutePath}")
            .append("${File.separator}")
            .append(StringDecryptor.decrypt(""))
            .append("${File.separator}")
            .toString()
    }

    /**
     * StringBuilder.append of a null String also writes "null", so this behaves like the three
     * helpers above.
     */
    fun getCacheDirPathAlt(): String {
        val application = MainApplication.getCurrentInstance()
        return StringBuilder()
            .append(application?.applicationContext?.externalCacheDir?.absolutePath)
            .append(File.separator)
            .append(StringDecryptor.decrypt(""))
            .append(File.separator)
            .toString()
    }

    /**
     * Composes cache dir, two decrypted folders with dirName appended to the second, then fileKey
     * wrapped in a decrypted prefix and suffix.
     */
    fun getCachePathForFile(context: Context, dirName: String, fileKey: String): String {
        return "${context.externalCacheDir?.absolutePath}${File.separator}${StringDecryptor.decrypt("")}${File.separator}${StringDecryptor.decrypt("")}$dirName${File.separator}${StringDecryptor.decrypt("")}$fileKey${StringDecryptor.decrypt("")}"
    }

    fun getCacheBaseDir(context: Context): String {
        return "${context.externalCacheDir?.absolutePath}${File.separator}${StringDecryptor.decrypt("")}"
    }

    fun getSubCachePath(context: Context): String {
        return "${context.externalCacheDir?.absolutePath}${File.separator}${StringDecryptor.decrypt("")}${File.separator}${StringDecryptor.decrypt("")}"
    }

    /**
     * The wallpaper's file sits directly under getCacheBaseDir, named by its id plus a decrypted
     * suffix.
     */
    fun getWallpaperCachePath(context: Context, wallpaper: WallPaperBean): String {
        return "${getCacheBaseDir(context)}${File.separator}${wallpaper.id}${StringDecryptor.decrypt("")}"
    }

    /**
     * Shares its folder layout with getSubCachePath, and getQrCodeTempPath writes its files under
     * it.
     */
    fun getTempDirPath(context: Context): String {
        return "${context.externalCacheDir?.absolutePath}${File.separator}${StringDecryptor.decrypt("")}${File.separator}${StringDecryptor.decrypt("")}"
    }

    fun downloadAndSetWallpaper(activity: Activity, wallpaperBean: WallPaperBean, type: Int = 0, baseViewHolder: BaseViewHolder? = null) {
        // The row's progress overlay shows only when a view holder is given, and both download
        // callbacks hide it again.
        baseViewHolder?.itemView?.findViewById<RelativeLayout>(R.id.rlProgress)?.visibility = View.VISIBLE

        DownloadHelper.download(activity, wallpaperBean, object : DownloadCallback<WallPaperBean> {
            override fun onSuccess(result: WallPaperBean) {
                baseViewHolder?.itemView?.findViewById<RelativeLayout>(R.id.rlProgress)?.visibility = View.GONE
                // The downloaded bean goes straight into the video-wallpaper flow, and type is
                // used as its request code.
                setVideoWallpaper(result, activity, type)
            }

            override fun onFailed() {
                baseViewHolder?.itemView?.findViewById<RelativeLayout>(R.id.rlProgress)?.visibility = View.GONE
            }

            // Progress updates are ignored; the overlay shows no percentage.
            override fun onProgress(progress: Int, total: Int) {}
        })
    }

    /**
     * Finishes every open instance of the three detail screens, so routing to a new detail page
     * does not stack it on an old one.
     */
    private fun finishDetailActivities() {
        ActivityUtils.finishActivity(DetailActivity::class.java)
        ActivityUtils.finishActivity(DecorateDetailActivity::class.java)
        ActivityUtils.finishActivity(ThemeDetailAct::class.java)
    }
}
