/*
 * Drives the launcher screen's startup as a chain of steps posted to a main-thread Handler. Each
 * step runs one initialization or request and, when it finishes, posts the code of the next step.
 * The order is INIT, then AB code (after an init gate and privacy check), main tabs with widget
 * setup, ad switch, app config, ad platform, user/pay state, video ringtone, and finally the
 * navigation decision. Network steps move on after both success and failure, so a failed request
 * only leaves its stored value unset. Navigation either opens a launch VIP page or shows a splash
 * ad and then routes by intent, with one flag limiting it to a single jump.
 */
package com.dalritro.pipi.wallpaper.launcher

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseVipActivity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.ab.pipi.PiPiABEnum
import com.dalritro.pipi.wallpaper.base.ab.pipi.PiPiABManager
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.ad.bean.AdBean
import com.dalritro.pipi.wallpaper.base.ad.bean.InnerAdConfigBean
import com.dalritro.pipi.wallpaper.base.appconfig.VideoRingtoneConfig
import com.dalritro.pipi.wallpaper.base.bean.MainTabBean
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.main.ad.MainActivityAdManage
import com.dalritro.pipi.wallpaper.push.PushNotificationCustomManager
import com.dalritro.pipi.wallpaper.recommend.day.DayRecommendActivity
import com.dalritro.pipi.wallpaper.vip.GrantVipAct
import com.dalritro.pipi.wallpaper.vip.GrantVipForLaunchAct
import com.dalritro.pipi.wallpaper.widget.Widget4DynamicWallpaperManager
import com.dalritro.pipi.wallpaper.widget.MyAppWidgetHelper
import com.dalritro.pipi.wallpaper.widget.WidgetPopHelper
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import org.json.JSONObject
import unnamed.AbTestManager
import unnamed.AdContainerHelper
import unnamed.AdListener
import unnamed.AdSlot2
import unnamed.AnalyticsInitializer
import unnamed.AppBootstrap
import unnamed.AppStateManager
import unnamed.AdConfigManager2
import unnamed.CustomPushRouter
import unnamed.HttpCallbacks
import unnamed.InitGate
import unnamed.IntentRouter
import unnamed.LaunchCallback
import unnamed.LaunchTracker
import unnamed.LogCallback
import unnamed.LogConfig
import unnamed.MainTabs
import unnamed.PageNavigator
import unnamed.PushManager
import unnamed.RingtoneDownloader
import unnamed.ReportSender
import unnamed.ResultCallback2
import unnamed.SlotState
import unnamed.SplashState
import unnamed.StringDecryptor
import unnamed.WidgetRefresher

class LauncherPresenter(initialActivity: MyLauncherActivity) {

    /**
     * 消息Handler
     */
    private val handler: Handler


    /**
     * 防止重复跳转
     */
    private var launchHandled = false


    /**
     * Assigned from the constructor argument in init; every step reads its intent, views and
     * context from this property, so replacing it changes which activity later steps act on.
     */
    var activity: MyLauncherActivity


    /**
     * 请求视频铃声信息
     */
    private fun requestVideoRingtone() {
        // Only a non-null parsed config is stored, so a null root or a failed parse leaves
        // AppStateManager.ringtoneConfig as it was; both outcomes post EXECUTE_AD_AND_GO, the
        // final step of the chain.
        ReportSender().fetchVideoRingtone(object : HttpCallbacks.DefaultResponseCallback {
            override fun onSuccess(root: JSONObject?) {
                val config: VideoRingtoneConfig? = if (root == null) null else GsonUtils.fromJson(root.optString(StringDecryptor.decrypt("")), VideoRingtoneConfig::class.java)
                if (config != null) {
                    AppStateManager.ringtoneConfig = config
                }
                sendMessage(LaunchMessage.EXECUTE_AD_AND_GO)
            }

            override fun onFailure(root: JSONObject?) {
                Tag.log(StringDecryptor.decrypt(""))
                sendMessage(LaunchMessage.EXECUTE_AD_AND_GO)
            }
        })
    }


