/*
 * Shows one wallpaper received as JSON in the launching intent, loops its video in an ExoPlayer
 * and lets the user either leave or add the wallpaper. initBeforeLayout is the only place that
 * sets wallPaper and postType, and initViews reads wallPaper, so nothing is shown or played unless
 * parsing has already succeeded. The player is built lazily on first use: onResume and onPause
 * only act on it once it exists, while onDestroy releases it. Adding posts a WallPaperData event
 * on EventBus, shows a progress indicator, then closes the screen one second later.
 */
package com.dalritro.pipi.wallpaper.detail.activity

import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import kotlinx.android.synthetic.main.activity_multi_wallpaper_detail.*
import org.greenrobot.eventbus.EventBus
import unnamed.AppStateManager
import unnamed.EventTracker3
import unnamed.StringDecryptor
import unnamed.WallPaperData
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player

class MultiWallpaperDetailAct : BaseActivity() {
    /**
     * The Lazy is kept in its own field so the lifecycle callbacks can call isInitialized()
     * without building a player; REPEAT_MODE_ONE replays the single video endlessly.
     */
    private val playerLazy = lazy { ExoPlayer.Builder(this).build().apply {
        setRepeatMode(Player.REPEAT_MODE_ONE)
        setVolume(1f)
    } }
    val player: ExoPlayer by playerLazy
    var wallPaper: WallPaperBean? = null
    /**
     * Kept when the intent parsing throws before reaching the postType line.
     */
    var postType: Int = MulticlassWallpaperListAct.PostType.COL.code

    override fun initViews() {
        super.initViews()
        // A null wallPaper leaves the view unconfigured and the player never created.
        wallPaper?.also { bean ->
            playerView?.apply {
                // The user cannot pause or seek, because the controller is hidden and playback is
                // driven by the lifecycle callbacks.
                useController = false
                resizeMode = 4
                player = this@MultiWallpaperDetailAct.player
            }
            playVideo(bean)
        }
    }

    override fun bindBackClick() {
        super.bindBackClick()
        // Back sends a tracking event before it closes the screen.
        imgBack.setOnClickListener {
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("")
                )
            )
            finish()
        }
        tvAdd.setOnClickListener {
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    (wallPaper?.id ?: "").toString(),
                    MulticlassWallpaperListAct.postTypeName(postType)
                )
            )
            wallPaper?.also { bean ->
                if (!MulticlassWallpaperAct.canAddWallpapers(1)) return@setOnClickListener
                // The single bean is wrapped in a one-element list, because WallPaperData takes a
                // list.
                EventBus.getDefault().post(WallPaperData(arrayListOf(bean)))
                AppStateManager.showProgress(StringDecryptor.decrypt(""), activity = this@MultiWallpaperDetailAct)
                // The delay runs on the main looper, so dismissing the progress, the toast and
                // finish() all happen on the UI thread about 1000 ms after the event is posted.
                Handler(Looper.getMainLooper()).postDelayed({
                    AppStateManager.dismissProgress(this)
                    ToastUtils.showShort(StringDecryptor.decrypt(""))
                    finish()
                }, 1000)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                (wallPaper?.id ?: "").toString(),
                MulticlassWallpaperListAct.postTypeName(postType)
            )
        )
    }

    override fun getLayoutId(): Int = R.layout.activity_multi_wallpaper_detail

    override fun initBeforeLayout() {
        super.initBeforeLayout()
        try {
            // A missing or malformed extra makes this throw or return null. The catch then leaves
            // wallPaper null, which disables playback and adding.
            wallPaper = GsonUtils.fromJson(intent.getStringExtra(
                extraKey), WallPaperBean::class.java
            )
            // Defaults to 1 when the extra is absent.
            postType = intent.getIntExtra(
                MulticlassWallpaperListAct.postTypeExtraName,
                1
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun playVideo(bean: WallPaperBean) {
        // Without a videoUrl the player is never touched, so it stays uninitialized until
        // onDestroy.
        bean.videoUrl?.also { media ->
            player.run {
                setMediaItem(MediaItem.fromUri(media))
                prepare()
                play()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Resumes only a player that already exists, so returning to the screen never creates one.
        if (playerLazy.isInitialized()) player.play()
    }

    override fun onPause() {
        super.onPause()
        if (playerLazy.isInitialized()) player.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        player.release()
    }

    /**
     * extraKey is shared by all instances, so callers must put the JSON under this same key.
     */
    companion object {
        // Intent extra key under which the wallpaper is passed as JSON
        var extraKey: String = StringDecryptor.decrypt("")
    }
}
