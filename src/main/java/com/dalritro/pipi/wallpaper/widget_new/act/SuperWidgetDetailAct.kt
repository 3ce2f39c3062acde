/*
 * Shows one widget's detail screen and lets the user add that widget, optionally also setting its
 * background as the wallpaper. initTitle starts an async load through the presenter by category,
 * and onWidgetInfoLoaded stores the bean, draws the background and inserts the detail view. The
 * apply button passes the stored bean to the controller, and onItemLoaded then receives a
 * WidgetConfig. That config is either bound to an app widget id taken from the intent, or sent to
 * the launcher as a pin request with a five-second fallback that a WidgetPinEvent cancels.
 * EventBus registration in initBeforeLayout is paired with unregistration and timeout removal in
 * onDestroy.
 */
package com.dalritro.pipi.wallpaper.widget_new.act

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.utils.WidgetDetailLocationHelper
import com.dalritro.pipi.wallpaper.detail.DownloadHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.LocalPathBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import com.dalritro.pipi.wallpaper.widget.custom.detail.SuperWidgetDetailView
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.LocationBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.AddWidgetButton
import com.dalritro.pipi.wallpaper.widget_new.dialog.SuperWidgetGuideDialog
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppStateManager
import com.lxj.xpopup.XPopup
import unnamed.DownloadCallback
import unnamed.EventTracker3
import unnamed.FilePathHelper
import com.bumptech.glide.Glide
import unnamed.SingleItemListener
import unnamed.StringDecryptor
import unnamed.WidgetAddedEvent
import unnamed.WidgetConfig
import unnamed.WidgetController
import unnamed.WidgetPinEvent
import unnamed.SuperWidgetPresenter
import unnamed.WidgetUtils
import unnamed.WidgetViewFactory

class SuperWidgetDetailAct : BaseWidgetActivity(), SingleItemListener {

    override fun getLayoutId(): Int = R.layout.activity_super_widget_detail

