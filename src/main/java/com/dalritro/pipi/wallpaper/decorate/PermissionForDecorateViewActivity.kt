/*
 * Shows a two-card permission screen for the decorate feature, one card for the accessibility
 * service and one for drawing over other apps. On every onStart, updateAccessibilityState and
 * updateFloatState read the live permission state, restyle their card and return it, and the
 * activity finishes itself once both return true. The grant buttons send the user to system pages
 * through PermissionUtils or DecorateManager, and the next onStart picks up the result when the
 * user comes back. On destroy the final state is reported to DecorateManager, and on some ROMs
 * back presses open a retain dialog while a permission is still missing.
 */
package com.dalritro.pipi.wallpaper.decorate

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.LinkType
import com.dalritro.pipi.wallpaper.base.VoiceHintHelper
import com.dalritro.pipi.wallpaper.base.constants.Tag
import unnamed.CourseDialogs
import unnamed.DecorateManager
import com.lxj.xpopup.XPopup
import unnamed.ActivityAdLifecycle
import unnamed.EventTracker3
import unnamed.LinkOpener
import unnamed.ResultCallback2
import unnamed.StringDecryptor

/**
 * 装饰组件权限申请页
 * - 引导用户开启悬浮窗与无障碍权限
 * - 权限判断与设置跳转由 [DecorateManager] 处理
 */
class PermissionForDecorateViewActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_permission_for_decorate_view

    override fun initViews() {
        super.initViews()
        // These texts wrap the app name in decrypted strings. updateAccessibilityState and
        // updateFloatState overwrite tv22 and tv32 on every refresh, so this text only stays until
        // they run.
        findViewById<TextView>(R.id.tv22).text = StringDecryptor.decrypt("") + StringUtils.getString(R.string.app_name) + StringDecryptor.decrypt("")
        findViewById<TextView>(R.id.tv32).text = StringDecryptor.decrypt("") + StringUtils.getString(R.string.app_name) + StringDecryptor.decrypt("")
        findViewById<TextView>(R.id.tvTitle).text = StringDecryptor.decrypt("")
    }

    /**
     * This override also wires the four action buttons. Only the back row is looked up
     * null-safely, so the other four views must exist in the layout.
     */
    override fun bindBackClick() {
        findViewById<LinearLayout>(R.id.llBackTitle)?.setOnClickListener { onBackClick() }
        findViewById<TextView>(R.id.tvFloat).setOnClickListener { onFloatClick() }
        findViewById<TextView>(R.id.tvAccessible).setOnClickListener { onAccessibleClick() }
        findViewById<TextView>(R.id.tvQQGroup).setOnClickListener { onQqGroupClick() }
        findViewById<TextView>(R.id.tvCourse).setOnClickListener { onCourseClick() }
    }

    override fun onStart() {
        super.onStart()
        // Tracked on every start, including each return from a system settings page.
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
            )
        )
        // 每次回到页面都刷新一次权限状态，全部授权后关闭页面
        val isOpenAccessible = updateAccessibilityState()
        // Both results are stored before the combined test so each card gets refreshed. Writing
        // the calls inline with && would skip updateFloatState whenever accessibility is off.
        val isOpenFloat = updateFloatState()
        // finish() leads to onDestroy, which then sees both permissions granted and reports
        // success to DecorateManager.
        if (isOpenAccessible && isOpenFloat) finish()
    }

    /** 返回按钮点击：特殊机型未授权时显示保留弹窗，否则直接退出。 */
    private fun onBackClick() {
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
            )
        )
        // The toolbar back row and the system back key share handleBackPress, so both go through
        // the same retain check.
        handleBackPress()
    }

    /** 悬浮窗授权入口：未授权才跳转系统授权页。 */
    private fun onFloatClick() {
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
            )
        )
        // Nothing happens when the overlay is already granted. After granting, the card is
        // refreshed by onStart when the user returns, not by onGranted, which is empty.
        if (!hasOverlayPermission()) {
            // 标记广告显示中
            ActivityAdLifecycle.markAdShowing()
            // The voice hint is played before the system page is opened.
            VoiceHintHelper.playHint(this, VoiceHintHelper.SceneType.FLOAT)
            PermissionUtils.requestDrawOverlays(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                }

                // Only a toast is shown on denial, and the card keeps its ungranted style.
                override fun onDenied() {
                    ToastUtils.showShort(StringDecryptor.decrypt(""))
                }
            })
        }
    }

    /** QQ 群入口按钮事件转发。 */
    private fun onQqGroupClick() {
        // Delegates to LinkOpener with the group link type. Unlike the grant buttons, no event is
        // tracked here.
        LinkOpener.handleLinkClick(this, LinkType.QQ_GROUP)
    }

    /** 课程入口按钮：打开装饰权限教程页。 */
    private fun onCourseClick() {
        startActivity(Intent(this, Course4DecorateAct::class.java))
    }

    /** 无障碍授权入口：未授权才跳转系统辅助功能页。 */
    private fun onAccessibleClick() {
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
            )
        )
        // Unlike onFloatClick, this path has no callback: DecorateManager.openSystemSettings only
        // opens the page, and the result is seen only when onStart reruns the refresh.
        if (!DecorateManager.isAccessibilityEnabled(this)) {
            // 标记广告显示中
            ActivityAdLifecycle.markAdShowing()
            VoiceHintHelper.playHint(this, VoiceHintHelper.SceneType.ACCESSIBILITY)
            DecorateManager.openSystemSettings(this)
        }
    }

    override fun onBackPressed() {
        // There is no super call here. handleBackPress decides whether to close, and it calls the
        // base implementation itself when it does.
        handleBackPress()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The outcome is read from the live state at destroy time. A user who grants both
        // permissions and then leaves by back still counts as granted.
        if (isAllPermissionGranted()) {
            DecorateManager.grantPermissionRequest()
        } else {
            DecorateManager.failPermissionRequest()
        }

    }

    /** 统一处理系统返回键逻辑。 */
    fun handleBackPress() {
        if (isSpecialRom() && !isAllPermissionGranted()) {
            showRetainDialog()
        } else {
            // super refers to BaseActivity's onBackPressed, so this skips this class's override
            // and cannot loop back into handleBackPress.
            super.onBackPressed()
        }
    }

    /** 当前是否满足“悬浮窗 + 无障碍”都已授权。 */
    fun isAllPermissionGranted(): Boolean {
        // Uses the same two checks as the card refresh methods but touches no UI, so it is cheap
        // to call from back handling and onDestroy.
        return hasOverlayPermission() && DecorateManager.isAccessibilityEnabled(this)
    }

    /** 刷新无障碍区域 UI 状态。 */
    private fun updateAccessibilityState(): Boolean {
        val isOn = DecorateManager.isAccessibilityEnabled(this)
        // Carries the same value as isOn. true selects the finished, white card style, and false
        // selects the highlighted one.
        val policyHideAccessiblePermission = isOn
        findViewById<ConstraintLayout>(R.id.clAccessible)
            .setBackgroundResource(if (policyHideAccessiblePermission) R.drawable.bg_white_c16 else R.drawable.bg_5687ff_c16)
        findViewById<ImageView>(R.id.img21)
            .setImageResource(if (policyHideAccessiblePermission) R.mipmap.ic_permission_decorate_accessible_black else R.mipmap.ic_permission_decorate_accessible)
        // The title colour is the same in both states; only tv22's colour depends on the grant.
        findViewById<TextView>(R.id.tv21).setTextColor(Color.parseColor(StringDecryptor.decrypt("")))
        findViewById<TextView>(R.id.tv22).setTextColor(Color.parseColor(if (policyHideAccessiblePermission) StringDecryptor.decrypt("") else StringDecryptor.decrypt("")))

        // When granted, the button shows the grant image with empty text and stops taking clicks.
        // The tracking event fires again on every refresh while this stays true.
        if (policyHideAccessiblePermission) {
            findViewById<TextView>(R.id.tv22).text = StringDecryptor.decrypt("")
            findViewById<TextView>(R.id.tvAccessible).setBackgroundResource(R.mipmap.ic_permission_decorate_grant)
            findViewById<TextView>(R.id.tvAccessible).text = ""
            findViewById<TextView>(R.id.tvAccessible).isClickable = false
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("")
                )
            )
        } else {
            // setForegroundColor applies to the segment appended just before it, so only the
            // app-name part is coloured. The finished span then replaces tv22's text.
            val description18 = SpanUtils.with(findViewById<TextView>(R.id.tv2))
                .append(StringDecryptor.decrypt(""))
                .append("" + resources.getString(R.string.app_name) + "")
                .setForegroundColor(Color.parseColor(StringDecryptor.decrypt("")))
                .append(StringDecryptor.decrypt(""))
                .create()
            findViewById<TextView>(R.id.tv22).text = description18
            findViewById<TextView>(R.id.tvAccessible).setBackgroundResource(R.drawable.bg_white_c16)
            findViewById<TextView>(R.id.tvAccessible).text = StringDecryptor.decrypt("")
            // Re-enables the button, which may have been disabled by an earlier refresh if the
            // permission was later revoked.
            findViewById<TextView>(R.id.tvAccessible).isClickable = true
        }
        // onStart uses this result to decide whether to finish.
        return policyHideAccessiblePermission
    }

    /** 刷新悬浮窗区域 UI 状态。 */
    private fun updateFloatState(): Boolean {
        // Uses the same SDK-aware check as isAllPermissionGranted, so below API 23 this card
        // always shows as granted.
        val isOn = hasOverlayPermission()
        val policyHideFloatPermission = isOn
        findViewById<ConstraintLayout>(R.id.clFloat)
            .setBackgroundResource(if (policyHideFloatPermission) R.drawable.bg_white_c16 else R.drawable.bg_5687ff_c16)
        findViewById<ImageView>(R.id.img31)
            .setImageResource(if (policyHideFloatPermission) R.mipmap.ic_permission_decorate_float_black else R.mipmap.ic_permission_decorate_float)
        findViewById<TextView>(R.id.tv31).setTextColor(Color.parseColor(
            StringDecryptor.decrypt("")))
        findViewById<TextView>(R.id.tv32).setTextColor(Color.parseColor(if (policyHideFloatPermission) StringDecryptor.decrypt("") else StringDecryptor.decrypt("")))
        if (policyHideFloatPermission) {
            findViewById<TextView>(R.id.tv32).text = StringDecryptor.decrypt("")
            findViewById<TextView>(R.id.tvFloat).setBackgroundResource(R.mipmap.ic_permission_decorate_grant)
            findViewById<TextView>(R.id.tvFloat).text = ""
            findViewById<TextView>(R.id.tvFloat).isClickable = false
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("")
                )
            )
        } else {
            // Follows the same span pattern as the accessibility card, but the app name is
            // appended without the surrounding empty strings.
            val description18 = SpanUtils.with(findViewById<TextView>(R.id.tv2))
                .append(StringDecryptor.decrypt(""))
                .append(resources.getString(R.string.app_name))
                .setForegroundColor(Color.parseColor(StringDecryptor.decrypt("")))
                .append(StringDecryptor.decrypt(""))
                .create()
            findViewById<TextView>(R.id.tv32).text = description18
            findViewById<TextView>(R.id.tvFloat).setBackgroundResource(R.drawable.bg_white_c16)
            findViewById<TextView>(R.id.tvFloat).text = StringDecryptor.decrypt("")
            findViewById<TextView>(R.id.tvFloat).isClickable = true

        }
        // onStart uses this together with the accessibility result.
        return policyHideFloatPermission
    }

    /** 统一读取悬浮窗授权状态。 */
    private fun hasOverlayPermission(): Boolean {
        // Before API 23 (M) there is no runtime overlay permission, so it counts as granted. From
        // 23 on, PermissionUtils checks the system grant.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionUtils.isGrantedDrawOverlays()
    }

    /** 仅在华为、OPPO、vivo、小米及特定 ROM 机型启用保留弹窗逻辑。 */
    fun isSpecialRom(): Boolean {
        // Logs the detected ROM name each time the check runs, which happens on every back press.
        Tag.logTag(StringDecryptor.decrypt("") + RomUtils.getRomInfo().name)
        // Returns true for four ROM families detected by RomUtils, plus one ROM matched by name.
        // On all other devices, back closes the screen normally.
        return RomUtils.isHuawei() || StringDecryptor.decrypt("") == RomUtils.getRomInfo().name || RomUtils.isOppo() || RomUtils.isVivo() || RomUtils.isXiaomi()
    }

    /** 展示“授权保留”弹窗，按用户选择执行返回或弹课程。 */
    private fun showRetainDialog() {
        // The dialog reports the user's choice through the callback. Dismissing it without a
        // choice leaves the screen open.
        XPopup.Builder(this)
            .asCustom(RetainUser4DecoratePermissionDialog(this, object : ResultCallback2<RetainUser4DecoratePermissionDialog.EventType> {
                override fun call(params: RetainUser4DecoratePermissionDialog.EventType) {
                    // BACK ends the activity with finish() directly, bypassing the retain check.
                    // COURSE opens the course popup and keeps this screen open. Any other event is
                    // ignored.
                    when (params) {
                        RetainUser4DecoratePermissionDialog.EventType.BACK -> {
                            finish()
                        }
                        RetainUser4DecoratePermissionDialog.EventType.COURSE -> {
                            showPermissionDialog()
                        }
                        else -> {
                        }
                    }
                }
            })).show()
    }

    /** 展示“如何开启权限”课程弹窗。 */
    private fun showPermissionDialog() {
        // The course popup is shown over this activity, which stays in place so onStart can
        // refresh the cards afterwards.
        CourseDialogs.showPermissionForDecorate(this)
    }
}
