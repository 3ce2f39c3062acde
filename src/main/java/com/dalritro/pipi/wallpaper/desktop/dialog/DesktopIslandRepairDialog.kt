/*
 * Bottom popup that asks the user for two permissions, drawing over other apps and an
 * accessibility service, with one button for each. On creation it logs an event chosen by which
 * permissions are already held. It then registers a lifecycle observer on the host activity and
 * wires the two buttons. A button press logs a click and, if its permission is missing, calls
 * markAdShowing and opens the system grant flow. When the activity starts again, the observer
 * re-checks both permissions and restyles each button. The observer is removed in onDestroy, so it
 * stops calling into the popup after that.
 */
package com.dalritro.pipi.wallpaper.desktop.dialog

import android.graphics.Color
import android.os.Build
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import unnamed.ActivityAdLifecycle
import unnamed.DecorateManager
import unnamed.EventTracker3
import unnamed.StringDecryptor

/**
 * 灵动岛修复弹窗
 */
class DesktopIslandRepairDialog(
    var mContext: AppCompatActivity,
    private val activityEnter: String = "",
    private val orderId: String = "",
    private val objectState: String = "",
) :
    BaseBottomPopupView(mContext) {

    /**
     * Permissions are granted on system screens outside the app, so the activity's return to
     * ON_START is where this popup re-reads both states; the onGranted callback below does no
     * refreshing itself.
     */
    private val observer = object : LifecycleObserver {
        // 在生命周期的 ON_START 事件发生时执行此方法
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onStart() {
            refreshAccessibleView()
            refreshFloatView()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_desktop_island_repair
    }

    override fun onCreate() {
        // Logs the exposure event from the permission state at creation time, before any button
        // has been pressed.
        showCallback()
        (mContext as AppCompatActivity).lifecycle.addObserver(observer)
        // Only wires click handlers; the buttons' styles are set only by the refresh methods when
        // the observer sees ON_START.
        initClick()
    }

    override fun onDestroy() {
        (mContext as AppCompatActivity).lifecycle.removeObserver(observer)
        super.onDestroy()
    }


    /**
     * 初始化点击事件
     */
    private fun initClick() {
        findViewById<TextView>(R.id.tvFloat).setOnClickListener {
            // 悬浮窗显示权限
            trackListenerCall(StringDecryptor.decrypt(""))
            // On API levels below 23, hasOverlayPermission is always true, so a press there only
            // logs the click.
            if (hasOverlayPermission().not()) {
                // markAdShowing is called before the app is left for the permission screen.
                ActivityAdLifecycle.markAdShowing()
                PermissionUtils.requestDrawOverlays(object : PermissionUtils.SimpleCallback {
                    // Left empty because the button is restyled by the ON_START observer once the
                    // user returns.
                    override fun onGranted() {
                    }

                    override fun onDenied() {
                        // 拒绝权限后的具体行为。
                        ToastUtils.showShort(StringDecryptor.decrypt(""))
                    }
                })
            }
        }
        findViewById<TextView>(R.id.tvAccessible).setOnClickListener {

            // 无障碍权限
            trackListenerCall(StringDecryptor.decrypt(""))
            // If the service is already enabled, the press only logs the click and nothing is
            // opened.
            if (DecorateManager.isAccessibilityEnabled(mContext).not()) {
                ActivityAdLifecycle.markAdShowing()
                DecorateManager.openSystemSettings(mContext)
            }
        }
    }

    /**
     * Every click event carries objectState, activityEnter and orderId from the constructor. When
     * callers omit them, module gets a decoded default and button is empty.
     */
    private fun trackListenerCall(conponent: String, module: String = StringDecryptor.decrypt(""), button: String = "") {
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""), EventTracker3.buildProperties(
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), conponent, module,
                button, objectState, seventhValue = activityEnter, eighthValue = orderId
            )
        )
    }

    /**
     * 刷新无障碍页面
     * @return Boolean true 表示无障碍权限可用
     */
    private fun refreshAccessibleView(): Boolean {
        // If the service is enabled, the button gets the _ffbbbbbb background and stops taking
        // clicks, and the method returns true. Otherwise it gets the _ff28d4cf background, stays
        // clickable and returns false.
        return if (DecorateManager.isAccessibilityEnabled(context)) {
            findViewById<TextView>(R.id.tvAccessible).setBackgroundResource(R.drawable.bg_white_c21_s1_ffbbbbbb)
            findViewById<TextView>(R.id.tvAccessible).setTextColor(Color.parseColor(StringDecryptor.decrypt("")))
            findViewById<TextView>(R.id.tvAccessible).text = StringDecryptor.decrypt("")
            findViewById<TextView>(R.id.tvAccessible).isClickable = false
            true
        } else {
            findViewById<TextView>(R.id.tvAccessible).setBackgroundResource(R.drawable.bg_white_c21_s1_ff28d4cf)
            findViewById<TextView>(R.id.tvAccessible).setTextColor(Color.parseColor(StringDecryptor.decrypt("")))
            findViewById<TextView>(R.id.tvAccessible).text = StringDecryptor.decrypt("")
            findViewById<TextView>(R.id.tvAccessible).isClickable = true
            false
        }
    }

    /**
     * 刷新浮窗按钮样式.
     * @return Boolean true 表示浮窗权限可用
     */
    private fun refreshFloatView(): Boolean {
        // The branches run in the opposite order to refreshAccessibleView: the missing-permission
        // case comes first and makes the button clickable.
        return if (hasOverlayPermission().not()) {
            findViewById<TextView>(R.id.tvFloat).setBackgroundResource(R.drawable.bg_white_c21_s1_ff28d4cf)
            findViewById<TextView>(R.id.tvFloat).setTextColor(Color.parseColor(StringDecryptor.decrypt("")))
            findViewById<TextView>(R.id.tvFloat).text = StringDecryptor.decrypt("")
            findViewById<TextView>(R.id.tvFloat).isClickable = true
            false
        } else {
            findViewById<TextView>(R.id.tvFloat).setBackgroundResource(R.drawable.bg_white_c21_s1_ffbbbbbb)
            findViewById<TextView>(R.id.tvFloat).setTextColor(Color.parseColor(StringDecryptor.decrypt("")))
            findViewById<TextView>(R.id.tvFloat).text = StringDecryptor.decrypt("")
            findViewById<TextView>(R.id.tvFloat).isClickable = false
            true
        }
    }

    /**
     * 判断悬浮窗权限
     * @return Boolean 是否具有悬浮窗管理权限
     */
    private fun hasOverlayPermission(): Boolean {
        // Before Android M (API 23), overlay permission was granted at install time, so it is
        // treated as held.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            true
        } else {
            PermissionUtils.isGrantedDrawOverlays()
        }
    }

    private fun showCallback() {
        val hasAccessBility = DecorateManager.isAccessibilityEnabled(mContext)
        val hasOverlay = hasOverlayPermission()
        // Picks one of four logged variants: both held, overlay only, accessibility only, or
        // neither. The component is always empty.
        if (hasAccessBility && hasOverlay) {
            trackListenerCall("", StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
        } else if (hasOverlay) {
            trackListenerCall("", StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
        } else if (hasAccessBility) {
            trackListenerCall("", StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
        } else {
            trackListenerCall("", StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
        }
    }
}