    /**
     * 检测隐私政策通过后再执行
     * @param callback Function0<Unit>
     */
    fun checkPrivacyThen(callback: () -> Unit) {
        // The callback runs when onResult reports false or when onCancel fires; a true result does
        // not invoke it here, so the chain is not continued from this call.
        AppBootstrap.checkPrivacy(activity, object : LaunchCallback {
            override fun onResult(userExperienceImprove: Boolean) {
                if (!userExperienceImprove) {
                    callback.invoke()
                }
            }

            override fun onCancel() {
                callback.invoke()
            }
        })
    }

    /**
     * 开始初始化
     */
    fun startInit() {
        // Only posts INIT; the handler then runs initApp on the main thread, and every later step
        // is chained from the InitGate callback it registers.
        sendMessage(LaunchMessage.INIT)
    }


    /**
     * 初始化平台sdk
     */
    fun requestPlatformInfo() {
        // REQUEST_USER_INFO is posted from the lambda given to AdManager.requestAd, so the
        // pay-state step waits for that call to report back.
        AdManager.requestAd {
            sendMessage(LaunchMessage.REQUEST_USER_INFO)
        }
    }

    /**
     * 请求 广告平台配置
     */
    fun requestAppConfig() {
        ReportSender().fetchAppConfig(object : HttpCallbacks.DefaultResponseCallback {
            override fun onSuccess(root: JSONObject?) {
                Tag.logTag(StringDecryptor.decrypt("") + root)
                val bean: InnerAdConfigBean? = if (root == null) null else GsonUtils.fromJson(root.optString(StringDecryptor.decrypt("")), InnerAdConfigBean::class.java)
                // Assigned even when null, so a successful response without a parsable body clears
                // any earlier ad config, while the failure path leaves it untouched; both paths
                // post REQUEST_PLATFORM_INFO.
                AdManager.adConfig = bean
                sendMessage(LaunchMessage.REQUEST_PLATFORM_INFO)
            }

            override fun onFailure(root: JSONObject?) {
                Tag.logTag(StringDecryptor.decrypt("") + root)
                sendMessage(LaunchMessage.REQUEST_PLATFORM_INFO)
            }

        })
    }


    /**
     * 请求支付状态
     */
    private fun initPayState() {

        // The returned state is only logged; the next step is posted from the RingtoneDownloader
        // finish listener registered here, so REQUEST_VIDEO_RINGTONE_INFO is sent only when that
        // listener fires.
        AppStateManager.refreshUserInfo(object : AppStateManager.ResultCallback {
            override fun onResult(state: Int) {
                Tag.logTag(StringDecryptor.decrypt("") + state)
                RingtoneDownloader.setFinishListener(object : RingtoneDownloader.OnFinishListener {
                    override fun onFinish() {
                        sendMessage(LaunchMessage.REQUEST_VIDEO_RINGTONE_INFO)
                    }
                })
            }
        })
    }


    /**
     * 请求广告开关判断
     */
    private fun requestAdSwitch() {
        val sender = ReportSender()
        sender.sendWithSink(object : HttpCallbacks.DefaultResponseCallback {
            override fun onSuccess(root: JSONObject?) {
                val adBean: AdBean? = if (root == null) null else GsonUtils.fromJson(root.optString(StringDecryptor.decrypt("")), AdBean::class.java)
                Tag.log(StringDecryptor.decrypt("") + adBean?.adOpenState)
                // A missing bean or field defaults to 1 and enables ads, 0 disables them, and any
                // other value, for example 2, changes neither.
                when (adBean?.adOpenState ?: 1) {
                    0 -> AdManager.disableAd()
                    1 -> AdManager.enableAd()
                }
                sendMessage(LaunchMessage.REQUEST_APP_CONFIG)
            }

            override fun onFailure(root: JSONObject?) {
                Tag.log(StringDecryptor.decrypt(""))
                sendMessage(LaunchMessage.REQUEST_APP_CONFIG)
            }
        })
        // Started right after the request is issued, without waiting for its response.
        AdManager.startRefreshTimer()
    }


