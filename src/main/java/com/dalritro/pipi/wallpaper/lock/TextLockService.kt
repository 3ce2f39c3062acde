/*
 * Shows a full-screen overlay lock view over other apps, with a looping video wallpaper behind the
 * password entry, and removes it when the user unlocks. The service calls
 * MyForegroundService.start when it is created and hands a new TextLockBinder to each bind.
 * Callers drive the overlay through the binder's show and hide, and onDestroy calls stop to cancel
 * the clock timer, remove the view and release the player. The binder holds all the state: state
 * marks whether the overlay is attached, rootLayout holds the attached view, and one lazily built
 * ExoPlayer is reused across shows and pointed at each newly inflated TextureView.
 */
package com.dalritro.pipi.wallpaper.lock

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.MyForegroundService
import com.dalritro.pipi.wallpaper.base.expand.runOnMainThread
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.lock.secret.TextLockSecretProtectionView
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewMode
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewState
import com.dalritro.pipi.wallpaper.textlock.widget.TextLockerView
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import unnamed.EventTracker3
import unnamed.StringDecryptor
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player

class TextLockService : Service() {

    /**
     * Set only in onBind, and each bind replaces it, so onDestroy stops only the most recently
     * created binder.
     */
    private var binder: TextLockBinder? = null

    inner class TextLockBinder : Binder() {

        /**
         * show sets this to 1 before building the view, and hide resets it to 0 only after
         * removing the view.
         */
        private var state = 0 //0,隐藏 1，显示
        /**
         * The view currently added to the window manager. It is null whenever the overlay is
         * hidden, which is what updateTime checks.
         */
        private var rootLayout: ViewGroup? = null
        /**
         * Runs updateTime every 10 seconds while the overlay exists. startTimer cancels any
         * earlier timer, so only the latest one keeps firing.
         */
        var timer: Timer? = null

        private val winManager: WindowManager by lazy {
            this@TextLockService.getSystemService(StringDecryptor.decrypt(""))
                    as WindowManager
        }
        /**
         * Full-screen overlay window that uses TYPE_APPLICATION_OVERLAY from Android O onward and
         * TYPE_PHONE before that. The flags let it show over the keyguard, turn the screen on and
         * keep it on, and lay out across the whole screen past decor limits; FLAG_NOT_FOCUSABLE
         * means the window never takes key focus.
         */
        private val wmParams by lazy {
            WindowManager.LayoutParams().apply {
                type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                } else {
                    WindowManager.LayoutParams.TYPE_PHONE
                }
                screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                flags =
                    (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                            or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                            or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                            or WindowManager.LayoutParams.FLAG_FULLSCREEN
                            or WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                            or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                            or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)

                format = PixelFormat.RGBA_8888
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
                gravity = Gravity.START or Gravity.TOP
                x = 0
                y = 0
            }
        }

        /**
         * Kept as a Lazy object rather than a plain delegate so that stop can test isInitialized
         * and release only a player that was actually built. The player repeats one item, starts
         * muted, and begins playing as soon as media is set.
         */
        private val exoPlayerLazy = lazy {
            ExoPlayer.Builder(this@TextLockService).build().apply {
                setRepeatMode(Player.REPEAT_MODE_ONE)
                setVolume(0F)
                setPlayWhenReady(true)
                prepare()
            }
        }
        private val exoPlayer: ExoPlayer by exoPlayerLazy

        private val isShowing: Boolean
            get() = state == 1

        val isHidden: Boolean
            get() = state == 0

        /**
         * Teardown used by onDestroy. It cancels the clock timer, detaches the overlay through
         * hide, then releases the player only if it was ever created.
         */
        fun stop() {
            timer?.cancel()
            hide()
            if (exoPlayerLazy.isInitialized()) exoPlayer.release()
        }

        /**
         * Plays the current bean's wallpaper file on the shared player. It does nothing when there
         * is no current bean or the file is missing, so the TextureView then shows no video.
         */
        fun loadWallpaper(context: Context) {
            val bean = TextLockManager.getCurrentBean() ?: return
            val filePath = WallPaperModuleHelper.getWallpaperFilePath(context, bean)
            val videoFile = File(filePath)
            if (videoFile.exists()) {
                val videoUri = Uri.fromFile(videoFile)
                val mediaItem = MediaItem.fromUri(videoUri)
                exoPlayer.let {
                    it.setMediaItem(mediaItem)
                    // The volume is 1 once TextLockManager.isGuideShown() returns true, and 0
                    // otherwise.
                    it.setVolume(if (TextLockManager.isGuideShown()) 1F else 0F)
                    it.play()
                }
            }
        }

        /**
         * Timer ticks run on a background thread, so each tick posts updateTime through
         * runOnMainThread before touching views. The first update comes 10,000 ms after the timer
         * starts, then one every 10,000 ms.
         */
        private fun startTimer() {
            timer?.cancel()
            timer = Timer().apply {
                schedule(object : TimerTask() {
                    override fun run() {
                        runOnMainThread {
                            updateTime()
                        }
                    }
                }, 10000L, 10000L)
            }
        }

