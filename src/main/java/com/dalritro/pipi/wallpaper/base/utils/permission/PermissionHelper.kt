/*
 * Gates runtime permission requests behind a denial counter stored in SPUtils, a pre-request
 * explanation dialog and a fallback dialog that opens the app's system settings page. A request
 * first checks whether the permissions are already granted. If the stored count has reached the
 * limit, it skips the system prompt and shows the settings dialog. Otherwise it shows the
 * explanation dialog (only for logged-in users), then a hint popup, then the PermissionUtils
 * request, whose denial bumps the counter so a later call can take the settings route. One weak
 * reference is shared by every hint popup, so only the latest hint is tracked.
 */
package com.dalritro.pipi.wallpaper.base.utils.permission

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.annotation.Keep
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SPUtils
import com.lxj.xpopup.enums.PopupAnimation
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.dialog.PermissionHintDialog
import com.dalritro.pipi.wallpaper.base.enum_class.FunctionScene

import java.lang.ref.WeakReference

import unnamed.AppStateManager
import com.lxj.xpopup.XPopup
import unnamed.StringDecryptor

/**
 * 权限管理帮助类
 * 读写权限
 * 相机权限
 */
object PermissionHelper {

        // 提示对话框引用
    private var currentHintDialog: WeakReference<PermissionHintDialog>? = null

    @JvmField
    val rwRequestCountKey = StringDecryptor.decrypt("")

    @JvmField
    val cameraRequestCountKey = StringDecryptor.decrypt("")

    /**
     * Compared with >= against the stored counts: with 1, a single recorded denial sends the next
     * read/write request straight to the settings dialog.
     */
    private val maxRequestCount = 1

