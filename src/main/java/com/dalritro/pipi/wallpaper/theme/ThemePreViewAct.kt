package com.dalritro.pipi.wallpaper.theme

import android.net.Uri
import android.view.View
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import kotlinx.android.synthetic.main.activity_theme_pre_view.*
import unnamed.StringDecryptor
import unnamed.cj
import unnamed.ri
import unnamed.u73a9u8f6cu7545u73a9u60f3u8f6cu8f6cu73a9u73a9

/**
 * 主题预览
 */
class ThemePreViewAct : BaseActivity() {
    companion object {
        @JvmField
        val EXTRA_WALLPAPER = StringDecryptor.decrypt("")
    }

    val exoPlayer by lazy {
        ri.u73a9u7545u7545u60f3u7545u8f6cu7545u7545u60f3u8f6c(this).想想想想畅转转玩玩转().apply {
            setRepeatMode(1)
            转玩转转畅玩想畅(true)
            畅转转想转畅想玩想畅(0f)
        }
    }
    var wallpaper: ThemeWallpaperBean? = null
    var themeBean: ThemeBean? = null


    override fun getLayoutId(): Int {
        return R.layout.activity_theme_pre_view
    }

    private fun playVideo(bean: ThemeWallpaperBean) {
        val video = cj.想畅畅畅转(bean.wpUrl)
        exoPlayer.玩畅畅畅玩畅转畅畅(video)
        exoPlayer.prepare()
    }

    private fun loadImage(bean: ThemeWallpaperBean) {
        if (bean.isCustom) {
            u73a9u8f6cu7545u73a9u60f3u8f6cu8f6cu73a9u73a9.转玩畅转玩玩玩玩(this).玩玩玩畅转想想想转玩(Uri.parse(bean.wpUrl)).玩畅想想(imgThemeBg)
        } else {
            u73a9u8f6cu7545u73a9u60f3u8f6cu8f6cu73a9u73a9.转玩畅转玩玩玩玩(this).load(bean.wpUrl).玩畅想想(imgThemeBg)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        exoPlayer.release()
    }

    override fun initViews() {
        super.initViews()
        wallpaper?.let {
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
            it.carousels?.let { carousels ->
                if (carousels.size > 0) {
                    val imgUrl = carousels[0].url
                    u73a9u8f6cu7545u73a9u60f3u8f6cu8f6cu73a9u73a9.转玩畅转玩玩玩玩(this).load(imgUrl).玩畅想想(imgThemePre)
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
        intent.getSerializableExtra(EXTRA_WALLPAPER).let {
            if (it is ThemeWallpaperBean) {
                wallpaper = it
            }
        }

        intent.getSerializableExtra(ThemeDetailAct.themeExtraKey).let {
            if (it is ThemeBean) {
                themeBean = it
            }
        }
    }
}