    private fun requestMainTab() {
        val helper = ReportSender()
        helper.fetchMainTab(object : HttpCallbacks.DefaultResponseCallback {
            override fun onSuccess(root: JSONObject?) {
                val bean: MainTabBean? = if (root == null) null else GsonUtils.fromJson(root.optString(StringDecryptor.decrypt("")), MainTabBean::class.java)
                Tag.logTag(StringDecryptor.decrypt(""))
                // Stored even when null, so a body that fails to parse clears the main tab data;
                // the failure path leaves it as is.
                AppStateManager.mainTab = bean
                sendMessage(LaunchMessage.REQUEST_AD_SWITCH)
            }

            override fun onFailure(root: JSONObject?) {
                Tag.logTag(StringDecryptor.decrypt(""))
                sendMessage(LaunchMessage.REQUEST_AD_SWITCH)
            }
        })
    }

    /**
     * 请求完必要数据后执行广告跳转操作
     */
    private fun navigateNext() {
        // Branches are tried in order and the first match decides; launchHome and
        // showGrantVipForLaunch both check launchHandled, so only one jump happens even if several
        // paths reach them.
        LaunchTracker.track(activity)

        // 1. 有基础 VIP → 直接跳主页
        if (AppStateManager.hasBasicVip()) {
            launchHome()
            return
        }

        // 2. 已登录：显示开屏广告，完成后跳主页
        if (AppStateManager.isLoggedIn()) {
            showLaunchAd { launchHome() }
            return
        }

        // 3. 正常启动条件：非特殊入口、无 VIP、IAP 模式或非首日 IAA → 开屏 VIP 页面
        if (!SplashState.isShown()
            && isNormalLaunch()
            && !AppStateManager.hasAnyVip()
            && (AppStateManager.isIapMode() || (AppStateManager.isIaaMode() && !AppStateManager.isFirstDay()))
        ) {
            // Reached only when the launch VIP page has not been shown, the intent is a normal
            // launch, the user has no VIP of any kind, and the app is in IAP mode or in IAA mode
            // past the first day; an IAA user on the first day falls through to the splash ad.
            showGrantVipForLaunch()
            return
        }

        // 4. 兜底：显示开屏广告，完成后跳主页
        showLaunchAd { launchHome() }
    }

    /**
     * 是否是正常启动
     * @return Boolean
     */
    private fun isNormalLaunch(): Boolean {
        // True when none of the special entries applies: ringtone downloader off, no day-recommend
        // flag, no push or custom push intent. Otherwise the result is whether the intent came
        // from the widget, so a widget tap while the ringtone downloader is on still counts as
        // normal.
        if (!RingtoneDownloader.isEnabled() &&
            !DayRecommendActivity.isFlagEnabled(activity.intent) &&
            !PushNotificationCustomManager.isPushIntent(activity.intent) &&
            !CustomPushRouter.matches(activity.intent)
        ) {
            return true
        }
        return WidgetRefresher.isWidgetIntent(activity.intent)
    }


    private fun showGrantVipForLaunch() {
        if (launchHandled) return
        launchHandled = true

        GrantVipForLaunchAct.start(activity, EventHelper().also { it.fromPage = PageTag.LAUNCH.info })
        // Marking the splash state is what makes the SplashState.isShown() check in navigateNext
        // skip this page on a later pass.
        SplashState.markShown()
        activity.finish()
    }


