/*
 * Shows a bottom popup that applies a saved QR-code wallpaper image to the lock screen, the
 * desktop or both. Each button logs a tracking event. setWallpaper then shows a progress view,
 * runs WallPaperModuleHelper.setStaticWallpaper on the IO dispatcher, and returns to the UI thread
 * to record the chosen type and dismiss. onDismiss reads the saveSuccess and wallpaperType fields
 * set there: on success it posts a WallpaperSetupEvent, otherwise it logs a failure event and
 * shows a toast.
 */
package com.dalritro.pipi.wallpaper.qrcode.detail

import android.content.Context
import android.os.Build
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.detail.SetupStaticWallpaperDialog
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.qrcode.list.bean.QRCodeWpBean
import kotlinx.android.synthetic.main.dialog_qr_code_setup_wallpaper.view.*
import com.lxj.xpopup.XPopup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import unnamed.EventTracker3
import unnamed.StringDecryptor
import unnamed.WallpaperSetupEvent

class QRCodeSetupWallpaperDialog(
    val mContext: Context,
    val qrCodeWpBean: QRCodeWpBean,
    private val savedFilePath: String, // 壁纸文件路径
) : BaseBottomPopupView(mContext) {

    /**
     * Written from the IO coroutine and read in onDismiss. It stays false if the dialog closes
     * without a completed setup, including through the close button.
     */
    private var saveSuccess = false // 是否已设置壁纸
    /**
     * Changed only on the UI thread just before dismiss, so onDismiss sees the type that was
     * actually applied.
     */
    private var wallpaperType = SetupStaticWallpaperDialog.StaticWallpaperType.DESKTOP

    interface SetupResultCallback {
        fun onSetupResult(success: Boolean, type: SetupStaticWallpaperDialog.StaticWallpaperType)
    }

    companion object {
        /**
         * Touching outside does not dismiss the popup, so it ends through the close button or
         * after a setup attempt.
         */
        fun show(context: Context, bean: QRCodeWpBean, filePath: String) {
            XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .asCustom(
                    QRCodeSetupWallpaperDialog(
                        context,
                        bean,
                        filePath
                    )
                )
                .show()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_qr_code_setup_wallpaper
    }

    override fun onCreate() {
        trackEvent("", StringDecryptor.decrypt(""))
        close.setOnClickListener { onCloseClick() }
        lock.setOnClickListener { onLockClick() }
        desktop.setOnClickListener { onDesktopClick() }
        allSetup.setOnClickListener { onAllClick() }
    }

    private fun onCloseClick() {
        dismiss()
    }

    private fun onLockClick() {
        trackEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
        // The lock-screen target needs Android N or later. On older versions the user gets a toast
        // and no setup starts.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            ToastUtils.showShort(StringDecryptor.decrypt(""))
            return
        }
        setWallpaper(SetupStaticWallpaperDialog.StaticWallpaperType.LOCK)
    }

    private fun onDesktopClick() {
        trackEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
        setWallpaper(SetupStaticWallpaperDialog.StaticWallpaperType.DESKTOP)
    }

    private fun onAllClick() {
        trackEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            ToastUtils.showShort(StringDecryptor.decrypt(""))
            return
        }
        setWallpaper(SetupStaticWallpaperDialog.StaticWallpaperType.ALL)
    }

    private fun setWallpaper(type: SetupStaticWallpaperDialog.StaticWallpaperType) {
        progress.visibility = View.VISIBLE

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            lifecycleScope.launch(Dispatchers.IO) {
                // The boolean result of the helper call is kept so that onDismiss can branch on
                // it.
                saveSuccess =
                    WallPaperModuleHelper.setStaticWallpaper(context, savedFilePath, type)
                ThreadUtils.runOnUiThread {
                    hideProgressDelayed()
                    // onDismiss branches on this type, so it must be assigned before dismiss is
                    // called.
                    wallpaperType = type
                    dismiss()
                }
            }
        }
    }

    private fun hideProgressDelayed() {
        // Posting to the content view's queue hides the progress on a later pass of the main loop,
        // not inside the current callback.
        popupContentView.post {
            progress.visibility = View.GONE
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        if (saveSuccess) {
            // Example: a LOCK or ALL setup on a Xiaomi ROM posts no event. DESKTOP always posts
            // one, and any type posts one on other ROMs.
            if (wallpaperType == SetupStaticWallpaperDialog.StaticWallpaperType.DESKTOP || !RomUtils.isXiaomi()) {
                // 推送EventBus事件
                EventBus.getDefault().post(WallpaperSetupEvent())
            }
        } else {
            // Reached when the helper returned false, and also when the user closed the dialog
            // without picking a target.
            trackEvent("", StringDecryptor.decrypt(""))
            ToastUtils.showShort(StringDecryptor.decrypt(""))
        }
    }

    /**
     * Sends one tracking record whose properties combine the given id and value with the bean's id
     * as text.
     */
    private fun trackEvent(eventId: String, eventValue: String) {
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                eventId,
                eventValue,
                qrCodeWpBean.id.toString()
            )
        )
    }
}
