/*
 * Bottom popup that asks for two grants: accessibility, shown on tvAdPermission, and drawing over
 * other apps, shown on tvFloatPermission. onCreate adds a resume observer to an AppCompatActivity
 * host, paints both buttons through the refresh methods and wires each button to its settings
 * request. Each time the host resumes, both grants are checked again. Once both hold, the callback
 * gets 200 and the popup dismisses itself. onDismiss reports the final grant state to
 * EventTracker3 and removes the observer.
 */
package com.dalritro.pipi.wallpaper.lock.dialog

import android.app.Activity
import android.graphics.Color
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.base.VoiceHintHelper
import kotlinx.android.synthetic.main.dialog_permission_for_text_lock.view.*
import unnamed.ActivityAdLifecycle
import unnamed.DecorateManager
import unnamed.EventTracker3
import unnamed.StringDecryptor

class Permission4TextLockDialog(context: Activity, callBack: (Int) -> Unit) : BaseBottomPopupView(context) {

    /**
     * Kept as Activity for colors, the voice hint and the DecorateManager calls; only an
     * AppCompatActivity host gets the observer.
     */
    var mContext: Activity = context
    var callBack = callBack

    /**
     * Lazy, so onCreate adds and onDismiss removes the same instance; removeObserver needs that
     * identical object.
     */
    val observer: LifecycleObserver by lazy {
        object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                // Runs on every resume of the host, including the return from a settings screen,
                // so a grant made there closes the popup without another tap.
                checkPermissionsAndCallback()
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        if (mContext is AppCompatActivity) {
            (mContext as AppCompatActivity).lifecycle.addObserver(observer)
        }
        refreshAdPermissionView()
        refreshFloatPermissionView()
        // With the overlay grant already present a tap does nothing; only the missing case tracks,
        // plays the hint and requests.
        tvFloatPermission.setOnClickListener { if (!isFloatPermissionGranted()) {
                EventTracker3.trackEvent(
                    StringDecryptor.decrypt(""),
                    EventTracker3.buildProperties(
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                    )
                )
                // Called before the overlay settings request is made.
                ActivityAdLifecycle.markAdShowing()
                VoiceHintHelper.playHint(mContext, VoiceHintHelper.SceneType.FLOAT)
                PermissionUtils.requestDrawOverlays(object : PermissionUtils.SimpleCallback {
                    // Left empty because the onResume observer repaints the buttons and may fire
                    // the callback when the user returns.
                    override fun onGranted() {
                    }

                    override fun onDenied() {
                        ToastUtils.showShort(StringDecryptor.decrypt(""))
                    }
                })
            } }
        // Same pattern for accessibility: a tap does nothing once DecorateManager reports it
        // enabled.
        tvAdPermission.setOnClickListener { if (!DecorateManager.isAccessibilityEnabled(mContext)) {
                EventTracker3.trackEvent(
                    StringDecryptor.decrypt(""),
                    EventTracker3.buildProperties(
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                    )
                )
                ActivityAdLifecycle.markAdShowing()
                VoiceHintHelper.playHint(mContext, VoiceHintHelper.SceneType.ACCESSIBILITY)
                DecorateManager.openSystemSettings(mContext)
            } }
        imgClose.setOnClickListener { onCloseClick() }
    }

    private fun onCloseClick() {
        dismiss()
    }

    override fun onShow() {
        super.onShow()
        // Tracked on each show, not just the first.
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
            )
        )
    }

    override fun onDismiss() {
        super.onDismiss()
        // The refresh calls repaint the buttons and return the grant state used in the report; a
        // dismiss after the 200 callback also runs through here.
        val isAdGranted = refreshAdPermissionView()
        val isFloatGranted = refreshFloatPermissionView()
        // 权限上报事件
        val triggerScene = when {
            isAdGranted && isFloatGranted -> StringDecryptor.decrypt("")
            isAdGranted -> StringDecryptor.decrypt("")
            isFloatGranted -> StringDecryptor.decrypt("")
            else -> StringDecryptor.decrypt("")
        }
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                triggerScene
            )
        )
        // Pairs with the addObserver in onCreate so the host stops calling back into a closed
        // popup.
        if (mContext is AppCompatActivity) {
            (mContext as AppCompatActivity).lifecycle.removeObserver(observer)
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_permission_for_text_lock

    private fun refreshAdPermissionView(): Boolean {
        // Granted gets the bg_transparent_c21_s1_bbbbbb background and a parsed color; missing
        // gets the theme background and bg_common_button, so the two states look different.
        val isAdPermissionGranted = DecorateManager.isAccessibilityEnabled(mContext)
        if (isAdPermissionGranted) {
            tvAdPermission.setBackgroundResource(R.drawable.bg_transparent_c21_s1_bbbbbb)
            tvAdPermission.text = StringDecryptor.decrypt("")
            tvAdPermission.setTextColor(Color.parseColor(StringDecryptor.decrypt("")))
        } else {
            tvAdPermission.setBackgroundResource(R.drawable.bg_transparent_c21_s1_theme)
            tvAdPermission.text = StringDecryptor.decrypt("")
            tvAdPermission.setTextColor(ContextCompat.getColor(mContext, R.color.bg_common_button))
        }
        return isAdPermissionGranted
    }

    private fun isFloatPermissionGranted(): Boolean {
        // Below API 23 (M) drawing over other apps needs no runtime grant, so this returns true.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            true
        } else {
            PermissionUtils.isGrantedDrawOverlays()
        }
    }

    private fun checkPermissionsAndCallback() {
        val isAdGranted = refreshAdPermissionView()
        val isFloatGranted = refreshFloatPermissionView()
        // Both grants are required; with only one granted the popup stays open and just repaints.
        if (isAdGranted && isFloatGranted) {
            // 权限全部授予，触发回调
            callBack.invoke(200)
            // Dismissing leads to onDismiss, which reports the result and removes the observer.
            this@Permission4TextLockDialog.dismiss()
        }
    }

    private fun refreshFloatPermissionView(): Boolean {
        val isFloatPermissionGranted = isFloatPermissionGranted()
        if (isFloatPermissionGranted) {
            tvFloatPermission.setBackgroundResource(R.drawable.bg_transparent_c21_s1_bbbbbb)
            tvFloatPermission.text = StringDecryptor.decrypt("")
            tvFloatPermission.setTextColor(Color.parseColor(StringDecryptor.decrypt("")))
        } else {
            tvFloatPermission.setBackgroundResource(R.drawable.bg_transparent_c21_s1_theme)
            tvFloatPermission.text = StringDecryptor.decrypt("")
            tvFloatPermission.setTextColor(ContextCompat.getColor(mContext, R.color.bg_common_button))
        }
        return isFloatPermissionGranted
    }

    /**
     * 判断所有权限是否都已授予
     */
    fun isAllPermissionGranted(): Boolean {
        // Same two checks as the refresh methods, but it reads no views and changes nothing.
        return isFloatPermissionGranted() && DecorateManager.isAccessibilityEnabled(mContext)
    }

}