    /**
     * 页面跳转
     */
    private fun launchHome() {
        // Guards against a second call, for example when the splash ad reports both closed and
        // dismissed, each of which invokes the callback.
        if (launchHandled) return
        launchHandled = true
        // The first matching case wins: an intent carrying both the day-recommend flag and a push
        // payload opens the day-recommend page. The ringtone case also requires hasLaunchedOnce.
        when {
            AppStateManager.hasLaunchedOnce() && RingtoneDownloader.isEnabled() -> {
                RingtoneDownloader.start(activity)
            }
            // 每日推荐入口
            DayRecommendActivity.isFlagEnabled(activity.intent) -> {
                DayRecommendActivity.launch(activity, true)
            }
            // 点击推送通知栏进行跳转
            PushNotificationCustomManager.isPushIntent(activity.intent) -> {
                PushNotificationCustomManager.openTargetPage(activity, activity.intent)
            }
            // 点击自定义推送通知栏进行跳转
            CustomPushRouter.matches(activity.intent) ->{
                CustomPushRouter.route(activity, activity.intent)
            }
            // 点击桌面小组件进行跳转
            WidgetRefresher.isWidgetIntent(activity.intent) -> {
                // A missing page extra yields 0, which is passed to PageNavigator.getPageIntent as
                // is.
                activity.startActivity(PageNavigator.getPageIntent(activity, activity.intent.getIntExtra(StringDecryptor.decrypt(""), 0)))
            }
            // 跳转主页
            else -> {
                val fromOnePix = activity.intent.getBooleanExtra(StringDecryptor.decrypt(""), false)
                // 普通启动
                val intent = Intent(activity, MainActivity::class.java)
                intent.putExtra(StringDecryptor.decrypt(""), fromOnePix)
                activity.startActivity(intent)
            }
        }
        // Runs after every branch, so the launcher closes whichever page was opened.
        activity.finish()
    }


    /**
     * 开屏广告
     */
    private fun showLaunchAd(callback:() -> Unit) {
        // Ad slot AD_11001 is loaded into the activity; once it loads, the ad is shown inside
        // flLaunch4Ad and llLaunchAd is made visible. Load failure, close, dismiss and show
        // failure each invoke the callback, and more than one may fire for one ad, which
        // launchHome's guard absorbs.
        AdSlot2.Builder(AdTag.AD_11001)
            .withListener(object : AdListener() {
                var isAdShowing = true

                override fun onAdLoaded(ad: AdSlot2) {
                    val state: SlotState = SlotState()
                    state.container = activity.findViewById<FrameLayout>(R.id.flLaunch4Ad)
                    activity.findViewById<ConstraintLayout>(R.id.llLaunchAd).setVisibility(View.VISIBLE)

                    ad.showAd(activity, state)
                }

                override fun onAdFailed(ad: AdSlot2) {
                    if (isAdShowing) {
                        callback.invoke()
                    }
                }

                override fun onAdClosed(ad: AdSlot2) {
                    if (isAdShowing) {
                        callback.invoke()
                    }
                }

                override fun onAdDismissed(ad: AdSlot2) {
                    callback.invoke()
                }

                override fun onShowFailed(ad: AdSlot2) {
                    callback.invoke()
                }

                override fun onAdEvent(ad: AdSlot2) {
                    super.onAdEvent(ad)
                }
            })
            .build()
            .loadAd(activity)
    }


    /**
     * 初始化
     */
    private fun initApp() {
        // Runs the startup work that needs no network result; the InitGate callback registered
        // below is the only link to the rest of the chain.
        MainActivityAdManage.allowAdOnStart = false
        Widget4DynamicWallpaperManager.initWidgets(activity)

        AdContainerHelper.reset()
        AnalyticsInitializer.initialize(activity.application)

        AdConfigManager2.getInstance().loadOrFetch()

        PushManager.init(activity.applicationContext)

        IntentRouter.handle(activity.intent)

        // A missing extra becomes an empty string before reaching MainTabs.setPendingTag.
        val tag = activity.intent.getStringExtra(StringDecryptor.decrypt("")) ?: ""
        MainTabs.setPendingTag(tag)

        // 注册 InitGate 回调，回调后执行后续流程
        InitGate.addCallback(object : ResultCallback2<Int> {
            override fun call(i: Int) {
                checkPrivacyThen {
                    PayManager.getVipProduct4SinglePay()
                    sendMessage(LaunchMessage.REQUEST_AB_CODE)
                }
            }
        })


        LogConfig.setLogCallback(object : LogCallback {
            override fun onLog(level: Int, message: String?) {
                Tag.logTag(StringDecryptor.decrypt("") + level + StringDecryptor.decrypt("") + message)
            }
        })

        //AB实验
        PiPiABManager.postAB(PiPiABEnum.All)

        // 新版桌面小部件初始化
        NewAppWidgetManager.initialize(activity.applicationContext)
    }


