/*
 * Renders a QR-wallpaper view into a bitmap, writes it as a PNG and reports the outcome to
 * observers through LiveData. download snapshots the view, then runs saveBitmap inside
 * withLoading, which shows a popup on Main while the work runs on Default. saveBitmap joins an IO
 * coroutine and MediaSaver's callback into one suspended result. A successful download is posted
 * and also calls refreshAd, while a failure posts SaveResult(false). qrCodeBean must be set before
 * any save, since buildSavePath dereferences it.
 */
package com.dalritro.pipi.wallpaper.qrcode.detail.vm

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.impl.LoadingPopupView
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.qrcode.detail.QRCodeLoadingDialog
import com.dalritro.pipi.wallpaper.qrcode.detail.view.WallpaperQRContainer
import com.dalritro.pipi.wallpaper.qrcode.list.bean.QRCodeWpBean
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppStateManager
import unnamed.EventTracker3
import unnamed.MediaSaver
import com.blankj.utilcode.util.FileUtils
import unnamed.StringDecryptor

class QRCodeWpDetailVM : ViewModel() {
    var qrCodeBean: QRCodeWpBean? = null
    var selectedMedia: LocalMedia? = null
    /**
     * In the code here this is only read, by resumeSave, which returns early without tracking
     * while it is true.
     */
    private var downloading = false
    /**
     * Stays null until saveViewState runs, and while it is null restoreViewState leaves the
     * container unchanged.
     */
    private var savedViewState: WallpaperQRContainerState? = null
    private val resultLiveData = MutableLiveData<SaveResult>()

