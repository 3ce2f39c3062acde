/*
 * Plays a locally stored video as a live wallpaper through ExoPlayer, drawn on the surface the
 * system hands to the engine. The service keeps the engine it created last, so commands sent
 * through onStartCommand (apply, mute, unmute) reach that engine. The engine builds its player on
 * creation and posts most player calls to the player's application looper through a Handler, so
 * they run in order on that thread. When a surface appears, the engine loads either one cached
 * wallpaper or, in multiclass mode, the next entry of a saved set, which can rotate on a timer or
 * on double tap. The single or multiclass mode lives in the companion object and is shared by
 * every engine.
 */
package com.dalritro.pipi.wallpaper.core

import android.app.WallpaperManager
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.service.wallpaper.WallpaperService
import android.text.TextUtils
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.SurfaceHolder
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.MulticlassWallpaperSetHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import org.greenrobot.eventbus.EventBus
import unnamed.EventTracker3
import unnamed.LoginEvent3
import unnamed.StringDecryptor
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ExoPlayer

class VideoWallpaperService : WallpaperService() {


    /**
     * Replaced on each onCreateEngine call; while it is null, onStartCommand ignores every
     * command.
     */
    private var engine: PlayerEngine? = null

    /**
     * Assigned inside the posted block of applyWallpaper, so it changes only once the new media is
     * actually set; the error listener reads it to attach the wallpaper id to the tracked event.
     */
    private var currentWallpaper: WallPaperBean? = null

    inner class PlayerEngine : Engine() {

        private var player: ExoPlayer? = null

        var wallpaperList: ArrayList<WallPaperBean>? = null // 轮播壁纸列表
        /**
         * Position in the saved set, -1 until loadIndexFromSet runs; it only grows and is reduced
         * modulo the set size when read.
         */
        var currentIndex: Int = -1

        private var gestureDetector: GestureDetector? = null

        /**
         * Replaced by each scheduleRotation call and cancelled by setSingleWallpaper, so at most
         * one rotation timer is live.
         */
        var timer: Timer? = null


        /**
         * createPlayer posts setupPlayer before any surface callback can post its work, so on the
         * shared looper the listener and repeat mode are in place before a surface or media item
         * is attached.
         */
        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            Tag.logTag(StringDecryptor.decrypt("") + Thread.currentThread().name)
            createPlayer()
            setupGestureDetector()

        }

        private fun createPlayer() {
            if (Looper.myLooper() == null) {
                Looper.prepare()
                Looper.loop()
            }
            // The player is bound to the calling thread's looper, or the main looper if there is
            // none; that looper becomes applicationLooper, which every later Handler post in this
            // class targets.
            player = ExoPlayer.Builder(this@VideoWallpaperService).setLooper(Looper.myLooper() ?: Looper.getMainLooper()).build()
            // 在播放器的线程上配置播放器
            player?.applicationLooper?.let { wallpaperLooper ->
                Handler(wallpaperLooper).post { setupPlayer() }
            }

        }

        override fun onDestroy() {
            super.onDestroy()
            Tag.logTag(StringDecryptor.decrypt("") + Thread.currentThread().name)
            // The local copy keeps the instance alive for the posted release while the field is
            // cleared at once, so later calls see null and return early.
            val currentPlayer = player ?: return
            Handler(currentPlayer.applicationLooper).post {
                currentPlayer.release()
            }
            player = null
        }

        override fun onOffsetsChanged(
            xOffset: Float,
            yOffset: Float,
            xOffsetStep: Float,
            yOffsetStep: Float,
            xPixelOffset: Int,
            yPixelOffset: Int
        ) {
            super.onOffsetsChanged(
                xOffset,
                yOffset,
                xOffsetStep,
                yOffsetStep,
                xPixelOffset,
                yPixelOffset
            )
        }

        override fun onSurfaceChanged(
            holder: SurfaceHolder?,
            format: Int,
            width: Int,
            height: Int
        ) {
            super.onSurfaceChanged(holder, format, width, height)
            Tag.logTag(StringDecryptor.decrypt("") + Thread.currentThread().name)
        }

