/*
 * Shows one theme's details and lets the user preview, download or install it. The theme is loaded
 * through the presenter, and its wallpapers, widgets, author and carousels fill the screen. The
 * install button passes through VIP and ad gating before it opens a cached ThemeSetDialog, and
 * that dialog's code 100 applies the current preview wallpaper. A finished install is reported
 * through the same toast, tracking and dialog-update steps, whether it comes from a wallpaper set,
 * an activity result, an EventBus event or a broadcast. EventBus, the pin receiver and the widget
 * receiver are registered in initBeforeLayout and released in onDestroy, so the two must stay
 * paired.
 */
package com.dalritro.pipi.wallpaper.theme

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.bean.BeanType
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.DownloadHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.LocalPathBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.theme.guide.ThemeDetailsHintDialog
import com.dalritro.pipi.wallpaper.theme.shortcuts.ShortcutsManager
import com.dalritro.pipi.wallpaper.theme.v.ThemeBgView
import com.dalritro.pipi.wallpaper.theme.v.ThemeDetailHeaderView

import de.hdodenhof.circleimageview.CircleImageView

import java.io.File

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.ActionCallback
import unnamed.AdListener
import unnamed.AdRewardListener
import unnamed.AdSlot2
import unnamed.AppPreferences
import unnamed.AppStateManager
import unnamed.DailyFlagStore
import com.lxj.xpopup.XPopup
import unnamed.DownloadCallback
import unnamed.EventTracker3
import unnamed.FilePathHelper
import unnamed.CourseDialogs
import com.bumptech.glide.Glide
import unnamed.PageTagHelper
import unnamed.SlotState
import unnamed.StringDecryptor
import unnamed.ThemeDetailView
import unnamed.ThemeInstallEvent
import unnamed.ThemePresenter
import unnamed.TrackReportEvent
import unnamed.WidgetAddEvent

class ThemeDetailAct : BaseActivity(), ThemeDetailView {

    /**
     * The presenter is built and attached to this view on the first getPresenter call, so a theme
     * load only creates it when fromPage is present.
     */
    private val presenterLazy = lazy {
        ThemePresenter().attach(this)
    }
    private var adapter: ThemeDetailHeaderListAdapter = ThemeDetailHeaderListAdapter()
    private var setDialog: ThemeSetDialog? = null
    /**
     * Holds the source page read from the launch intent. Every tracking call passes it, and
     * initTitle treats an empty or null value as "nothing to load".
     */
    private var fromPage: String? = ""
    private var theme: ThemeBean? = null
    /**
     * The wallpaper currently shown in the header. applyPreview and onActivityResult read its
     * wpType to choose how to set it and whether to report success.
     */
    private var previewWallpaper: ThemeWallpaperBean? = null
    override fun getLayoutId(): Int = R.layout.activity_theme_detail

    /**
     * Presenter callback that fills the screen from the loaded theme. The theme is stored first
     * because loadAuthor, loadCarousels and every click handler read it from the field.
     */
    override fun onThemeLoaded(bean: ThemeBean) {
        this.theme = bean
        val themeWallpaperBean = bean.wps
        if (themeWallpaperBean != null && themeWallpaperBean.isNotEmpty()) {
            val themeWallpaperBean1 = themeWallpaperBean[0]
            // The first theme wallpaper is forced to wpType 1, so installing without choosing
            // another background goes through applyLocalWallpaper, not the video path.
            themeWallpaperBean1.wpType = 1
            setPreviewWallpaper(themeWallpaperBean1)
        }

        val helper = ThemeDetailHeaderView(this, findViewById(R.id.includePreView), bean)
        headerView = helper

        // Picking a background in this view replaces the preview wallpaper. This is the only other
        // place where previewWallpaper changes.
        ThemeBgView(this, findViewById(R.id.cluBg), bean) {
            setPreviewWallpaper(it)
        }

        // Without an apps list, the decrypted fallback text replaces the count in the middle of
        // the label.
        val iconNumStr = StringDecryptor.decrypt("") + (bean.apps?.size ?: StringDecryptor.decrypt("")) + StringDecryptor.decrypt("")

        findViewById<TextView>(R.id.tvIconNum)?.text = iconNumStr

        // Shows one combined image count. For example, 3 widgets and 2 wallpapers show 5, and a
        // null list counts as 0.
        var imgNumStr =
            StringDecryptor.decrypt("") + ((bean.widgets?.size ?: 0) + (bean.wps?.size
                ?: 0)) + StringDecryptor.decrypt("")

        findViewById<TextView>(R.id.tvImgNum)?.text = imgNumStr

        loadAuthor()

        loadCarousels()

        findViewById<TextView>(R.id.tvThemeName)?.text = bean.themeTitle ?: StringDecryptor.decrypt("")

        // Only vipFeatures == 1 shows the tag. It is never hidden again here, because a theme is
        // loaded once per screen.
        if (bean.vipFeatures == 1) {
            findViewById<ImageView>(R.id.imgVipTag)?.visibility = View.VISIBLE
        }
    }

