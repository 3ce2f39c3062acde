/*
 * Runs as a foreground service from creation and, through the binder it returns, adds a
 * full-screen overlay window built by ChargeManager and starts its wallpaper, or removes that
 * window again; the binder keeps the one root view, so repeated show calls add nothing and
 * destroying the service removes the overlay.
 */
package com.dalritro.pipi.wallpaper.charge

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.PixelFormat
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.dalritro.pipi.wallpaper.base.MyForegroundService

/** 充电动画服务：由 [ChargeManager] 绑定，在悬浮窗中显示充电动画（视频壁纸、时间、电量） */
class ChargeAnimServices : Service() {

    private var binder: ChargeBinder? = null

    inner class ChargeBinder : Binder() {
        private var rootView: ViewGroup? = null

        /**
         * Fetched on first use, in showChargeView.
         */
        private val winManager: WindowManager by lazy {
            this@ChargeAnimServices.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        }

        private val wmParams by lazy {
            WindowManager.LayoutParams().apply {
                // API 26 and above require TYPE_APPLICATION_OVERLAY for app overlays; TYPE_PHONE
                // is only used below.
                type = if (Build.VERSION.SDK_INT >= 26) {
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                } else {
                    WindowManager.LayoutParams.TYPE_PHONE
                }
                screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                // Shows over the lock screen, wakes and keeps the screen on, and leaves key focus
                // to other windows.
                flags = (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        or WindowManager.LayoutParams.FLAG_FULLSCREEN
                        or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
                format = PixelFormat.RGBA_8888
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
                gravity = Gravity.START or Gravity.TOP
            }
        }

        /** 显示充电动画悬浮窗并播放壁纸 */
        fun showChargeView() {
            try {
                if (rootView != null) return
                val view = ChargeManager.createFloatWindow(this@ChargeAnimServices)
                // If adding fails, rootView is still null and the hide call returns at once; if
                // playWallpaper throws, the added view is removed.
                winManager.addView(view, wmParams)
                rootView = view
                ChargeManager.playWallpaper(this@ChargeAnimServices)
            } catch (e: Exception) {
                hideChargeView()
            }
        }

        /** 移除充电动画悬浮窗 */
        fun hideChargeView() {
            val view = rootView ?: return
            view.visibility = View.GONE
            winManager.removeView(view)
            // Cleared so a later show can add the window again.
            rootView = null
        }
    }

    override fun onCreate() {
        super.onCreate()
        MyForegroundService.start(this)
    }

    override fun onBind(intent: Intent): IBinder? {
        binder = ChargeBinder()
        return binder
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes any overlay still shown when the service goes away.
        binder?.hideChargeView()
    }
}