    /**
     * 请求获取 AB 码
     */
    private fun requestAbCode() {
        // Moves on to REQUEST_MAIN_TAB whatever value is returned.
        AbTestManager.fetchCode(object : ResultCallback2<Int> {
            override fun call(i: Int) {
                sendMessage(LaunchMessage.REQUEST_MAIN_TAB)
            }
        })
    }


    /**
     * 送vip
     * @param activity MyLauncherActivity
     */
    private fun openGrantVipAct(activity: MyLauncherActivity) {
        // Any exception while building or starting the intent is printed and swallowed, and the
        // launcher stays open in that case.
        try {
            BaseVipActivity.eventHelper = EventHelper().also {
                it.fromPage = StringDecryptor.decrypt("")
            }
            val intent = Intent(activity, GrantVipAct::class.java)
            intent.putExtra(StringDecryptor.decrypt(""), true)
            activity.startActivity(intent)
            activity.finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 发送消息
     *
     * @param message LaunchMessage
     */
    private fun sendMessage(message: LaunchMessage) {
        // Only the code is sent, so the handler routes purely on message.what; a code with no case
        // in handleMessage is ignored.
        handler.sendEmptyMessage(message.code)
    }

    /**
     * 同步桌面小组件并根据条件显示小组件引导弹窗
     */
    private fun setupWidgets() {
        // The update timer starts on each REQUEST_MAIN_TAB, while the guide popup appears only for
        // a normal launch as defined by isNormalLaunch.
        MyAppWidgetHelper.startUpdateTimer()
        if (isNormalLaunch()) {
            WidgetPopHelper.show(activity)
        }
    }

    /**
     * 释放资源：清除Handler中的所有消息和回调
     */
    fun release() {
        // 清除所有在队列中的消息和Runnable回调
        handler.removeCallbacksAndMessages(null)
    }

    init {
        this.activity = initialActivity
        // Bound to the main looper, so steps posted from request callbacks run on the main thread
        // one at a time.
        handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    LaunchMessage.INIT.code -> {
                        initApp()
                    }
                    LaunchMessage.REQUEST_AB_CODE.code -> {
                        requestAbCode()
                    }
                    LaunchMessage.REQUEST_MAIN_TAB.code -> {
                        setupWidgets()
                        // Widgets are set up before the main tab request goes out.
                        requestMainTab()
                    }
                    LaunchMessage.REQUEST_AD_SWITCH.code -> {
                        requestAdSwitch()
                    }

                    LaunchMessage.REQUEST_APP_CONFIG.code -> {
                        requestAppConfig()
                    }
                    LaunchMessage.REQUEST_PLATFORM_INFO.code -> {
                        requestPlatformInfo()
                    }
                    LaunchMessage.REQUEST_USER_INFO.code -> {
                        initPayState()
                    }
                    // 请求铃声信息
                    LaunchMessage.REQUEST_VIDEO_RINGTONE_INFO.code -> {
                        requestVideoRingtone()
                    }

                    LaunchMessage.EXECUTE_AD_AND_GO.code -> {
                        // Called on each EXECUTE_AD_AND_GO before the navigation decision.
                        PayManager.initInfo4SupportAuthorDialogButtonByVipProductList()
                        navigateNext()
                    }
                }
            }
        }
    }
}
