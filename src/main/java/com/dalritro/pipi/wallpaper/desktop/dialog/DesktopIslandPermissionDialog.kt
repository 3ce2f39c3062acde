/*
 * Shows a bottom popup that guides the user through granting the draw-over-apps and accessibility
 * permissions, and calls listener only once both are granted. onCreate registers a lifecycle
 * observer on the host activity and wires the buttons. Each time the activity reaches ON_START,
 * such as on return from a settings screen, the two permission buttons are restyled to match the
 * current grant state. Taps and the final state at dismissal are sent through reportEvent, which
 * attaches the dialog's title, subtitle and message. onDestroy reports the final state and then
 * removes the observer.
 */
package com.dalritro.pipi.wallpaper.desktop.dialog

import android.graphics.Color
import android.os.Build
import android.widget.ImageView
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
import unnamed.CourseDialogs
import unnamed.DecorateManager
import unnamed.EventTracker3
import unnamed.StringDecryptor

class DesktopIslandPermissionDialog(
    private var activity: AppCompatActivity,
    private val title: String = "",
    private val subtitle: String = "",
    private val message: String = "",
    val listener: Function0<Unit>
) : BaseBottomPopupView(activity) {

    /**
     * Setting this replaces the activity used by every later call, including the removeObserver
     * call in onDestroy.
     */
    var mContext: AppCompatActivity
        get() = activity
        set(value) {
            activity = value
        }

    /**
     * addObserver on an already started activity delivers ON_START at once, so the buttons are
     * styled right after onCreate and again whenever the activity starts again.
     */
    private val observer = object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onStart() {
            updateAccessibilityButton()
            updateFloatButton()
        }
    }

    override fun onCreate() {
        reportEvent("", StringDecryptor.decrypt(""))
        activity.lifecycle.addObserver(observer)

        //关闭
        findViewById<ImageView>(R.id.close).setOnClickListener {
            dismiss()
        }

        //悬浮窗权限
        findViewById<TextView>(R.id.tvFloat).setOnClickListener {
            reportEvent(StringDecryptor.decrypt(""))
            // The request is made only while the permission is missing; on denial a toast is
            // shown, and on grant the observer restyles the button when the activity starts again.
            if (!hasOverlayPermission()) {
                ActivityAdLifecycle.markAdShowing()
                PermissionUtils.requestDrawOverlays(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {
                    }

                    override fun onDenied() {
                        ToastUtils.showShort(StringDecryptor.decrypt(""))
                    }
                })
            }
        }

        //无障碍权限
        findViewById<TextView>(R.id.tvAccessible).setOnClickListener {
            reportEvent(StringDecryptor.decrypt(""))
            // Settings are opened only while accessibility is off; the user must turn it on there.
            if (!DecorateManager.isAccessibilityEnabled(activity)) {
                ActivityAdLifecycle.markAdShowing()
                DecorateManager.openSystemSettings(activity)
            }
        }

        //悬浮窗权限获取教程
        findViewById<TextView>(R.id.tvFloatGuide).setOnClickListener {
            CourseDialogs.showFloat(context)
        }

        //无障碍权限获取教程
        findViewById<TextView>(R.id.tvAccessibleGuide).setOnClickListener {
            CourseDialogs.showAccessible(context)
        }

        //下一步
        findViewById<TextView>(R.id.next).setOnClickListener {
            reportEvent(StringDecryptor.decrypt(""))
            // Both permissions are required; listener runs before dismiss, otherwise a toast is
            // shown and the dialog stays open.
            if (DecorateManager.isAccessibilityEnabled(activity) && hasOverlayPermission()) {
                listener.invoke()
                dismiss()
            } else {
                ToastUtils.showShort(StringDecryptor.decrypt(""))
            }
        }
    }

    override fun onDestroy() {
        // Reports the permission state before the observer is removed and the base class tears
        // down.
        showPermissionHint()
        activity.lifecycle.removeObserver(observer)
        super.onDestroy()
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_desktop_island_permission

    private fun hasOverlayPermission(): Boolean {
        // Below API 23 the overlay permission is granted at install, so true is returned without
        // checking.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            true
        } else PermissionUtils.isGrantedDrawOverlays()
    }


    /**
     * Sends one tracking event; bbsKey defaults to a fixed decrypted value and bbsTitle to empty,
     * while the constructor's title, subtitle and message fill the last three properties.
     */
    private fun reportEvent(action: String, bbsKey: String = StringDecryptor.decrypt(""), bbsTitle: String = "") {
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                action,
                bbsKey,
                bbsTitle,
                title,
                seventhValue = subtitle,
                eighthValue = message
            )
        )
    }

    //权限弹窗关闭时上报权限状态
    private fun showPermissionHint() {
        // Picks one of four events by the pair of states: both granted, only overlay, only
        // accessibility, or neither.
        val isOpenAccess = DecorateManager.isAccessibilityEnabled(activity)
        val isFloat = hasOverlayPermission()
        if (isOpenAccess && isFloat) {
            reportEvent(StringDecryptor.decrypt(""), bbsTitle = StringDecryptor.decrypt(""))
        } else if (isFloat) {
            reportEvent(StringDecryptor.decrypt(""), bbsTitle = StringDecryptor.decrypt(""))
        } else if (isOpenAccess) {
            reportEvent(StringDecryptor.decrypt(""), bbsTitle = StringDecryptor.decrypt(""))
        } else {
            reportEvent(StringDecryptor.decrypt(""), bbsTitle = StringDecryptor.decrypt(""))
        }
    }


    //悬浮窗权限状态
    private fun updateFloatButton(): Boolean {
        // Granted gives the ffbbbbbb background and disables clicks; missing gives the ff28d4cf
        // background and enables clicks again. Returns whether the permission is granted.
        return if (hasOverlayPermission()) {

            findViewById<TextView>(R.id.tvFloat).setBackgroundResource(R.drawable.bg_white_c21_s1_ffbbbbbb)
            findViewById<TextView>(R.id.tvFloat).setTextColor(Color.parseColor(StringDecryptor.decrypt("")))
            findViewById<TextView>(R.id.tvFloat).text = StringDecryptor.decrypt("")
            findViewById<TextView>(R.id.tvFloat).isClickable = false
            true
        } else {

            findViewById<TextView>(R.id.tvFloat).setBackgroundResource(R.drawable.bg_white_c21_s1_ff28d4cf)
            findViewById<TextView>(R.id.tvFloat).setTextColor(Color.parseColor(StringDecryptor.decrypt("")))
            findViewById<TextView>(R.id.tvFloat).text = StringDecryptor.decrypt("")
            findViewById<TextView>(R.id.tvFloat).isClickable = true
            false
        }
    }

    //无障碍权限控制
    private fun updateAccessibilityButton(): Boolean {

        // Same styling as updateFloatButton, keyed on whether accessibility is enabled for
        // context.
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
}