    /**
     * 请求读写权限
     */
    fun requestPermission4RW(activity: Activity, callback: PermissionCallback) {

        // The shortcut needs both permissions granted; it answers at once without touching the
        // counter or showing any dialog.
        if (PermissionUtils.isGranted(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
            )
        ) {
            callback.onGranted()
            return
        }

        // 检查已请求次数
        if (getRwRequestCount() >= maxRequestCount) {
            // 显示设置对话框
            showRequestDialog(activity,
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                RequestCodes.rwRequestCode,
                callback)
            // Returning here keeps the system prompt from showing; the outcome comes later through
            // the settings dialog's callback.
            return
        }

        // 说服性弹窗
        doBefore2RequestPermission(
            activity, StringDecryptor.decrypt(""), StringDecryptor.decrypt("")) {
            // 显示提示
            showPermissionHintDialog(activity,
                StringDecryptor.decrypt("")
            )

            // 添加权限请求
            PermissionUtils.permission(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
            )
                .callback(object : PermissionUtils.SimpleCallback {
                    // The hint is dismissed before reporting, so it does not stay over whatever
                    // the caller shows next.
                    override fun onGranted() {
                        dismissHintDialog()
                        callback.onGranted()
                    }

                    // Trace: the count goes from 0 to 1 on the first denial, and 1 >= 1 opens the
                    // settings dialog at once; callback.onDenied is reached only while the count
                    // is still below the limit.
                    override fun onDenied() {
                        dismissHintDialog()
                        incrementRwRequestCount()

                        if (getRwRequestCount() >= maxRequestCount) {

                            showRequestDialog(
                                activity,
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""),
                                RequestCodes.rwRequestCode,
                                callback
                            )
                        } else {
                            callback.onDenied()
                        }
                    }
                }).request()
        }
    }

    /**
     * 请求相机权限
     */
    fun requestPermission4Camera(activity: Activity, params: Params, callback: PermissionCallback) {

        // A single permission is checked here; if it is granted the caller is answered without any
        // dialog.
        if (PermissionUtils.isGranted(
                StringDecryptor.decrypt("")
            )
        ) {
            callback.onGranted()
            return
        }

        // 检查已请求次数
        if (getCameraRequestCount() >= maxRequestCount) {
            // 显示设置对话框
            showRequestDialog(activity,
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                RequestCodes.cameraRequestCode,
                callback)
            return
        }

        // 说服性弹窗
        doBefore2RequestPermission(
            activity, StringDecryptor.decrypt(""), StringDecryptor.decrypt("")) {
            // 显示提示
            showPermissionHintDialog(
                activity, StringDecryptor.decrypt(
                    ""
                )
            )

            // 添加权限请求
            PermissionUtils.permission(
                StringDecryptor.decrypt(
                    ""
                )
            )
                .callback(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {
                        dismissHintDialog()
                        callback.onGranted()
                    }

                    override fun onDenied() {
                        dismissHintDialog()
                        incrementCameraRequestCount()

                        val cCount = getCameraRequestCount()

                        // Trace: the first denial moves the count from 0 to 1 and reports
                        // onDenied; the settings dialog is shown here only from a count of 2. A
                        // later call with count 1 is caught by the >= check above before reaching
                        // the system prompt.
                        if (cCount == 0 || cCount == 1) {
                            callback.onDenied()
                        } else {

                            showRequestDialog(
                                activity,
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""),
                                RequestCodes.cameraRequestCode,
                                callback
                            )
                        }
                    }
                }).request()
        }
    }

    /**
     * The codes are handed to startActivityForResult and later compared in recheckOnReturn, which
     * acts only on rwRequestCode.
     */
    object RequestCodes {
        var rwRequestCode: Int = 0x00010001

        var cameraRequestCode: Int = 0x00010002
    }

    /**
     * Receives a request's outcome; on the settings route it is called from the settings dialog's
     * onResult.
     */
    interface PermissionCallback {

        fun onGranted()

        fun onDenied()
    }

    @Keep
    data class Params(
        val scene: FunctionScene,
        var fromPage: PageTag
    )

    /**
     * Reads from the default SPUtils instance and returns 0 when the key has never been written.
     */
    fun getRwRequestCount(): Int {
        return SPUtils.getInstance().getInt(rwRequestCountKey, 0)
    }

    fun getCameraRequestCount(): Int {
        return SPUtils.getInstance().getInt(cameraRequestCountKey, 0)
    }

    /**
     * Increments by reading and then writing back the stored value; nothing in this object resets
     * either count.
     */
    fun incrementRwRequestCount() {
        val count = getRwRequestCount()
        SPUtils.getInstance().put(rwRequestCountKey, count + 1)
    }

    fun incrementCameraRequestCount() {
        val count = getCameraRequestCount()
        SPUtils.getInstance().put(cameraRequestCountKey, count + 1)
    }

    /**
     * The intent action and the URI scheme come from decrypted strings, and the package name is
     * the URI's scheme-specific part. Any exception, such as no activity handling the intent, is
     * printed and swallowed, so onSettingsClick still goes on to register the return observer.
     */
    fun openAppSettingsForResult(activity: Activity, requestCode: Int) {
        try {
            val intent = Intent(StringDecryptor.decrypt("")).apply {
                data = Uri.fromParts(StringDecryptor.decrypt(""), activity.packageName, null)
            }
            activity.startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 通用弹窗展示
    private fun showRequestDialog(
        activity: Activity,
        title: String,
        content: String,
        requestCode: Int,
        callback: PermissionCallback
    ) {
        // The button callback opens settings first and then registers the return observer; the
        // observer is in place before the activity pauses.
        RequestPermissionDialog.show(
            activity,
            title,
            content,
            object : RequestPermissionDialog.PermissionRequestCallback {
                override fun onSettingsClick() {
                    PermissionHelper.openAppSettingsForResult(
                        activity,
                        requestCode
                    )
                    recheckOnReturn(activity, requestCode, this)
                }

                // Maps the dialog's boolean result onto the caller's two-method callback.
                override fun onResult(requestCode: Int, hasPermission: Boolean) {
                    if (hasPermission) {
                        callback.onGranted()
                    } else {
                        callback.onDenied()
                    }
                }
            }
        )
    }

    /** 从设置页回到页面时重新请求读写权限，结果经设置弹窗的回调报出（相机权限无人请求，不在此列） */
    private fun recheckOnReturn(activity: Activity, requestCode: Int, result: RequestPermissionDialog.PermissionRequestCallback) {
        // The away flag matters because an observer added to an already resumed lifecycle is
        // replayed ON_CREATE, ON_START and ON_RESUME at once. Only an ON_RESUME that follows an
        // ON_PAUSE counts as coming back from settings.
        if (requestCode != RequestCodes.rwRequestCode) return
        (activity as? LifecycleOwner)?.lifecycle?.addObserver(object : LifecycleEventObserver {
            private var away = false

            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_PAUSE) away = true
                if (event != Lifecycle.Event.ON_RESUME || !away) return
                // Removing the observer first stops later resumes from requesting again. If the
                // permissions were granted in settings, the re-request reports true through
                // result. Otherwise the count is still at the limit, so another settings dialog is
                // shown instead of an immediate false.
                source.lifecycle.removeObserver(this)
                requestPermission4RW(activity, object : PermissionCallback {
                    override fun onGranted() = result.onResult(requestCode, true)

                    override fun onDenied() = result.onResult(requestCode, false)
                })
            }
        })
    }

    /**
     * 显示权限提示弹窗
     */
    private fun showPermissionHintDialog(context: Context, content: String) {
        // The previous hint is dismissed before the reference is replaced, so an older popup is
        // not left on screen untracked.
        currentHintDialog?.get()?.dismiss()
        currentHintDialog = WeakReference(
            PermissionHintDialog(context, content)
        )

        // Shown with zero vertical offset and no animation.
        XPopup.Builder(context)
            .offsetY(0)
            .popupAnimation(PopupAnimation.NoAnimation)
            .asCustom(currentHintDialog!!.get())
            .show()
    }

    /**
     * 隐藏权限提示弹窗
     */
    private fun dismissHintDialog() {
        // Does nothing when no hint was shown or the referenced dialog has already been collected.
        currentHintDialog?.get()?.dismiss()
    }

    /**
     * 权限请求前的提示对话框
     */
    private fun doBefore2RequestPermission(
        activity: Activity,
        title: String,
        content: String,
        callBack: (Boolean) -> Unit
    ) {

        // Logged-out users skip the explanation dialog, and the request goes ahead with true.
        if (!AppStateManager.isLoggedIn()) {
            callBack.invoke(true)
            return
        }

        // Whatever boolean the dialog reports is forwarded unchanged to callBack.
        XPopup.Builder(activity)
            .asCustom(
                Before2RequestPermissionDialog(
                    activity,
                    title,
                    content
                ) { callBack.invoke(it) }
            )
            .show()
    }
}
