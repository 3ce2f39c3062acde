/*
 * Bottom popup whose three buttons each pick a StaticWallpaperType. A tap shows the spinner and
 * uses the image if it is already on disk, or downloads it first. The image is then applied on the
 * IO pool, and the result is reported through EventBus once back on the UI thread.
 */
package com.dalritro.pipi.wallpaper.detail

import android.content.Context
import android.view.View
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.io.File
import kotlinx.android.synthetic.main.dialog_qr_code_setup_wallpaper.view.*
import org.greenrobot.eventbus.EventBus
import unnamed.DownloadCallback
import unnamed.SetWallpaperEvent
import unnamed.StringDecryptor

/** 设置静态壁纸：选锁屏、桌面或两者，图片未下载时先下载，结果以 [SetWallpaperEvent] 通知详情页 */
class SetupStaticWallpaperDialog(
    val mContext: Context,
    val wallPaperBean: WallPaperBean
) : BaseBottomPopupView(mContext) {

    /** 静态壁纸的设置位置 */
    enum class StaticWallpaperType {
        LOCK,
        DESKTOP,
        ALL
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_qr_code_setup_wallpaper
    }

    override fun onCreate() {
        close.setOnClickListener { dismiss() }
        lock.setOnClickListener { setWallpaper(StaticWallpaperType.LOCK) }
        desktop.setOnClickListener { setWallpaper(StaticWallpaperType.DESKTOP) }
        allSetup.setOnClickListener { setWallpaper(StaticWallpaperType.ALL) }
    }

    private fun setWallpaper(type: StaticWallpaperType) {
        progress.visibility = View.VISIBLE
        val path = WallPaperModuleHelper.getWallpaperFilePath(context, wallPaperBean)
        // An existing file at the bean's path skips the network; the direct download in
        // DownloadHelper writes to this same path.
        if (File(path).exists()) {
            applyWallpaper(path, type)
            return
        }
        DownloadHelper.download(context, wallPaperBean, object : DownloadCallback<WallPaperBean> {
            override fun onSuccess(result: WallPaperBean) {
                applyWallpaper(path, type)
            }

            override fun onFailed() {
                // On download failure only the spinner is hidden and a toast is shown; the dialog
                // stays open.
                progress.visibility = View.GONE
                ToastUtils.showShort(StringDecryptor.decrypt(""))
            }

            override fun onProgress(progress: Int, total: Int) {}
        })
    }

    private fun applyWallpaper(path: String, type: StaticWallpaperType) {
        ThreadUtils.getIoPool().execute {
            // Any exception while applying counts as failure, so the UI step below still runs and
            // reports false.
            val success = try {
                WallPaperModuleHelper.setStaticWallpaper(context, path, type)
            } catch (e: Exception) {
                false
            }
            ThreadUtils.runOnUiThread {
                progress.visibility = View.GONE
                // The dialog is dismissed before the event is posted, so listeners get the result
                // after it has started closing.
                dismiss()
                EventBus.getDefault().post(SetWallpaperEvent(success))
            }
        }
    }
}
