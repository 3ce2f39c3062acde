/*
 * Bound service whose binder owns a lazily built, muted, looping ExoPlayer and at most one
 * TextureView added to the WindowManager. show adds the view with touches passed through and plays
 * the chosen wallpaper file. hide pauses playback and removes the view but keeps the player, and
 * release does both and then frees the player. onBind creates a fresh binder on each call, and
 * onDestroy releases the latest one.
 */
package com.dalritro.pipi.wallpaper.decorate

import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.view.Gravity
import android.view.TextureView
import android.view.ViewGroup
import android.view.WindowManager
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import java.io.File
import unnamed.DecorateManager

/** 装扮服务：由 [DecorateManager] 绑定，在所选应用（微信、QQ）之上以半透明悬浮窗播放装扮壁纸，不拦截触摸 */
class DecorateService : Service() {

    private var binder: DecorateBinder? = null

    inner class DecorateBinder : Binder() {
        /**
         * Non-null exactly while the overlay is attached. show and hide use it as the shown flag.
         */
        private var textureView: TextureView? = null

        private val winManager: WindowManager by lazy {
            this@DecorateService.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        }

        /**
         * REPEAT_MODE_ONE loops the single media item, volume 0 mutes it, and playWhenReady starts
         * it as soon as it is prepared.
         */
        private val player: ExoPlayer by lazy {
            ExoPlayer.Builder(this@DecorateService).build().apply {
                repeatMode = Player.REPEAT_MODE_ONE
                volume = 0f
                playWhenReady = true
            }
        }

        /** 显示装扮壁纸 */
        fun show() {
            // Calling show again while shown does nothing. A missing wallpaper or a missing file
            // also leaves nothing shown.
            if (textureView != null) return
            val bean = DecorateManager.getWallPaper() ?: return
            val file = File(WallPaperModuleHelper.getWallpaperFilePath(this@DecorateService, bean))
            if (!file.exists()) return
            try {
                val view = TextureView(this@DecorateService)
                view.alpha = DecorateManager.getAlpha()
                winManager.addView(view, WindowManager.LayoutParams().apply {
                    type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    else WindowManager.LayoutParams.TYPE_PHONE
                    // NOT_TOUCHABLE lets every touch reach the app below, and NOT_FOCUSABLE keeps
                    // key input there too.
                    flags = (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
                    format = PixelFormat.RGBA_8888
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                    gravity = Gravity.START or Gravity.TOP
                })
                // Set only after addView succeeds, so the catch below removes the view only when
                // it really was added.
                textureView = view
                player.setVideoTextureView(view)
                player.setMediaItem(MediaItem.fromUri(Uri.fromFile(file)))
                player.prepare()
                player.play()
            } catch (e: Exception) {
                textureView?.let { winManager.removeView(it) }
                textureView = null
            }
        }

        /** 隐藏装扮壁纸 */
        fun hide() {
            val view = textureView ?: return
            // Pausing keeps the media item. The next show sets it and prepares it again on a new
            // TextureView.
            player.pause()
            winManager.removeView(view)
            textureView = null
        }

        fun release() {
            hide()
            player.release()
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        binder = DecorateBinder()
        return binder
    }

    override fun onDestroy() {
        super.onDestroy()
        binder?.release()
    }
}