    /**
     * Created and attached to this activity on first use, which is the loadByCategory call in
     * initTitle.
     */
    private val widgetPresenter: SuperWidgetPresenter by lazy {
        SuperWidgetPresenter().attach(this)
    }
    /**
     * The controller gets this activity as its single-item listener before its first use, so its
     * results come back through this activity's override callbacks.
     */
    private val myWidgetPresenter: WidgetController by lazy {
        WidgetController().also { it.setSingleItemListener(this) }
    }
    /**
     * Null until onWidgetInfoLoaded runs, and every reader copes with null: it returns early,
     * skips work, or substitutes an empty string for the code.
     */
    private var widgetInfo: WidgetInfoBean? = null
    private val mainHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }
    /**
     * Fallback for a pin request: if no WidgetPinEvent arrives in time, the button is restored and
     * the guide dialog appears instead. The lazy delegate keeps one instance, so the
     * removeCallbacks calls that look it up by identity can cancel it.
     */
    private val pinOverTimeRunnable: Runnable by lazy {
        Runnable {
            findViewById<AddWidgetButton>(R.id.abApply).showButton()
            showGuideDialog()
        }
    }
    /**
     * Stays null if the factory returns null, and in that case no location is requested.
     */
    private var widgetView: SuperWidgetDetailView? = null

    /**
     * Each builder puts the caller's values plus one fixed extra into the intent and starts the
     * activity from the given context.
     */
    companion object Launcher {
        fun launchWithType(context: Context, type: String) {
            val intent = Intent(context, SuperWidgetDetailAct::class.java)
            intent.putExtra(StringDecryptor.decrypt(""), type)
            intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
            context.startActivity(intent)
        }

        fun launch(context: Context, source: String) {
            val intent = Intent(context, SuperWidgetDetailAct::class.java)
            intent.putExtra(StringDecryptor.decrypt(""), source)
            intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
            context.startActivity(intent)
        }

        /**
         * presetIndex travels as a String extra, while launchWithIndex stores an Int, so the
         * reading side must use the getter that matches the launcher used.
         */
        fun launchWithPreset(context: Context, presetIndex: String, originalType: String) {
            val intent = Intent(context, SuperWidgetDetailAct::class.java)
            intent.putExtra(StringDecryptor.decrypt(""), originalType)
            intent.putExtra(StringDecryptor.decrypt(""), presetIndex)
            intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
            context.startActivity(intent)
        }

        fun launchWithIndex(context: Context, index: Int, category: String) {
            val intent = Intent(context, SuperWidgetDetailAct::class.java)
            intent.putExtra(StringDecryptor.decrypt(""), category)
            intent.putExtra(StringDecryptor.decrypt(""), index)
            intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
            context.startActivity(intent)
        }
    }

    /**
     * Picks a tracking label from the VIP state. Any VIP, or vipStatus 2, gives one label. For
     * status 0 the label depends on whether NewAppWidgetManager is enabled, and status 1 has its
     * own label. Other values, or info that has not loaded yet, give an empty string. For example,
     * a non-VIP user viewing a widget with vipStatus 1 gets the status-1 label.
     */
    private fun getVipHint(): String {
        val widgetInfo = widgetInfo ?: return ""
        val vipStatus = widgetInfo.vipStatus
        if (AppStateManager.hasAnyVip() || vipStatus == 2) {
            return StringDecryptor.decrypt("")
        }
        return when (vipStatus) {
            0 -> if (NewAppWidgetManager.isEnabled().not()) {
                StringDecryptor.decrypt("")
            } else {
                StringDecryptor.decrypt("")
            }
            1 -> StringDecryptor.decrypt("")
            else -> ""
        }
    }

    override fun bindBackClick() {
        super.bindBackClick()
        EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), getVipHint(), getWidgetTitle2(), seventhValue = category))
        EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), "", StringDecryptor.decrypt(""), StringDecryptor.decrypt(if (WidgetUtils.isPinWidgetSupported()) "" else "")))
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), widgetInfo?.widgetCode ?: "", StringDecryptor.decrypt("")))
            finish()

        }
        // The 800 ms debounce means a double tap within that window leads to only one
        // handleWidgetClick. Taps before the info loads do nothing.
        ClickUtils.applySingleDebouncing(findViewById<AddWidgetButton>(R.id.abApply), 800L) {
            widgetInfo?.let {
                EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),getVipHint(), getWidgetTitle2(), seventhValue = it.widgetCode ?: "", eighthValue = StringDecryptor.decrypt("")))
                myWidgetPresenter.handleWidgetClick(this, bean = it, from = 2)
            }
        }
    }

    override fun initTitle() {
        super.initTitle()
        // The overlay stays visible until either onWidgetInfoLoaded or onLoadFailed hides it.
        findViewById<View>(R.id.loadingView).visibility = View.VISIBLE
        widgetPresenter.loadByCategory(category)
    }

    override fun onWidgetInfoLoaded(widgetInfo: WidgetInfoBean) {
        findViewById<View>(R.id.loadingView).visibility = View.GONE
        this.widgetInfo = widgetInfo
        // A null background URL is replaced by an empty string before it is handed to Glide.
        Glide.with(this)
            .load(widgetInfo.widgetBackgroundUrl ?: "")
            .into(findViewById<ImageView>(R.id.bg))
        // 创建组件
        widgetView = WidgetViewFactory.createDetailView(this, widgetInfo)
        // Location is requested only after the view is in the container, because dispatchLocation
        // forwards results to widgetView.
        widgetView?.let {
            findViewById<FrameLayout>(R.id.widgetContainer).addView(it)
            requestLocation()
        }
        // The apply button's VIP icon is updated even when no detail view was created.
        updateVipIcon(widgetInfo, findViewById<AddWidgetButton>(R.id.abApply))
    }

    /**
     * 需要位置信息的组件，位置信息回调后给组件设置位置信息
     */
    private fun requestLocation() {
        // Only the two weather-style codes below request location, and all other widgets skip it.
        // Location results go to dispatchLocation, and the Int callback goes to onIntegerClick.
        val widgetType = widgetInfo?.widgetCode ?: return
        if (widgetType == WidgetType.Super_Smart_Purple_46.code || widgetType == WidgetType.Super_Simple_MoonNight_46.code) {
            locationHelper.requestLocation(::dispatchLocation, ::onIntegerClick)
        }
    }

    private fun dispatchLocation(locationBean: LocationBean) {
        widgetView?.fetchWeather(locationBean)
    }

    private val locationHelper by lazy { WidgetDetailLocationHelper(this) }

    private fun onIntegerClick(integer: Int) {

    }

    /**
     * The route depends on widgetTitle. On the configuration route the widget is bound to the
     * appWidgetId extra, where 0 counts as absent; in that case nothing is bound and the activity
     * stays open. Every other route sends a pin request, or shows the guide when pinning is
     * unsupported. On both routes the wallpaper step below then runs.
     */
    override fun onItemLoaded(widgetConfig: WidgetConfig) {
        val sourceOfThePage = widgetTitle
        if (sourceOfThePage == StringDecryptor.decrypt("")) {
            val appWidgetId = intent.getIntExtra(StringDecryptor.decrypt(""), 0)
            if (appWidgetId != 0) {
                // The widget is added, the add is broadcast as a WidgetAddedEvent for that id, and
                // then the screen closes.
                NewAppWidgetManager.addWidget(this, widgetConfig, appWidgetId)
                ToastUtils.showShort(StringDecryptor.decrypt(""))
                EventBus.getDefault()
                    .post(WidgetAddedEvent(appWidgetId))
                finish()
            }
        } else {
            // 添加到启动器
            EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), getVipHint(), getWidgetTitle2(), seventhValue = widgetInfo?.widgetCode ?: ""))
            if (WidgetUtils.isPinWidgetSupported()) {
                findViewById<AddWidgetButton>(R.id.abApply).showLoading()
                NewAppWidgetManager.requestPinWidget(this, widgetConfig)
                // The button shows loading until either onMessageEvent or the 5000 ms timeout
                // restores it. onDestroy also removes the pending timeout.
                mainHandler.postDelayed(pinOverTimeRunnable, 5000)
            } else {
                showGuideDialog()
            }
        }

        // 下载桌面背景
        EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), if (findViewById<CheckBox>(R.id.cbWallpaper).isChecked) StringDecryptor.decrypt("") else "", getWidgetTitle2(), seventhValue = widgetInfo?.widgetCode ?: ""))
        // The checkbox is read at the moment the config arrives, so toggling it later has no
        // effect on this add.
        if (findViewById<CheckBox>(R.id.cbWallpaper).isChecked) {
            downloadBackground()
        }
    }

    /**
     * errCode is not inspected, so every failure hides the loader and shows the same toast.
     */
    override fun onLoadFailed(errCode: Int) {
        findViewById<View>(R.id.loadingView).visibility = View.GONE
        ToastUtils.showShort(StringDecryptor.decrypt(""))
    }

    private fun showGuideDialog() {
        val type = widgetInfo?.widgetCode ?: ""
        // Tracks that the guide was shown, using the same title label and widget code that are
        // passed to the dialog.
        EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), getWidgetTitle2(), type))
        XPopup.Builder(this)
            .asCustom(SuperWidgetGuideDialog(this, getWidgetTitle2(), type))
            .show()
    }

    private fun downloadBackground() {
        val widgetInfo = widgetInfo ?: return
        // The cache path is derived from widgetCode, so repeated downloads of the same widget
        // target the same file.
        val savePath = FilePathHelper.buildCacheFilePath(this, widgetInfo.widgetCode ?: "")
        DownloadHelper.download(widgetInfo.widgetBackgroundUrl, savePath, object : DownloadCallback<String> {
            override fun onSuccess(path: String) {
                // Both callbacks dismiss the progress indicator before reporting their result.
                AppStateManager.dismissProgress(this@SuperWidgetDetailAct)
                // The downloaded file is checked for existence before it is used, and a missing
                // file gets its own toast.
                if (File(path).exists()) {
                    val wallPaperBean = WallPaperBean()
                    wallPaperBean.localPathBean = LocalPathBean(path)
                    // 将下载好的背景设为壁纸
                    if (WallPaperModuleHelper.setWallpaperFromPath(this@SuperWidgetDetailAct, wallPaperBean.localPathBean?.path ?: "")) {
                        ToastUtils.showShort(StringDecryptor.decrypt(""))
                    } else {
                        ToastUtils.showShort(StringDecryptor.decrypt(""))
                    }
                } else {
                    ToastUtils.showShort(StringDecryptor.decrypt(""))
                }
            }

            override fun onFailed() {
                AppStateManager.dismissProgress(this@SuperWidgetDetailAct)
                ToastUtils.showShort(StringDecryptor.decrypt(""))
            }

            // Progress updates are ignored.
            override fun onProgress(current: Int, total: Int) {}
        })
    }

    override fun initBeforeLayout() {
        super.initBeforeLayout()
        // Registering here, before the layout exists, means pin events can be received for the
        // whole life of the screen.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The pending timeout is cancelled so it cannot touch views or open a dialog after the
        // activity is destroyed.
        mainHandler.removeCallbacks(pinOverTimeRunnable)
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread when the launcher reports the pin. It cancels the timeout, restores
     * the button, confirms with a toast and closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WidgetPinEvent) {
        EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), getWidgetTitle2(), widgetInfo?.widgetCode ?: ""))
        mainHandler.removeCallbacks(pinOverTimeRunnable)
        findViewById<AddWidgetButton>(R.id.abApply).showButton()
        ToastUtils.showShort(StringDecryptor.decrypt(""))
        finish()
    }

    /**
     * position is ignored. The loaded info is converted to a MyAppWidgetPo and handed to the
     * controller, and nothing happens if the info has not loaded.
     */
    override fun onResult(position: Int) {
        val myAppWidgetPo = widgetInfo?.toMyAppWidgetPo() ?: return
        myWidgetPresenter.loadSingleItem(myAppWidgetPo)
    }

    /**
     * Maps widgetTitle to a tracking label. One case appends source to its label, and unmatched
     * titles give an empty string.
     */
    fun getWidgetTitle2(): String {
        return when (widgetTitle) {
            StringDecryptor.decrypt("") -> StringDecryptor.decrypt("")
            StringDecryptor.decrypt("") -> StringDecryptor.decrypt("")
            StringDecryptor.decrypt("") -> StringDecryptor.decrypt("") + source
            StringDecryptor.decrypt("") -> StringDecryptor.decrypt("")
            else -> ""
        }
    }

}
