/*
 * Shows a full-screen preview of a theme. A wallpaper passed in the launching intent is shown
 * either as a muted, looping video through ExoPlayer or as a still image through Glide, and the
 * first carousel image of a theme bean is loaded into a second image view. initBeforeLayout reads
 * both serializable extras into the wallpaper and themeBean fields, initViews then picks which
 * view to show from them, and onDestroy releases the player.
 */
package com.dalritro.pipi.wallpaper.theme

import android.net.Uri
import android.view.View
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import kotlinx.android.synthetic.main.activity_theme_pre_view.*
import unnamed.StringDecryptor
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.bumptech.glide.Glide

/**
 * 主题预览
 */
class ThemePreViewAct : BaseActivity() {
    companion object {
        @JvmField
        val EXTRA_WALLPAPER = StringDecryptor.decrypt("")
    }

    /**
     * Muted player that repeats one item and starts as soon as it is prepared. It is created on
     * first use, which can be from initViews or from onDestroy.
     */
    val exoPlayer by lazy {
        ExoPlayer.Builder(this).build().apply {
            setRepeatMode(Player.REPEAT_MODE_ONE)
            setPlayWhenReady(true)
            setVolume(0f)
        }
    }
    var wallpaper: ThemeWallpaperBean? = null
    var themeBean: ThemeBean? = null


    override fun getLayoutId(): Int {
        return R.layout.activity_theme_pre_view
    }

    private fun playVideo(bean: ThemeWallpaperBean) {
        val video = MediaItem.fromUri(bean.wpUrl)
        exoPlayer.setMediaItem(video)
        exoPlayer.prepare()
    }

    private fun loadImage(bean: ThemeWallpaperBean) {
        // Custom wallpapers are loaded through Uri.parse, while all others are passed to Glide as
        // the plain string.
        if (bean.isCustom) {
            Glide.with(this).load(Uri.parse(bean.wpUrl)).into(imgThemeBg)
        } else {
            Glide.with(this).load(bean.wpUrl).into(imgThemeBg)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        exoPlayer.release()
    }

    override fun initViews() {
        super.initViews()
        wallpaper?.let {
            // wpType 0 selects video and 1 selects image. Any other value leaves both views as the
            // layout defines them.
            if (it.wpType == 0) {
                playerView?.apply {
                    visibility = View.VISIBLE
                    useController = false
                    resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                    player = exoPlayer
                }
                imgThemeBg.visibility = View.GONE
                playVideo(it)
            } else if (it.wpType == 1) {
                imgThemeBg.visibility = View.VISIBLE
                playerView?.visibility = View.GONE
                loadImage(it)
            }
        }

        themeBean?.let {
            // Only the first carousel entry is shown. A null or empty list leaves imgThemePre
            // untouched.
            it.carousels?.let { carousels ->
                if (carousels.size > 0) {
                    val imgUrl = carousels[0].url
                    Glide.with(this).load(imgUrl).into(imgThemePre)
                }
            }
        }
    }

    override fun bindBackClick() {
        super.bindBackClick()
        imgClose.setOnClickListener {
            finish()
        }
    }

    override fun initBeforeLayout() {
        super.initBeforeLayout()
        // A missing extra, or one of another type, leaves the field null, so initViews skips that
        // block.
        intent.getSerializableExtra(EXTRA_WALLPAPER).let {
            if (it is ThemeWallpaperBean) {
                wallpaper = it
            }
        }

        intent.getSerializableExtra(ThemeDetailAct.getThemeExtraKey()).let {
            if (it is ThemeBean) {
                themeBean = it
            }
        }
    }
}