        override fun onSurfaceCreated(holder: SurfaceHolder?) {
            super.onSurfaceCreated(holder)
            Tag.logTag(StringDecryptor.decrypt("") + Thread.currentThread().name)
            // needStat is false here, so recreating the surface reloads the media without posting
            // LoginEvent3.
            val currentPlayer = player ?: return
            Handler(currentPlayer.applicationLooper).post {
                currentPlayer.setVideoSurfaceHolder(holder)
                updateWallpaper(false)
            }
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder?) {
            super.onSurfaceDestroyed(holder)
            Tag.logTag(StringDecryptor.decrypt("") + Thread.currentThread().name)
            val currentPlayer = player ?: return
            // The player is stopped rather than released so it can be reused; the next
            // onSurfaceCreated attaches the new holder and reloads the wallpaper.
            Handler(currentPlayer.applicationLooper).post {
                currentPlayer.stop()
            }
        }

        // 仅多类轮播模式下响应手势
        override fun onTouchEvent(event: MotionEvent?) {
            // mode is the companion's shared field, so switching it affects touch handling on
            // every engine at once.
            if (mode != WallpaperMode.MULTICLASS) {
                return
            }
            gestureDetector?.onTouchEvent(event)
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            Tag.logTag(StringDecryptor.decrypt("") + Thread.currentThread().name)
            Tag.logTag(StringDecryptor.decrypt("") + isVisible)
            val currentPlayer = player ?: return
            Handler(currentPlayer.applicationLooper).post {
                if (visible) {
                    val firstUse = WallPaperModuleHelper.isFirstUse()
                    Tag.logTag(StringDecryptor.decrypt("") + firstUse)
                    // Volume is reset on every show, 0f on first use and 1f otherwise, so a volume
                    // set by muteVolume is replaced when the wallpaper becomes visible again.
                    currentPlayer.setVolume(if (firstUse) 0f else 1f)
                    if (!currentPlayer.isPlaying) {
                        Tag.logTag(StringDecryptor.decrypt(""))
                        currentPlayer.play()
                    }
                } else {
                    if (currentPlayer.isPlaying) {
                        Tag.logTag(StringDecryptor.decrypt(""))
                        currentPlayer.pause()
                    }
                }
            }
        }

