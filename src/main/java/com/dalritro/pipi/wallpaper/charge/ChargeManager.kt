/*
 * Runs one process-wide charging overlay: a looping ExoPlayer plays the wallpaper file saved by
 * setWallpaper inside a floating view built by createFloatWindow, while a bound ChargeAnimServices
 * binder is told to show or hide that view. init or startCharge binds the service, registers a
 * broadcast receiver and starts a ten-second clock timer. Broadcasts then flip the shared charging
 * and windowShown flags and drive refreshBinder, pauseBinder and hideWindow. The enabled flag,
 * voice flag, saved bean and config persist through SPUtils, and every broadcast is ignored while
 * charge is disabled. Context, binder and view are held weakly, so each use copes with them being
 * gone.
 */
package com.dalritro.pipi.wallpaper.charge

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.graphics.Color
import android.net.Uri
import android.os.BatteryManager
import android.os.IBinder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ThreadUtils
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.charge_theme.ChargeAnimBean
import com.dalritro.pipi.wallpaper.decorate.AppSwitchActivity
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import java.io.File
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import org.greenrobot.eventbus.EventBus
import unnamed.ChargeConfig
import unnamed.ChargeRefreshEvent
import unnamed.ChargeVoiceEvent
import unnamed.EventTracker3
import unnamed.StringDecoder
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.video.VideoSize
import com.google.android.exoplayer2.ExoPlayer

/**
 * As an object, every field below is shared by all callers in the process and lives as long as the
 * class stays loaded.
 */
object ChargeManager {

    /**
     * Keys are decoded once at class load and reused by every SPUtils read and write of the
     * matching setting.
     */
    private val voiceKey = StringDecoder.decode("")
    private val chargeEnabledKey = StringDecoder.decode("")
    private val beanKey = StringDecoder.decode("")
    private val configKey = StringDecoder.decode("")
    /**
     * Set and cleared only by the receiver; while true, requests to show the window call
     * skipRefresh instead of showing the charge view.
     */
    var charging = false
    /**
     * Set true by one receiver branch and false by hideWindow; another receiver branch refreshes
     * the view only while this is true.
     */
    var windowShown = false
    /**
     * Set by init to the Application; getBatteryLevel, updateClock and setChargeAnim fall back to
     * 0, a decoded default or doing nothing when it is null or cleared.
     */
    var contextRef: WeakReference<Context>? = null
    /**
     * Filled by onServiceConnected; a null or cleared reference makes refreshBinder and
     * pauseBinder do nothing.
     */
    var binderRef: WeakReference<ChargeAnimServices.ChargeBinder>? = null
    /**
     * Kept so that a later registerBatteryReceiver call can unregister the previous receiver
     * before registering a new one.
     */
    var batteryReceiver: BroadcastReceiver? = null
    /**
     * Kept so that startTimer can cancel the running timer before starting another, leaving at
     * most one ticking.
     */
    var timer: Timer? = null
    /**
     * Points at the root from createFloatWindow; updateClock returns early once this is gone.
     */
    private var viewRef: WeakReference<ViewGroup>? = null
    private var playerView: StyledPlayerView? = null
    /**
     * One player reused by every floating window; it is created once by initPlayer and never
     * replaced.
     */
    private var player: ExoPlayer? = null