    private fun createBitmapFromView(view: View): Bitmap {
        // The bitmap takes the view's current laid-out size, so the view must be measured first,
        // because a zero width or height makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            // Clearing to transparent first means any pixels the view leaves unpainted stay
            // transparent in the saved PNG.
            drawColor(0, PorterDuff.Mode.CLEAR)
            view.draw(this)
        }
        return bitmap
    }

    // Shows the loading popup while the task runs on a background dispatcher.
    suspend fun <T> withLoading(
        context: Context,
        showLoading: (Context) -> LoadingPopupView = { QRCodeLoadingDialog.createLoadingPopup(it) },
        task: suspend () -> T
    ): T = withContext(Dispatchers.Main) {
        val loading = showLoading(context)
        try {
            // The popup is built on Main and the task moves to Default, so the popup stays shown
            // until the task returns.
            val result = withContext(Dispatchers.Default) { task() }
            loading.dismiss()
            result
        } catch (e: Exception) {
            // Dismissing here as well means a failing task still closes the popup before the
            // exception reaches the caller.
            loading.dismiss()
            throw e
        }
    }

    suspend fun saveViewAsBitmap(view: View): SaveResult {
        // Uses the temp path, so the result carries the written file path without going through
        // MediaSaver or a loading popup.
        val bitmap = createBitmapFromView(view)
        return saveBitmap(view.context, bitmap, false)
    }

    private fun postFailedResult() = resultLiveData.postValue(SaveResult(false))

    fun refreshAd() {
        WallPaperModuleHelper.decrementSetCount()
    }

    fun isAdUnlocked(): Boolean {
        if (!AdManager.canShowAd()) return false
        val appState = AppStateManager
        if (appState.hasBasicVip() || appState.hasStandardVip() || appState.hasPremiumVip()) return false
        // True only when ads can show, the user holds none of the three VIP tiers, and either the
        // channel matches or the module switch is off. For example, with no VIP, the switch on and
        // no channel match, it returns false.
        return appState.matchesChannel(288) || !WallPaperModuleHelper.isSwitchEnabled()
    }

    fun getResultLiveData(): LiveData<SaveResult> = resultLiveData

    fun saveViewState(container: WallpaperQRContainer) {
        savedViewState = container.viewState
    }

    fun trackPageEvent(eventName: String, ev: String, ev2: String) {
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                eventName,
                ev,
                ev2,
                qrCodeBean?.id?.toString() ?: "0"
            )
        )
    }

    fun trackClick(ev: String, ev2: String) {
        // The event name depends on whether the user has picked local media.
        val eventName = if (selectedMedia != null) {
            StringDecryptor.decrypt("")
        } else {
            StringDecryptor.decrypt("")
        }
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                eventName,
                ev,
                ev2,
                qrCodeBean?.id?.toString() ?: "0"
            )
        )
    }

    fun download(areaView: View) {
        // The snapshot is taken before launching, so it reflects the view at call time and is
        // drawn on the calling thread.
        val bitmap = createBitmapFromView(areaView)
        viewModelScope.launch {
            val saveResult = withLoading(areaView.context) {
                saveBitmap(areaView.context, bitmap, true)
            }
            // On success, publishResult posts the result and decrements the set count, and on
            // failure a fresh failed result is posted.
            if (saveResult.isSuccess) publishResult(saveResult)
            else postFailedResult()
        }
    }

    // Writes the bitmap as PNG; when downloading, the file is also handed to MediaSaver.
    private suspend fun saveBitmap(
        context: Context,
        bitmap: Bitmap,
        isDownload: Boolean
    ): SaveResult = suspendCoroutine { cont ->
        var fileOutputStream: FileOutputStream? = null
        var fileIStream: FileInputStream? = null
        // Each early return and the catch resume cont directly, while downloads leave resumption
        // to MediaSaver's callback.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // This check comes before buildSavePath, which asserts the bean is non-null.
                if (qrCodeBean == null) {
                    cont.resume(SaveResult(false))
                    return@launch
                }
                val path = buildSavePath(context, isDownload)
                val destFile = FileUtils.getFileByPath(path)
                // The parent directory is created so FileOutputStream can open the file.
                FileUtils.createOrExistsDir(destFile?.parentFile)
                if (path.isEmpty()) {
                    cont.resume(SaveResult(false))
                    return@launch
                }
                val file = File(path)
                fileOutputStream = FileOutputStream(file)
                // PNG is lossless, so the quality argument has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
                fileOutputStream?.flush()
                // Temp saves finish here with the written path.
                if (!isDownload) {
                    cont.resume(SaveResult(true, path))
                    return@launch
                }
                // The written file is reopened as input, and MediaSaver receives both the stream
                // and the path.
                fileIStream = FileInputStream(file)
                MediaSaver.saveImage(
                    context,
                    fileIStream,
                    path,
                    object : MediaSaver.DownloadCallback {
                        override fun onProgress(progress: Int, total: Int) {}
                        override fun onComplete() {
                            cont.resume(SaveResult(true, path))
                        }
                        override fun onError() {
                            cont.resume(SaveResult(false))
                        }
                    }
                )
            } catch (e: Exception) {
                e.printStackTrace()
                cont.resume(SaveResult(false))
            } finally {
                // This closes the output stream on every exit, and the safe call covers the early
                // returns, where it was never opened.
                fileOutputStream?.close()
            }
        }
    }

    fun resumeSave() {
        if (downloading) return
        trackClick(
            "",
            StringDecryptor.decrypt("")
        )
    }

    fun restoreViewState(container: WallpaperQRContainer) {
        if (savedViewState != null)
            container.viewState = savedViewState!!
    }

    /**
     * Chooses between the permanent file path and the temp path, passing the bean to both.
     */
    private fun buildSavePath(context: Context, isDownload: Boolean): String {
        return if (isDownload) WallPaperModuleHelper.getQrCodeFilePath(
            context, qrCodeBean!!, StringDecryptor.decrypt("")
        )
        else WallPaperModuleHelper.getQrCodeTempPath(
            context, qrCodeBean!!, StringDecryptor.decrypt("")
        )
    }

    private fun publishResult(result: SaveResult) {
        // postValue lets this run from the IO or Default threads, and observers receive the value
        // on the main thread.
        resultLiveData.postValue(result)
        refreshAd()
    }

    /**
     * Failed results keep the default path.
     */
    data class SaveResult(val isSuccess: Boolean, val wallpaperPath: String = "")
}
