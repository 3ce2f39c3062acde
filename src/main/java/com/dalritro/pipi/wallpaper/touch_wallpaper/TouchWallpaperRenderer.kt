/*
 * Renders a touch wallpaper on SpriteRenderer: a full-screen background texture, with the element
 * texture drawn at each recent touch point. Type chooses whether WallpaperHelper supplies the
 * preview bean or the saved one, and BeanLoader maps each URL to a local file. Touch calls keep a
 * trail capped at MAX_TRAIL that drawLayers reads every frame. The finger guide is separate from
 * rendering: showGuide adds it, resetState ends it for good, and release only stops the animator.
 */
package com.dalritro.pipi.wallpaper.touch_wallpaper

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.blankj.utilcode.util.ConvertUtils
import com.dalritro.pipi.wallpaper.R
import unnamed.BeanLoader
import unnamed.SpriteRenderer
import unnamed.WallpaperHelper

/**
 * 触摸壁纸渲染：底层铺满背景图（bgUrl），手指按住/滑过的位置画出封面图（coverUrl）的轨迹，抬起后消失。
 * 预览用 [WallpaperHelper.cacheBean] 的壁纸，桌面壁纸用设置时保存的；图片文件由 [BeanLoader] 下载。
 * 预览开始时处于引导状态（[showGuide] 播放手指引导），[resetState] 结束引导。
 */
class TouchWallpaperRenderer(context: Context, private val type: Type) : SpriteRenderer(context) {

    enum class Type { PREVIEW, DESKTOP_WALLPAPER }

    private var background = 0
    private var element = 0
    /**
     * Each entry is an x,y pair, oldest first, so removing index 0 drops the oldest point.
     */
    private val touches = ArrayList<FloatArray>()
    private var guideFinished = false
    private var guideView: View? = null
    private var guideAnim: ValueAnimator? = null

    override fun loadTextures() {
        val bean = WallpaperHelper.getBean(type == Type.PREVIEW)
        background = loadTexture(bean?.let { BeanLoader.filePath(it.bgUrl) })
        element = loadTexture(bean?.let { BeanLoader.filePath(it.coverUrl) })
    }

    override fun drawLayers() {
        drawQuad(background, width / 2f, height / 2f, width.toFloat(), height.toFloat())
        // Each element is a square a quarter of the width wide; for example, 270px on a 1080px
        // surface.
        val size = width / 4f
        touches.forEach { drawQuad(element, it[0], it[1], size, size) }
    }

    /** 按下/滑动（GL 线程） */
    fun onTouchMove(x: Float, y: Float) {
        touches.add(floatArrayOf(x, y))
        // Keeps at most MAX_TRAIL points, so the 13th point pushes out the first.
        if (touches.size > MAX_TRAIL) touches.removeAt(0)
    }

    /** 抬起（GL 线程） */
    fun onTouchUp() {
        touches.clear()
    }

    fun isGuideFinished(): Boolean = guideFinished

    /** 在 [container] 中播放手指来回滑动的引导动画 */
    fun showGuide(container: ViewGroup) {
        val finger = ImageView(container.context).apply { setImageResource(R.mipmap.ic_make_finger) }
        container.addView(finger)
        guideView = finger
        guideAnim = ObjectAnimator.ofFloat(finger, View.TRANSLATION_X, 0f, ConvertUtils.dp2px(80f).toFloat()).apply {
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            start()
        }
    }

    /** 结束引导：停止并移除引导动画 */
    fun resetState() {
        guideFinished = true
        release()
        guideView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        guideView = null
    }

    fun release() {
        guideAnim?.cancel()
        guideAnim = null
    }

    companion object {
        private const val MAX_TRAIL = 12
    }
}