    /**
     * In-memory copy of the saved bean, so loadBean parses JSON only on its first successful call;
     * setWallpaper overwrites it.
     */
    private var cachedBean: WallPaperBean? = null

    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            Tag.logTag(StringDecoder.decode(""))
            // The cast only succeeds when the service hands back its in-process ChargeBinder; any
            // other binder throws ClassCastException here.
            val binder = service as ChargeAnimServices.ChargeBinder
            binderRef = WeakReference(binder)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            Tag.logTag(StringDecoder.decode(""))
        }
    }

    /**
     * Stores the application, builds the player, and restarts the charge machinery only if the
     * persisted enabled flag is true, so it should run before calls that need the player or
     * contextRef.
     */
    fun init(application: Application) {
        contextRef = WeakReference(application)
        initPlayer(application)
        if (isChargeEnabled()) {
            startCharge(application)
        }
    }

    /**
     * Binding comes first because the binder arrives asynchronously; the receiver and timer are
     * replaced, not stacked, if this runs more than once.
     */
    fun startCharge(application: Application) {
        bindChargeService(application)
        registerBatteryReceiver(application)
        startTimer()
    }

    private fun initPlayer(context: Context) {
        // Makes initPlayer idempotent, so repeated init calls keep the same player and its
        // listener.
        if (player != null) return
        player = ExoPlayer.Builder(context).build()
        // Loops the single media item forever, so the wallpaper video never reaches a final stop
        // on its own.
        player?.setRepeatMode(Player.REPEAT_MODE_ONE)
        //添加播放器的状态监听
        player?.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                super.onPlaybackStateChanged(state)
                when (state) {
                    Player.STATE_IDLE -> Tag.logTag(StringDecoder.decode(""))
                    Player.STATE_BUFFERING -> Tag.logTag(StringDecoder.decode(""))
                    Player.STATE_READY -> Tag.logTag(StringDecoder.decode(""))
                    Player.STATE_ENDED -> Tag.logTag(StringDecoder.decode(""))
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                //播放器错误
                Tag.logTag(StringDecoder.decode("") + error.errorCodeName)
            }

            override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                super.onMediaItemTransition(mediaItem, reason)
                //播放引擎连接到输入_media_项目
                Tag.logTag(StringDecoder.decode(""))
            }

            override fun onVideoSizeChanged(videoSize: VideoSize) {
                super.onVideoSizeChanged(videoSize)
                //视频大小变后
                Tag.logTag(
                    StringDecoder.decode(
                        ""
                    ) + videoSize.height + StringDecoder.decode("") + videoSize.width
                )
            }
        })
        // With playWhenReady set, playback starts as soon as playWallpaper supplies an item; the
        // starting volume follows the persisted voice flag, for example 0.0f when voice is off.
        player?.setPlayWhenReady(true)
        player?.setVolume(if (isVoiceEnabled()) 1.0f else 0.0f)
        player?.prepare()
    }

    private fun bindChargeService(application: Application) {
        application.bindService(
            Intent(application, ChargeAnimServices::class.java),
            serviceConnection,
            Context.BIND_AUTO_CREATE
        )
    }

    private fun registerBatteryReceiver(application: Application) {
        // A local copy lets the old receiver be unregistered before the field is reassigned below.
        val receiver = batteryReceiver
        if (receiver != null) {
            application.unregisterReceiver(receiver)
        }
        val filter = IntentFilter()
        filter.addAction(StringDecoder.decode(""))
        filter.addAction(StringDecoder.decode(""))
        filter.addAction(StringDecoder.decode(""))
        filter.addAction(StringDecoder.decode(""))
        filter.addAction(StringDecoder.decode(""))
        filter.addAction(StringDecoder.decode(""))
        filter.addAction(StringDecoder.decode(""))
        filter.addAction(StringDecoder.decode(""))
        batteryReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // The persisted flag is checked on every broadcast, so disableCharge silences the
                // receiver at once without unregistering it.
                if (!isChargeEnabled()) {
                    return
                }
                when (intent?.action) {
                    // Marks charging, then hides the charge view and pauses the video, in that
                    // order.
                    StringDecoder.decode("") -> {
                        Tag.logTag(StringDecoder.decode(""))
                        charging = true
                        pauseBinder()
                        pausePlayer()
                    }
                    StringDecoder.decode("") -> {
                        charging = false
                        Tag.logTag(StringDecoder.decode(""))
                    }
                    // Refreshes only when the window is already shown; otherwise this broadcast
                    // changes nothing.
                    StringDecoder.decode("") -> {
                        Tag.logTag(StringDecoder.decode(""))
                        if (windowShown) {
                            if (!charging) {
                                refreshBinder()
                            } else {
                                skipRefresh()
                            }
                        }
                    }
                    // Marks the window shown before deciding, so later broadcasts of the branch
                    // above will also refresh it.
                    StringDecoder.decode("") -> {
                        windowShown = true
                        if (!charging) {
                            refreshBinder()
                        } else {
                            skipRefresh()
                        }
                    }
                    StringDecoder.decode("") -> {
                        hideWindow()
                    }
                }
            }
        }
        // Registered on the application context, so it keeps receiving after any activity is gone.
        application.registerReceiver(batteryReceiver, filter)
    }

    /**
     * Clearing windowShown first stops later broadcasts from re-showing the view;
     * ChargeRefreshEvent then tells EventBus subscribers the window was hidden.
     */
    private fun hideWindow() {
        windowShown = false
        pausePlayer()
        pauseBinder()

        EventBus.getDefault().post(ChargeRefreshEvent())
    }

    private fun getBinder(): ChargeAnimServices.ChargeBinder? {
        return binderRef?.get()
    }

    fun refreshBinder() {
        // Without a saved bean there is no wallpaper to show, so the charge view is never shown.
        if (loadBean() == null) {
            return
        }
        val binder = getBinder()
        binder?.showChargeView()
    }

    fun pauseBinder() {
        val binder = getBinder()
        binder?.hideChargeView()
    }

    fun skipRefresh() {
    }

    private fun startTimer() {
        // A cancelled Timer cannot be rescheduled, so a fresh Timer is made each time.
        timer?.cancel()
        timer = Timer()
        // Runs first after 10 s and then every 10 s on the timer's own thread; updateClock touches
        // views, so it is posted to the UI thread.
        timer!!.schedule(object : TimerTask() {
            override fun run() {
                Tag.logTag(StringDecoder.decode(""))
                //刷新时间和电量
                ThreadUtils.runOnUiThread { updateClock() }
            }

        }, 10000L, 10000L)//10秒执行一次
    }

    fun playWallpaper(context: Context) {
        // The second loadBean call below returns the cached bean; if the file is missing, nothing
        // is set and any earlier item keeps playing.
        if (loadBean() == null) return
        val filePath = WallPaperModuleHelper.getWallpaperFilePath(context, loadBean()!!)
        val wallpaperFile = File(filePath)
        if (wallpaperFile.exists()) {
            val uri = Uri.fromFile(wallpaperFile)
            val mediaItem: MediaItem = MediaItem.fromUri(uri)
            player?.setMediaItem(mediaItem)
            player?.play()
        }
    }

    fun play() {
        player?.play()
    }

    fun pausePlayer() {
        player?.pause()
    }

    abstract class ErrorCallback {
        abstract fun onChanged()
    }

    /**
     * Turns charging on and starts the machinery before caching and persisting the bean, so
     * refreshBinder sees the bean from the next broadcast on.
     */
    fun setWallpaper(activity: Activity, bean: WallPaperBean) {
        enableCharge()
        startCharge(activity.application)
        //缓存一下
        cachedBean = bean
        val json = GsonUtils.toJson(bean)
        SPUtils.getInstance().put(beanKey, json)
    }

    private fun loadBean(): WallPaperBean? {
        if (cachedBean != null) return cachedBean
        val json = SPUtils.getInstance().getString(beanKey)
        return if (!TextUtils.isEmpty(json)) {
            try {
                val bean = GsonUtils.fromJson(json, WallPaperBean::class.java)
                cachedBean = bean
                bean
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
    }

    /** 设置充电动画主题：开启充电动画（充电窗口只放 setWallpaper 存下的壁纸，不读主题） */
    fun setChargeAnim(bean: ChargeAnimBean) {
        enableCharge()
        (contextRef?.get() as? Application)?.let { startCharge(it) }
    }

    /** 当前电量百分比 */
    fun getBatteryLevel(): Int {
        // Returns 0 when the context is gone or the service is unavailable.
        val bm = contextRef?.get()?.getSystemService(Context.BATTERY_SERVICE) as BatteryManager?
        return bm?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) ?: 0
    }

    fun saveConfig(config: ChargeConfig) {
        val json = GsonUtils.toJson(config)
        SPUtils.getInstance().put(configKey, json)
    }

    fun loadConfig(): ChargeConfig {
        val json = SPUtils.getInstance().getString(configKey)
        // An empty or missing string gives a default ChargeConfig instead of parsing.
        return if (!TextUtils.isEmpty(json)) {
            return GsonUtils.fromJson(json, ChargeConfig::class.java)
        } else {
            ChargeConfig()
        }
    }

    fun enableCharge() {
        SPUtils.getInstance().put(chargeEnabledKey, true)
    }

    fun disableCharge() {
        SPUtils.getInstance().put(chargeEnabledKey, false)
    }

    fun enableVoice() {
        // The volume changes at once, and the flag decides the volume used by later initPlayer and
        // createFloatWindow calls.
        player?.setVolume(1.0f)
        SPUtils.getInstance().put(voiceKey, true)
    }

    fun disableVoice() {
        player?.setVolume(0.0f)
        SPUtils.getInstance().put(voiceKey, false)
    }

    fun isChargeEnabled(): Boolean {
        // Defaults to false, so nothing runs until enableCharge has been called.
        return SPUtils.getInstance().getBoolean(chargeEnabledKey, false)
    }

    fun isVoiceEnabled(): Boolean {
        // Defaults to false, so playback is muted until voice is enabled.
        return SPUtils.getInstance().getBoolean(voiceKey, false)
    }

    fun createFloatWindow(context: Context): ViewGroup {
        // Inflated without a parent, so the caller must attach the returned root to its own
        // window.
        val rootView = LayoutInflater.from(context).inflate(R.layout.layout_float_window, null) as ViewGroup
        SpanUtils.with(rootView.findViewById(R.id.tvHint))
            .append(StringDecoder.decode(""))
            .setForegroundColor(Color.parseColor(StringDecoder.decode("")))
            .append(StringDecoder.decode(""))
            .setForegroundColor(Color.parseColor(StringDecoder.decode("")))
            .append(StringDecoder.decode(""))
            .setForegroundColor(Color.parseColor(StringDecoder.decode("")))
            .create()

        rootView.findViewById<ImageView>(R.id.imgClose).setOnClickListener { view ->
            onCloseClick(view)
        }

        rootView.findViewById<TextView>(R.id.tvHint).setOnClickListener { view ->
            onOpenSwitch(context, view)
        }

        rootView.findViewById<ImageView>(R.id.imgSet).setOnClickListener { view ->
            onSettingsClick(rootView, view)
        }

        // The checkbox is set before its listener is attached below, so restoring the saved state
        // neither fires onVoiceChecked nor logs an event.
        if (isVoiceEnabled()) {
            rootView.findViewById<CheckBox>(R.id.cbVoice).isChecked = true
            player?.setVolume(1.0f)
        } else {
            rootView.findViewById<CheckBox>(R.id.cbVoice).isChecked = false
            player?.setVolume(0.0f)
        }
        rootView.findViewById<CheckBox>(R.id.cbVoice).setOnCheckedChangeListener { compoundButton, isChecked ->
            onVoiceChecked(compoundButton, isChecked)
        }

        rootView.findViewById<CheckBox>(R.id.cbSwitch).setOnCheckedChangeListener { compoundButton, isChecked ->
            onSwitchChecked(compoundButton, isChecked)
        }

        rootView.findViewById<TextView>(R.id.tvChange).setOnClickListener { view ->
            onChangeClick(context, view)
        }

        // Detaches the previous view first, so only the newest window renders the shared player.
        playerView?.player = null
        playerView = rootView.findViewById(R.id.player)
        playerView?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        playerView?.useController = false
        playerView?.player = player

        viewRef = WeakReference(rootView)
        // Fills time, date and battery now rather than waiting up to 10 s for the first timer
        // tick.
        updateClock()
        return rootView
    }

    private fun updateClock() {
        // With no window alive, timer ticks return here and change nothing.
        val viewGroup = getViewGroup() ?: return

        //然后开始更新时间
        val date = Date()
        val time = SimpleDateFormat(StringDecoder.decode(""), Locale.CHINA).format(date)
        val day = SimpleDateFormat(StringDecoder.decode(""), Locale.CHINA).format(date)
        // If the service is unavailable, power falls back to a decoded string; otherwise an Int
        // such as 57 becomes the decoded prefix plus "57%".
        val bm = contextRef?.get()?.getSystemService(StringDecoder.decode("")) as BatteryManager?
        val power = bm?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) ?: StringDecoder.decode("")

        viewGroup.findViewById<TextView>(R.id.tvTime).text = time
        viewGroup.findViewById<TextView>(R.id.tvDate).text = day
        viewGroup.findViewById<TextView>(R.id.tvChargeNum).text = StringDecoder.decode("") + power + "%"
    }

    private fun getViewGroup(): ViewGroup? {
        return viewRef?.get()
    }

    var listener: ErrorCallback? = null

    //事件监听
    private fun onSwitchChecked(compoundButton: CompoundButton, isChecked: Boolean) {
        EventTracker3.trackEvent(
            StringDecoder.decode(""), EventTracker3.buildProperties(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
        // Checking only sets the flag; unchecking also hides the window, since the receiver
        // ignores broadcasts once charge is disabled.
        if (isChecked) {
            enableCharge()
        } else {
            disableCharge()
            hideWindow()
        }
    }

    private fun onOpenSwitch(context: Context, view: View) {
        val intent = Intent(context, AppSwitchActivity::class.java)
        // NEW_TASK is needed because the context passed to createFloatWindow may not be an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        hideWindow()
    }

    private fun onChangeClick(context: Context, view: View) {
        EventTracker3.trackEvent(
            StringDecoder.decode(""), EventTracker3.buildProperties(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
        // In the foreground the window is only hidden; otherwise the launcher activity is started
        // first, then the window is hidden.
        if (AppUtils.isAppForeground()) {
            hideWindow()
        } else {
            val intent = Intent(context, MyLauncherActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            hideWindow()
        }
    }

    private fun onCloseClick(view: View) {
        EventTracker3.trackEvent(
            StringDecoder.decode(""), EventTracker3.buildProperties(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
        hideWindow()
    }

    private fun onVoiceChecked(compoundButton: CompoundButton, isChecked: Boolean) {
        EventTracker3.trackEvent(
            StringDecoder.decode(""), EventTracker3.buildProperties(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
        // Updates the player volume and persisted flag, then posts the new state as a
        // ChargeVoiceEvent.
        if (isChecked) {
            enableVoice()
            EventBus.getDefault().post(ChargeVoiceEvent(true))
        } else {
            disableVoice()
            EventBus.getDefault().post(ChargeVoiceEvent(false))
        }
    }

    private fun onSettingsClick(rootView: ViewGroup, view: View) {
        val llSwitchRoot = rootView.findViewById<LinearLayout>(R.id.llSwitchRoot)
        // Each click flips the settings panel between visible and gone.
        if (llSwitchRoot.visibility == View.VISIBLE) {
            llSwitchRoot.visibility = View.GONE
        } else {
            llSwitchRoot.visibility = View.VISIBLE
        }
    }

}