    /**
     * Shows the hint dialog only while DailyFlagStore.isSurveyPending is true. When the dialog's
     * callback fires, the guide Lottie animation plays once and hides itself again when it ends.
     */
    private fun loadTutorial() {
        if (DailyFlagStore.isSurveyPending) {
            XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .asCustom(ThemeDetailsHintDialog(this) {
                    val lottie = findViewById<LottieAnimationView>(R.id.guideEndAnimation)
                    lottie.visibility = View.VISIBLE
                    lottie.addAnimatorListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            lottie.visibility = View.GONE
                        }
                    })
                    lottie.playAnimation()
                }).show()
        }
    }

    /**
     * Loads the avatar only when headUrl is present, but sets the author name whenever an author
     * exists. The name may be null.
     */
    private fun loadAuthor() {
        theme?.author?.let {
            it.headUrl?.let {
                Glide.with(this).load(it).into(findViewById<CircleImageView>(R.id.imgAuthor))
            }

            findViewById<TextView>(R.id.tvAuthorName).text = it.name
        }

    }

    override fun onStatusChanged(status: Int) {

    }

    override fun initViews() {
        super.initViews()
        initAd()
    }

    /**
     * Loads the AD_33023 slot into the imgAd frame. Skipping limits is requested through
     * withSkipLimit.
     */
    private fun initAd() {
        val builder = AdSlot2.Builder(AdTag.AD_33023).withSkipLimit()
        val slotState = SlotState()
        slotState.container = findViewById<FrameLayout>(R.id.imgAd)
        builder.withContainer(slotState).build().loadAd(this)
    }

    /**
     * Created with the activity so that onDestroy can unregister the same instance registered in
     * registerWidgetReceiver.
     */
    private val widgetReceiver = AddWidgetBroadcastReceiver()

    /**
     * Listens for one decrypted action only. Each matching broadcast reaches
     * AddWidgetBroadcastReceiver.onReceive.
     */
    private fun registerWidgetReceiver() {
        val filter = IntentFilter()
        filter.addAction(StringDecryptor.decrypt(""))
        registerReceiver(widgetReceiver, filter)
    }

    override fun initTitle() {
        super.initTitle()
        // fromPage is read from the intent in initBeforeLayout, so that must run before this. With
        // no source the theme is never loaded, and the theme and previewWallpaper fields stay
        // null.
        if (!TextUtils.isEmpty(fromPage)) {
            getPresenter().loadTheme(fromPage!!)
        }
    }

    override fun bindBackClick() {
        super.bindBackClick()

        fun onCloseClick(act: ThemeDetailAct, view: View) {
            act.finish()
        }

        // Tracks the click first, then opens the preview only when both a theme and a preview
        // wallpaper exist. Otherwise it returns silently. The theme travels under the companion's
        // current themeExtraKey.
        fun onPreviewClick(act: ThemeDetailAct, view: View) {
            EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), act.fromPage.toString()
            ))
            val themeBean = act.theme ?: return
            val wallpaperBean = act.previewWallpaper ?: return
            val intent = Intent(act, ThemePreViewAct::class.java)
            intent.putExtra(themeExtraKey, themeBean)
            intent.putExtra(StringDecryptor.decrypt(""), wallpaperBean)
            act.startActivity(intent)
        }

        // Installs directly when ads cannot show, the user has basic VIP, this theme was installed
        // before, or the screen came from a widget. Otherwise a VIP theme goes through
        // checkPayAccess and a free theme through showAdFlow.
        fun onInstallClick(act: ThemeDetailAct, view: View) {
            EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), act.fromPage.toString(), act.pageTag.info
            ))
            val it = act.theme ?: return
            if (AdManager.canShowAd() && !AppStateManager.hasBasicVip() && !act.hasInstalledTheme() && !act.fromWidget) {
                if (it.vipFeatures == 1) {
                    // Example: with ads on, no VIP and a first install of a vipFeatures 1 theme,
                    // pay access is checked. Success opens the install dialog after 300 ms, and
                    // failure falls back to the ad flow only if shouldShowAds allows it.
                    WallPaperModuleHelper.checkPayAccess(act, EventHelper().apply {
                        // This line runs on the theme (it), not on the EventHelper, and marks the
                        // theme as BeanType.THEME before it is attached as bean.
                        it.beanType = BeanType.THEME
                        bean = it
                        actionType = 9
                        beanType = StringDecryptor.decrypt("")
                        fromPage = StringDecryptor.decrypt("")
                    }, object : AdRewardListener<Int, Int> {
                        override fun onSuccess(resType: Int) {
                            act.scheduleInstall(300L)
                        }

                        override fun onFailure(resType: Int) {
                            if (AppStateManager.shouldShowAds()) {
                                act.showAdFlow()
                            }
                        }
                    })
                } else {
                    act.showAdFlow()
                }
            } else {
                act.scheduleInstall()
            }
        }

        // Download and the icon count open the same ThemeDownloadDialog. The image count differs
        // only in passing 1 as the third argument.
        fun onDownloadClick(act: ThemeDetailAct, view: View) {
            EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), act.fromPage.toString()
            ))
            val it = act.theme ?: return
            XPopup.Builder(act)
                .asCustom(
                    ThemeDownloadDialog(
                        act, it
                    ))
                .show()
        }

        fun onIconNumClick(act: ThemeDetailAct, view: View) {
            EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), act.fromPage.toString()
            ))
            val it = act.theme ?: return
            XPopup.Builder(act)
                .asCustom(
                    ThemeDownloadDialog(
                        act, it
                    ))
                .show()
        }

        fun onImgNumClick(act: ThemeDetailAct, view: View) {
            EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), act.fromPage.toString()
            ))
            val it = act.theme ?: return
            XPopup.Builder(act)
                .asCustom(
                    ThemeDownloadDialog(
                        act,
                        it,
                        1
                    ))
                .show()
        }

        fun onGuideClick(act: ThemeDetailAct, view: View) {
            EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), act.fromPage.toString()
            ))
            CourseDialogs.showTheme(act, true)
        }

        // Each listener forwards to the local function above with this activity. findViewById
        // without a safe call assumes every one of these views exists in the layout.
        findViewById<ImageView>(R.id.imgClose).setOnClickListener { view ->
            onCloseClick(this, view)
        }

        findViewById<TextView>(R.id.tvPreView).setOnClickListener { view ->
            onPreviewClick(this, view)
        }

        findViewById<TextView>(R.id.tvInstallTheme).setOnClickListener { view ->
            onInstallClick(this, view)
        }

        findViewById<TextView>(R.id.tvIconNum).setOnClickListener { view ->
            onIconNumClick(this, view)
        }

        findViewById<TextView>(R.id.tvImgNum).setOnClickListener { view ->
            onImgNumClick(this, view)
        }

        findViewById<TextView>(R.id.tvDownloadResource).setOnClickListener { view ->
            onDownloadClick(this, view)
        }

        findViewById<TextView>(R.id.tvGuide).setOnClickListener { view ->
            onGuideClick(this, view)
        }
    }

    /**
     * Safe-call on headerView. A preview chosen before onThemeLoaded creates the header is stored,
     * but it is not drawn.
     */
    private fun updateHeader(previewWallpaper: ThemeWallpaperBean) {
        headerView?.showWallpaper(previewWallpaper)
    }

    /**
     * Posting through the install button ties the dialog to the view's message queue. Even a delay
     * of 0 runs later, after the current callback returns, and nothing runs if the button is
     * missing.
     */
    private fun scheduleInstall(delay: Long = 0L) {
        findViewById<TextView>(R.id.tvInstallTheme)?.postDelayed({
            showInstallDialog()
        }, delay)
    }

    /**
     * 显示安装对话框
     */
    private fun showInstallDialog(){
        val theme = theme ?: return
        XPopup.Builder(this)
            .dismissOnTouchOutside(true)
            .asCustom(getOrCreateSetDialog(theme))
            .show()
    }

    var fromWidget = false

    /**
     * The dialog is built once with the theme passed on the first call and then reused. Its
     * callback value 100 is the signal to apply the preview wallpaper, and other values are
     * ignored here.
     */
    private fun getOrCreateSetDialog(theme: ThemeBean): ThemeSetDialog {
        if (setDialog == null) {
            setDialog = ThemeSetDialog(this, theme) {
                if (it == 100) {
                    applyPreview()
                }
            }
        }
        return setDialog!!
    }

    /**
     * Does not close the dialog. It only calls updateWallpaperButton(true) on the cached instance,
     * and does nothing if no dialog has been built yet.
     */
    private fun dismissSetDialog() {
        setDialog?.updateWallpaperButton(true)
    }

    /**
     * Request code used for setVideoWallpaper, matched again in onActivityResult to check whether
     * the video wallpaper became active.
     */
    private val SET_VIDEO_WALLPAPER_CODE = 200

    /**
     * wpType 0 takes the video route and 1 the static route. Any other value, or no preview, does
     * nothing.
     */
    private fun applyPreview() {
        val wallpaper = previewWallpaper ?: return
        when (wallpaper.wpType) {
            0 -> applyWallpaper(wallpaper)
            1 -> applyLocalWallpaper(wallpaper)
        }
    }

    /**
     * Custom wallpapers already point at a local path in wpUrl and are set at once with mode 1.
     * Others are first downloaded to a file named from the theme id and wallpaper id, and set only
     * if that file exists afterwards.
     */
    private fun applyLocalWallpaper(wallpaper: ThemeWallpaperBean) {
        if (wallpaper.isCustom) {
            val wpBean = WallPaperBean().apply {
                localPathBean = LocalPathBean(wallpaper.wpUrl, 1)
            }
            if (WallPaperModuleHelper.setWallpaperFromPath(
                    this,
                    wpBean.localPathBean?.path ?: "",
                    1
                )
            ) {
                showSetSuccess()
            } else {
                ToastUtils.showShort(StringDecryptor.decrypt(""))
            }
        } else {
            // 下载路径处理
            val targetFile = FilePathHelper.buildSuffixedFilePath(
                this,
                theme?.id?.toString() ?: StringDecryptor.decrypt(""),
                wallpaper.wpId.toString()
            )

            // Download progress is ignored. Both the success and failure callbacks dismiss the
            // progress overlay before showing their result.
            DownloadHelper.download(wallpaper.wpUrl, targetFile, object : DownloadCallback<String> {
                override fun onProgress(progress: Int, totalSize: Int) {
                }

                override fun onSuccess(filePath: String) {
                    AppStateManager.dismissProgress(this@ThemeDetailAct)
                    val file = File(filePath)
                    if (file.exists()) {
                        val wpBean = WallPaperBean().apply {
                            localPathBean = LocalPathBean(filePath)
                        }
                        if (WallPaperModuleHelper.setWallpaperFromPath(
                                this@ThemeDetailAct,
                                wpBean.localPathBean?.path ?: ""
                            )
                        ) {
                            showSetSuccess()
                        } else {
                            ToastUtils.showShort(StringDecryptor.decrypt(""))
                        }
                    } else {
                        ToastUtils.showShort(StringDecryptor.decrypt(""))
                    }
                }

                override fun onFailed() {
                    AppStateManager.dismissProgress(this@ThemeDetailAct)
                    ToastUtils.showShort(StringDecryptor.decrypt(""))
                }
            })
        }
    }

    /**
     * Video route. A custom wallpaper is set from its local path at once. Otherwise a progress
     * overlay is shown, the video is downloaded, and on success it is set with
     * SET_VIDEO_WALLPAPER_CODE. A failed download only hides the overlay.
     */
    private fun applyWallpaper(wallpaper: ThemeWallpaperBean) {
        if (wallpaper.isCustom) {
            val wpBean = WallPaperBean().apply {
                id = wallpaper.wpId
                localPathBean = LocalPathBean(wallpaper.wpUrl, 1)
            }
            WallPaperModuleHelper.setVideoWallpaper(wpBean, this, SET_VIDEO_WALLPAPER_CODE)
        } else {
            // 下载视频
            AppStateManager.showProgress(StringDecryptor.decrypt(""), activity = this)
            // Uses the Alt path builder, unlike the static route, so the same ids give a different
            // file for videos.
            val targetFile = FilePathHelper.buildSuffixedFilePathAlt(
                this,
                theme?.id?.toString() ?: StringDecryptor.decrypt(""),
                wallpaper.wpId.toString()
            )

            DownloadHelper.download(wallpaper.wpUrl, targetFile, object : DownloadCallback<String> {

                override fun onProgress(progress: Int, totalSize: Int) {

                }

                override fun onSuccess(filePath: String) {
                    AppStateManager.dismissProgress(this@ThemeDetailAct)
                    val wpBean = WallPaperBean().apply {
                        id = wallpaper.wpId
                        localPathBean = LocalPathBean(filePath)
                    }
                    WallPaperModuleHelper.setVideoWallpaper(
                        wpBean,
                        this@ThemeDetailAct,
                        SET_VIDEO_WALLPAPER_CODE
                    )
                }

                override fun onFailed() {
                    AppStateManager.dismissProgress(this@ThemeDetailAct)
                }
            })
        }
    }

    /**
     * Only the request code is checked; resultCode and data are ignored. For 200, success is
     * confirmed by asking whether the video wallpaper is now active, and only while the preview is
     * still a type 0 wallpaper.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            100 -> {
                // Reports success for code 100 only when the current preview is a static (type 1)
                // wallpaper.
                if (previewWallpaper?.wpType == 1) {
                    showSetSuccess()
                }
            }
            SET_VIDEO_WALLPAPER_CODE -> {
                if (WallPaperModuleHelper.isVideoWallpaperActive(this) && previewWallpaper?.wpType == 0) {
                    ToastUtils.showShort(StringDecryptor.decrypt(""))
                    // 打点
                    refreshSetInfo()
                    dismissSetDialog()
                }
            }

        }
    }

    /**
     * Shared success path for static wallpapers: toast, install tracking, then the dialog button
     * update.
     */
    private fun showSetSuccess() {
        ToastUtils.showShort(StringDecryptor.decrypt(""))
        refreshSetInfo()
        dismissSetDialog()

    }

    /**
     * Sends the install-tracking event with the source page. Every success path calls it before
     * dismissSetDialog.
     */
    fun refreshSetInfo() {
        EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(
            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), fromPage.toString()
        ))
    }

    private fun getPresenter(): ThemePresenter = presenterLazy.value

    /**
     * Stores the wallpaper at once, but redraws the header on a later main-thread pass through the
     * preview view, by which time headerView may have been set.
     */
    private fun setPreviewWallpaper(it: ThemeWallpaperBean) {
        previewWallpaper = it
        findViewById<View>(R.id.includePreView)?.post {
            updateHeader(it)
        }
    }

    /**
     * Tracks a page view each time the activity becomes visible, with an empty string when there
     * is no source page.
     */
    override fun onStart() {
        super.onStart()
        EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(
            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), fromPage ?: "", pageTag.info
        ))
    }

    private fun loadCarousels() {
        theme?.let {
            adapter.setCarousels(it.carousels)
        }
    }

    /**
     * Subscriptions and receivers are registered here and released in onDestroy. fromPage and
     * fromWidget must be read here, before initTitle uses fromPage.
     */
    override fun initBeforeLayout() {
        super.initBeforeLayout()
        EventBus.getDefault().register(this)
        ShortcutsManager.registerPinReceiver(this)
        registerWidgetReceiver()
        fromPage = intent.getStringExtra(sourceExtraKey)
        // When true, onInstallClick skips all VIP and ad gating.
        fromWidget = intent.getBooleanExtra(StringDecryptor.decrypt(""), false)
    }

    override fun isAnimationEnabled(): Boolean = false

    private var headerView: ThemeDetailHeaderView? = null

    /**
     * An install completed elsewhere and posted on EventBus is handled on the main thread like a
     * local success.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(themeInstallEvent: ThemeInstallEvent) {
        ToastUtils.showShort(StringDecryptor.decrypt(""))
        // 打点
        refreshSetInfo()
        dismissSetDialog()
    }

    /**
     * Only a successful widget add counts as an install.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(it: WidgetAddEvent) {
        if (it.isSuccess()) {
            ToastUtils.showShort(StringDecryptor.decrypt(""))
            // 打点
            refreshSetInfo()
            dismissSetDialog()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(it: TrackReportEvent) {
        // Exceptions from tracking are swallowed so that a failed report cannot crash the event
        // delivery.
        try {
            EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), fromPage.toString()
            ))
        } catch (_: Exception) {
        }
    }

    /**
     * The header's player is released, and EventBus and both receivers are unregistered. Each was
     * registered once in initBeforeLayout.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        headerView?.releasePlayer()
        ShortcutsManager.unregisterPinReceiver(this)
        unregisterReceiver(widgetReceiver)
    }


    /**
     * Holds the intent extra keys shared by the launcher and the activity. Both sides read the
     * same mutable fields, so changing a key between startDetail and initBeforeLayout would break
     * the match.
     */
    companion object ThemeDetailLauncher {
        private var themeExtraKey = StringDecryptor.decrypt("")
            private set

        fun setThemeExtraKey(value: String) {
            themeExtraKey = value
        }

        private var sourceExtraKey = StringDecryptor.decrypt("")
            private set

        /**
         * Puts the source page under the current source key, the widget flag under a decrypted key
         * and the page tag through PageTagHelper. The activity reads these back in
         * initBeforeLayout.
         */
        fun startDetail(context: Context, fromPage: String, fromWidget: Boolean = false, pageTag: PageTag = PageTag.UNKNOWN) {
            val intent = Intent(context, ThemeDetailAct::class.java)
            intent.putExtra(
                ThemeDetailAct.getSourceKey(), fromPage
            )
            intent.putExtra(StringDecryptor.decrypt(""), fromWidget)
            PageTagHelper.putPageTag(intent, pageTag)
            context.startActivity(intent)
        }

        fun getThemeExtraKey(): String = themeExtraKey

        fun setSourceKey(key: String) {
            sourceExtraKey = key
        }

        fun getSourceKey(): String = sourceExtraKey
    }

    /**
     * Inner class so it can read the activity's fromPage. Every matching broadcast shows a toast
     * and sends one tracking event.
     */
    inner class AddWidgetBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            ToastUtils.showShort(StringDecryptor.decrypt(""))

            EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                fromPage.toString()
            ))

        }
    }

    /**
     * The preference key is a decrypted prefix plus the theme id. hasInstalledTheme must build the
     * same key. With no theme loaded, the id part is the text "null".
     */
    private fun saveInstalledFlag() {
        AppPreferences.preferences.put("${StringDecryptor.decrypt("")}${theme?.id}", true) // 标记安装状态
    }

    /**
     * Returns false after opening the VIP dialog when a VIP-only theme meets a user without basic
     * VIP, and true otherwise.
     */
    private fun shouldShowVipDialog(theme: ThemeBean): Boolean {
        if (theme.vipFeatures == 1 && !AppStateManager.hasBasicVip()) {
            XPopup.Builder(this)
                .asCustom(OpenVip4ThemeDialog(this, theme))
                .show()
            return false
        }
        return true
    }

    /**
     * A true value makes onInstallClick skip ads and VIP checks for this theme on later visits.
     */
    private fun hasInstalledTheme(): Boolean {
        return AppPreferences.preferences.getBoolean("${StringDecryptor.decrypt("")}${theme?.id}", false) // 标记安装状态
    }

    /**
     * Opens the support-author dialog. Its onAction shows a progress overlay and loads the
     * AD_44019 slot, and every outcome of that ad leads to the install dialog.
     */
    private fun showAdFlow() {
        WallPaperModuleHelper.showSupportAuthorDialog(this, EventHelper().apply {
            bean = theme
            actionType = 9
            fromPage = StringDecryptor.decrypt("")
        }, object : ActionCallback {
            override fun onAction() {
                AppStateManager.showProgress(StringDecryptor.decrypt(""), 1)
                AdSlot2.Builder(AdTag.AD_44019).withSkipLimit()
                    .withContainer(SlotState()).withListener(object : AdListener() {
                        override fun onAdShown(slot: AdSlot2) {
                            AppStateManager.dismissProgress()
                        }

                        // Loading marks the theme as installed and opens the install dialog after
                        // 300 ms. Closing the ad schedules it again, and the same cached dialog
                        // instance is shown both times.
                        override fun onAdLoaded(slot: AdSlot2) {
                            EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(
                                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt("")
                            ))
                            saveInstalledFlag() // 标记安装状态
                            scheduleInstall(300L)
                        }

                        override fun onAdClosed(slot: AdSlot2) {
                            AppStateManager.dismissProgress()
                            scheduleInstall(300L)
                        }

                        // A failed ad still lets the user install after 300 ms, once the overlay
                        // is dismissed.
                        override fun onAdFailed(slot: AdSlot2) {
                            AppStateManager.dismissProgress()
                            scheduleInstall(300L)
                        }

                        override fun onAdClicked(slot: AdSlot2) {
                            EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(
                                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt("")
                            ))
                        }
                    }).build().loadAd(this@ThemeDetailAct)
            }
        })
    }
}