        private fun setupPlayer() {
            // REPEAT_MODE_ONE loops the current item without end, so STATE_ENDED is not reached
            // during normal looping.
            player?.repeatMode = Player.REPEAT_MODE_ONE
            player?.addListener(object : Player.Listener {
                // 播放状态变化
                override fun onPlaybackStateChanged(playbackState: Int) {
                    super.onPlaybackStateChanged(playbackState)
                    when (playbackState) {
                        Player.STATE_BUFFERING -> {
                            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                        }

                        Player.STATE_READY -> {

                            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                            // Playback starts once buffering finishes only while the wallpaper is
                            // visible; a hidden wallpaper stays paused until onVisibilityChanged
                            // plays it.
                            if (this@PlayerEngine.isVisible) {
                                player?.play()
                            }
                            // 可见时开始播放
                        }

                        Player.STATE_ENDED -> {

                            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                        }


                        Player.STATE_IDLE -> {

                            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                        }
                    }

                }

                // 播放出错
                override fun onPlayerError(error: PlaybackException) {
                    super.onPlayerError(error)
                    Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + error.errorCodeName)
                    // Stopping leaves the player idle with no retry; the media is loaded again
                    // only by the next applyWallpaper call.
                    player?.stop()
                    // The event is tracked only after some wallpaper has been applied, and it
                    // carries that wallpaper's id and the error code name.
                    currentWallpaper?.let {
                        EventTracker3.trackEvent(
                            StringDecryptor.decrypt(""),
                            EventTracker3.buildProperties(
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""),
                                DetailPresenter.currentCategory()?.name ?: "",
                                it.id.toString(),

                                error.errorCodeName

                            )
                        )
                    }
                }

                // 媒体切换
                override fun onMediaItemTransition(
                    mediaItem: MediaItem?,
                    reason: Int
                ) {
                    super.onMediaItemTransition(mediaItem, reason)
                    Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                }
            })

            Tag.logTag(StringDecryptor.decrypt(""))
            player?.prepare()
        }

        /**
         * 设置并播放壁纸视频
         */
        private fun applyWallpaper(wallPaperBean: WallPaperBean, needStat: Boolean = false) {
            val videoPath =  wallPaperBean?.localPathBean?.path.orEmpty()
            Tag.logTag(StringDecryptor.decrypt("") + videoPath)
            // With no local path nothing is loaded and currentWallpaper keeps its previous value.
            if (TextUtils.isEmpty(videoPath)) {
                return
            }
            val currentPlayer = player ?: return
            Handler(currentPlayer.applicationLooper).post {
                val mediaItem = MediaItem.fromUri(videoPath)
                currentPlayer.setMediaItem(mediaItem)
                currentPlayer.setVideoScalingMode(2)
                // 首次使用静音，非首次有声音
                currentPlayer.setVolume(if (WallPaperModuleHelper.isFirstUse()) 0f else 1f)
                currentPlayer.prepare()
                // isVisible is read when the posted block runs, not when applyWallpaper was
                // called.
                if (isVisible) {
                    currentPlayer.play()
                } else {
                    currentPlayer.pause()
                }
                currentWallpaper = wallPaperBean
                // Only the apply command path passes needStat as true, so surface creation, double
                // tap and timer rotation never post this event.
                if (needStat) {
                    EventBus.getDefault().post(LoginEvent3())
                }
            }


        }

        private fun setupGestureDetector() {
            gestureDetector = GestureDetector(
                baseContext,
                object : GestureDetector.SimpleOnGestureListener() {
                    override fun onDoubleTap(e: MotionEvent?): Boolean {
                        // Touches reach this detector only in multiclass mode, and a double tap
                        // advances the set only when auto set is on with the DOUBLE_CLICK mode.
                        if (MulticlassWallpaperSetHelper.isAutoSetEnabled() && MulticlassWallpaperSetHelper.getAutoMode() == AutoMode.DOUBLE_CLICK) {
                            Tag.logTag(StringDecryptor.decrypt(""))
                            setMulticlassWallpaper(false)
                        }
                        return super.onDoubleTap(e)
                    }


                })
        }

        fun muteVolume() {
            val currentPlayer = player ?: return
            Handler(currentPlayer.applicationLooper).post {
                currentPlayer.setVolume(0f)
            }
        }

        fun restoreVolume() {
            val currentPlayer = player ?: return
            Handler(currentPlayer.applicationLooper).post {
                currentPlayer.setVolume(1f)
            }
        }

        /**
         * Returns null once release or onDestroy has cleared the player; the service's onDestroy
         * uses it to choose where to run the superclass call.
         */
        fun getPlaybackLooper(): Looper? {
            return player?.applicationLooper
        }


        /**
         * Each call cancels the previous timer, so a rotation triggered by the timer or by a
         * double tap restarts the countdown. For SIX_HOUR the delay is 6 * 60 * 60 * 1000 =
         * 21,600,000 ms; any other mode, DOUBLE_CLICK included, gives 0 and leaves the new timer
         * empty.
         */
        private fun scheduleRotation() {
            timer?.cancel()
            timer = Timer()
            val mode = MulticlassWallpaperSetHelper.getAutoMode()
            val delay = when (mode) {
                AutoMode.ONE_HOUR -> 60 * 60 * 1000L
                AutoMode.SIX_HOUR -> 6 * 60 * 60 * 1000L
                AutoMode.TEN_HOUR -> 10 * 60 * 60 * 1000L
                else -> 0L
            }
            if (delay == 0L) {
                return
            }
            Tag.logTag(StringDecryptor.decrypt("") + delay)
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    // Runs on the Timer's own thread; applyWallpaper then posts the player work to
                    // the player's looper.
                    setMulticlassWallpaper(false)
                }
            }, delay, delay)
        }

        fun release() {
            val currentPlayer = player ?: return
            Handler(currentPlayer.applicationLooper).post {
                // Unlike the engine's onDestroy, this path catches and prints exceptions thrown by
                // release.
                try {
                    currentPlayer.release()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            player = null
        }

        fun loadIndexFromSet() {
            // Without a saved set the index restarts at 0.
            val wallpaperSet = MulticlassWallpaperSetHelper.getSavedWallpaperSet() ?: run {
                currentIndex = 0
                return
            }
            currentIndex = wallpaperSet.currentIndex

        }


        fun setSingleWallpaper(needStat: Boolean = false) {
            // Cancelling first keeps a previous multiclass rotation from replacing the single
            // wallpaper later.
            timer?.cancel()
            val savedWallpaper = WallPaperModuleHelper.getCachedWallpaperBean() ?: run {
                return
            }
            player ?: return
            applyWallpaper(savedWallpaper, needStat)
        }


        fun setMulticlassWallpaper(needStat: Boolean = false) {
            Tag.logTag(StringDecryptor.decrypt(""))
            val savedWallpaperSet = MulticlassWallpaperSetHelper.getSavedWallpaperSet()
            val wallpapers = savedWallpaperSet?.wallpapers ?: run {

                return
            }
            if (wallpapers.size == 0) {
                return
            }
            player ?: return
            // The modulo wraps the ever-growing index: with 3 wallpapers and currentIndex 4, entry
            // 1 is shown and the index becomes 5.
            val selectedWallpaper = wallpapers[currentIndex % wallpapers.size]
            applyWallpaper(selectedWallpaper, needStat)
            currentIndex++
            if (MulticlassWallpaperSetHelper.isAutoSetEnabled()) {
                scheduleRotation()
            }

        }

        fun updateWallpaper(needStat: Boolean) {
            when (mode) {
                WallpaperMode.MULTICLASS -> {
                    // The index is reloaded from the saved set on each call, so the apply command
                    // and every new surface restart from the stored position and not the in-memory
                    // one.
                    loadIndexFromSet()
                    setMulticlassWallpaper(needStat)
                }

                else -> {
                    setSingleWallpaper(needStat)
                }
            }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null && engine != null) {
            val command = intent.getStringExtra(EXTRA_COMMAND)
            // TextUtils.equals accepts null, so an intent without the extra matches no command and
            // is only passed to the superclass.
            if (TextUtils.equals(command, COMMAND_APPLY)) {
                engine!!.updateWallpaper(true)
            } else if (TextUtils.equals(command, COMMAND_MUTE)) {
                engine!!.muteVolume()
            } else if (TextUtils.equals(command, COMMAND_UNMUTE)) {
                engine!!.restoreVolume()
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onCreateEngine(): Engine {
        Log.e(TAG, StringDecryptor.decrypt(""))
        // Earlier engines keep running but no longer receive commands once this field is replaced.
        engine = PlayerEngine()
        return engine!!

    }


    override fun onDestroy() {
        engine?.getPlaybackLooper()?.let {
            // release, called right after, posts its own task to the same looper, so the
            // superclass's onDestroy runs there before the player is released.
            Handler(it).post {
                super.onDestroy()

            }
        } ?: super.onDestroy()
        engine?.release()
    }

    companion object {
        private val TAG = StringDecryptor.decrypt("")
        /**
         * Shared process-wide and SINGLE by default; a change takes effect at the next
         * updateWallpaper or touch, not immediately.
         */
        private var mode: WallpaperMode = WallpaperMode.SINGLE
        @JvmField
        val EXTRA_COMMAND = StringDecryptor.decrypt("")
        @JvmField
        val COMMAND_APPLY = StringDecryptor.decrypt("")
        @JvmField
        val COMMAND_MUTE = StringDecryptor.decrypt("")
        @JvmField
        val COMMAND_UNMUTE = StringDecryptor.decrypt("")

        /**
         * True only when a live wallpaper is set, this class's name starts with its service name
         * and the app's package name starts with its package name, both compared ignoring case.
         */
        private fun isActive(context: Context?): Boolean {
            val wallpaperManager = WallpaperManager.getInstance(context);
            if (wallpaperManager != null) {
                val wallpaperInfo = wallpaperManager!!.wallpaperInfo
                if (wallpaperInfo != null && context != null && VideoWallpaperService::class.java.name.startsWith(
                        wallpaperInfo.serviceName,
                        true
                    ) && context.packageName.startsWith(wallpaperInfo.packageName, true)
                ) {
                    return true
                }
            }
            return false
        }

        fun muteSound(context: Context) {
            // The mute and unmute helpers start the service only while it is the active wallpaper,
            // while apply below starts it unconditionally.
            if (!isActive(context)) {
                return
            }
            val intent = Intent(context, VideoWallpaperService::class.java)
            intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
            context.startService(intent)
        }

        fun apply(context: Context) {

            val intent = Intent(context, VideoWallpaperService::class.java)
            intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
            context.startService(intent)
        }

        fun unmuteSound(context: Context) {
            if (!isActive(context)) {
                return
            }
            val intent = Intent(context, VideoWallpaperService::class.java)
            intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
            context.startService(intent)
        }


        /**
         * Only the shared field changes; a running engine picks up the new mode on its next
         * updateWallpaper call.
         */
        fun setSingleMode() {
            mode = WallpaperMode.SINGLE
        }

        fun enableMulticlassMode() {
            mode = WallpaperMode.MULTICLASS
        }

        fun getCurrentMode(): WallpaperMode {
            return mode
        }


    }

}