        /**
         * Returns at once if the overlay is already showing. Otherwise it marks the state,
         * inflates the layout (which also binds the player to its TextureView), starts the clock,
         * adds the view to the window, tracks an event, and then loads the video. Any exception
         * ends the method without rethrowing.
         */
        fun show() {
            try {
                if (isShowing) {
                    return
                }

                state = 1

                rootLayout = getTextLockViewLayout(this@TextLockService)

                startTimer()

                winManager.addView(rootLayout, wmParams)
                EventTracker3.trackEvent(
                    StringDecryptor.decrypt(""), EventTracker3.buildProperties(
                        StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), "",
                        StringDecryptor.decrypt("")
                    )
                )
                loadWallpaper(this@TextLockService)
            } catch (e: Exception) {
                return
            }
        }

        /**
         * A second call does nothing because state is already 0. The player is paused rather than
         * released so the next show can reuse it, and the view is set GONE before it is removed
         * and the reference cleared.
         */
        fun hide() {
            if (state == 0) {
                return
            }

            exoPlayer.pause()

            rootLayout?.apply {
                visibility = View.GONE
                winManager.removeView(this)
            }
            rootLayout = null
            state = 0
        }

        /**
         * Inflates a fresh layout on every call. On FINISH_UNLOCK it records the check time with
         * TextLockManager.recordCheckTime and hides the overlay. On ERROR_UNLOCK it recolours and
         * rewrites tvHintInfo. Confirming in the protection view hides the whole overlay, while
         * closing it hides only that panel.
         */
        fun getTextLockViewLayout(context: Context): ViewGroup {
            val rootLayout: ViewGroup = LayoutInflater.from(context).inflate(R.layout.layout_text_un_lock_view, null) as ViewGroup
            rootLayout.run {
                findViewById<TextLockerView>(R.id.textLockView).setMode(LockViewMode.UNLOCK)
                findViewById<TextLockerView>(R.id.textLockView).setLockViewStateChangeListener {
                    if (it == LockViewState.FINISH_UNLOCK) {
                        EventTracker3.trackEvent(
                            StringDecryptor.decrypt(""), EventTracker3.buildProperties(
                                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""), StringDecryptor.decrypt("")
                            )
                        )

                        TextLockManager.recordCheckTime()
                        hide()
                    } else if (it == LockViewState.ERROR_UNLOCK) {
                        EventTracker3.trackEvent(
                            StringDecryptor.decrypt(""), EventTracker3.buildProperties(
                                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""), StringDecryptor.decrypt("")
                            )
                        )

                        findViewById<TextView>(R.id.tvHintInfo).setTextColor(Color.parseColor(StringDecryptor.decrypt("")))
                        findViewById<TextView>(R.id.tvHintInfo).text = StringDecryptor.decrypt("")
                    }
                }
                findViewById<TextView>(R.id.tvForgetPwd).setOnClickListener {
                    onForgetPasswordClick(it)
                }

                findViewById<TextLockSecretProtectionView>(R.id.pwdProtectView).setSecretProtectionListener(object :
                    TextLockSecretProtectionView.SecretProtectionListener {
                    override fun onConfirm() {
                        hide()
                    }

                    override fun onClose() {
                        findViewById<TextLockSecretProtectionView>(R.id.pwdProtectView).visibility =
                            View.GONE
                    }
                })
            }
            val playerView = rootLayout.findViewById<TextureView>(R.id.player)
            // The first call here creates the ExoPlayer. Later calls redirect the same player to
            // the new layout's TextureView, so the video renders into whichever view is current.
            exoPlayer.setVideoTextureView(playerView)

            return rootLayout
        }

        /**
         * Tracks an event and shows a short toast; it does not open pwdProtectView.
         */
        private fun onForgetPasswordClick(view: View) {
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""), EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""))
            )

            ToastUtils.showShort(StringDecryptor.decrypt(""))
        }

        /**
         * Skips the update once rootLayout is null, which covers ticks that arrive after hide.
         * Both formatters read the same Date, so the time and date text come from one instant. New
         * formatters with Locale.CHINA are built on every tick.
         */
        private fun updateTime() {
            val view = rootLayout
            if (view != null) {
                val now = Date()
                val formatterTime = SimpleDateFormat(StringDecryptor.decrypt(""), Locale.CHINA)
                val timeText: String = formatterTime.format(now)

                val formatterDate = SimpleDateFormat(StringDecryptor.decrypt(""), Locale.CHINA)
                val dateText: String = formatterDate.format(now)

                view.findViewById<TextView>(R.id.tvTime).text = timeText
                view.findViewById<TextView>(R.id.tvDate).text = dateText
            }
        }

    }

    override fun onCreate() {
        super.onCreate()
        MyForegroundService.start(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        binder?.stop()
    }

    /**
     * Creates a new binder on every bind and keeps it as the one stopped in onDestroy.
     */
    override fun onBind(intent: Intent): IBinder? {
        binder = TextLockBinder()
        return binder
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }
}
