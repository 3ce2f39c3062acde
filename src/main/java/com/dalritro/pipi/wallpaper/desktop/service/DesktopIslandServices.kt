/*
 * Shows a floating island overlay above other apps while a client is bound. The client receives
 * DesktopIslandBinder and calls showIsland, which adds a full-screen background window and then an
 * island window placed and sized from DesktopIslandManager's bean. The binder's state field blocks
 * a second show until removeViews takes both windows down and resets it. The outer service's
 * builder methods each build one layout, lazily. The island layout is changed with fresh
 * coordinates on every show.
 */
package com.dalritro.pipi.wallpaper.desktop.service

import android.app.Service
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.base.MyForegroundService
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.desktop.DesktopIslandManager
import com.dalritro.pipi.wallpaper.desktop.bean.DesktopIsLandBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.StringDecoder

class DesktopIslandServices : Service() {

    // 岛的尺寸（dp）
    private fun islandWidth() = ConvertUtils.dp2px(177f)
    /**
     * Sizes are recomputed from the device density on each call, so no pixel value is cached.
     */
    private fun islandHeight() = ConvertUtils.dp2px(36f)

    // 岛的水平起始 x
    private fun islandStartX(): Float =
        (ScreenUtils.getScreenWidth() - islandWidth()) / 2f  // ← 水平居中

    // 岛的默认 Y：距屏幕顶 89 dp
    private fun collapsedTopY(): Float = ConvertUtils.dp2px(89f).toFloat()

    /**
     * Owns the window manager handle, both views and the show state, so every add and remove goes
     * through one instance.
     */
    inner class DesktopIslandBinder : Binder() {

        private val winManager by lazy {
            application.getSystemService(StringDecoder.decode("")) as WindowManager
        }

        // Holds the layout from buildWmParams, which sets no size or position; showIsland fills
        // those in before adding the island view.
        private val desktopIslandParams by lazy {
            buildWmParams()
        }

        // Holds the full-screen, untouchable, 0.8-alpha layout from buildDesktopIslandParams, used
        // for the background view.
        private val wmParams by lazy {
            buildDesktopIslandParams()
        }

        // ── 壁纸数据 ──────────────────────────────────────────────────────
        var wallPaper: WallPaperBean? = null

        // ── 灵动岛 View ───────────────────────────────────────────────────
        private var contentView: ViewGroup? = null
        private var iconView: ViewGroup? = null

        // ════════════════════════════════════════════════════════════════
        // 灵动岛坐标计算
        // ════════════════════════════════════════════════════════════════

        /** 根据 DesktopIsLandBean 计算灵动岛 WM 坐标；bean 为 null 时返回标准默认值 */
        private fun computeIslandBean(): DesktopIsLandBean {
            val b = DesktopIslandManager.getBean()
            // b 为 null 时直接用默认值
            var result: DesktopIsLandBean? = null
            if (b != null) {
                // Scaling stays centred on the default island: half of the extra width is taken
                // off the left edge, then the bean's offset is added. For example, with density 2
                // and a 1080 px screen, the width is 354 px and the start x is 363. Scale 1.5 then
                // gives x = 363 - 88.5 + b.x = 274.5 + b.x and a width of 531, so the centre stays
                // at 540 when b.x is 0.
                val cx = islandStartX() - (islandWidth() * (b.scale - 1f)) / 2f + b.x
                // The vertical axis works the same way: a height of 72 px and a top of 178 px at
                // scale 1.5 give y = 160 + b.y and a height of 108.
                val cy = collapsedTopY() - (islandHeight() * (b.scale - 1f)) / 2f + b.y
                val w = (islandWidth() * b.scale).toInt()
                val h = (islandHeight() * b.scale).toInt()
                result = DesktopIsLandBean(cx, cy, w, h, b.scale)
            }
            // A non-null bean always sets result above, so only a null bean falls back to the
            // unscaled default at scale 1.
            if (result == null) {
                result = DesktopIsLandBean(islandStartX(), collapsedTopY(), islandWidth(), islandHeight(), 1f)
            }
            return result!!
        }

        // ════════════════════════════════════════════════════════════════
        // 显示 / 移除灵动岛
        // ════════════════════════════════════════════════════════════════

        /** 显示灵动岛 */
        fun showIsland() {
            try {
                // Stops the same windows from being added twice when showIsland is called again.
                if (isShowing()) return
                Tag.logTag(StringDecoder.decode(""))
                state = STATE_SHOWING

                // The background is added first, so the island window added next is stacked above
                // it.
                contentView = DesktopIslandManager.createFloatBackground(applicationContext)
                winManager.addView(contentView, wmParams)

                iconView = DesktopIslandManager.createFloatIsland(applicationContext)
                // The lazily cached layout is changed in place, so each show applies the bean's
                // current position and size.
                winManager.addView(iconView, desktopIslandParams.apply {
                    val b = computeIslandBean()
                    x = b.x.toInt()
                    y = b.y.toInt()
                    width = b.width
                    height = b.height
                })
            } catch (e: Exception) {
            }
        }

        /** 移除所有灵动岛 View */
        fun removeViews() {
            // Views are hidden before removal; both removals are skipped for a null view, so
            // calling this when nothing is shown only resets state.
            contentView?.visibility = View.GONE
            iconView?.visibility = View.GONE
            contentView?.let { winManager.removeView(it) }
            iconView?.let { winManager.removeView(it) }
            contentView = null
            iconView = null
            state = STATE_HIDDEN
        }

        // ════════════════════════════════════════════════════════════════
        // 状态管理
        // ════════════════════════════════════════════════════════════════

        private var state = STATE_HIDDEN

        private fun isShowing(): Boolean = state == STATE_SHOWING

        private fun isHidden(): Boolean = state == STATE_HIDDEN

        fun release() {
            removeViews()
        }

        // Lets a bound client reach the service instance itself.
        val service: DesktopIslandServices
            get() = this@DesktopIslandServices

    }

    // ── WindowManager 布局参数实现 ────────────────────────────────────────

    private fun buildDesktopIslandParams(): WindowManager.LayoutParams {
        return WindowManager.LayoutParams().apply {
            type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE
            }
            // Differs from buildWmParams by FLAG_NOT_TOUCHABLE, a fixed full-screen size, a zero
            // origin and 0.8 alpha.
            @Suppress("DEPRECATION")
            flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or      // 全屏遮罩不拦截触摸
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or
                    WindowManager.LayoutParams.FLAG_FULLSCREEN or
                    WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR or
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            format = PixelFormat.RGBA_8888
            alpha = 0.8f
            width = ScreenUtils.getScreenWidth()
            height = ScreenUtils.getScreenHeight()
            // With TOP or START gravity, x and y are offsets from the screen's top-left corner.
            gravity = Gravity.TOP or Gravity.START
            x = 0
            y = 0
        }
    }

    /**
     * Leaves width, height, x and y at their defaults; showIsland sets them from computeIslandBean
     * before use.
     */
    private fun buildWmParams(): WindowManager.LayoutParams {
        return WindowManager.LayoutParams().apply {
            type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE
            }
            // This set lacks FLAG_NOT_TOUCHABLE, so unlike the background, the island window can
            // receive touches.
            @Suppress("DEPRECATION")
            flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or
                    WindowManager.LayoutParams.FLAG_FULLSCREEN or
                    WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR or
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON

            format = PixelFormat.RGBA_8888
            gravity = Gravity.TOP or Gravity.START
        }
    }

    /** 当前绑定的 Binder */
    var binder: DesktopIslandBinder? = null

    /**
     * Each bind creates a new binder that replaces this field, so onDestroy releases only the
     * latest one.
     */
    override fun onBind(intent: Intent): IBinder {
        binder = DesktopIslandBinder()
        return binder!!
    }

    override fun onCreate() {
        super.onCreate()
        MyForegroundService.start(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        binder?.release()
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }

}

/**
 * Values for the binder's state field, which is checked by isShowing and isHidden.
 */
private const val STATE_HIDDEN = 0
private const val STATE_SHOWING = 1
