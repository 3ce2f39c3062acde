/*
 * Downloads a video or image URL to a temporary file under the app's external cache, hands it to
 * MediaFiles for saving and reports the outcome to a MediaSaveListener. Both entry points first
 * request read/write permission, and the download starts only once that is granted. The download
 * callback then saves the file, calls the listener and removes the temporary file.
 */
package unnamed

import android.app.Activity
import android.content.Context
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.base.utils.media.MediaSaveError
import com.dalritro.pipi.wallpaper.base.utils.media.MediaTyeInfo
import com.dalritro.pipi.wallpaper.base.utils.permission.PermissionHelper
import com.dalritro.pipi.wallpaper.detail.DownloadHelper
import java.io.File

object MediaSaver2 {

    /**
     * 保存视频到本地（依赖用户授权）
     * @param context 上下文
     * @param url 视频地址
     * @param listener 监听器
     */
    fun saveVideo(context: Context, url:String, listener: MediaSaveListener) {
        requestPermissionAndDownload(context, url, MediaTyeInfo.VIDEO, listener)
    }

    /**
     * 保存图片到本地（依赖用户授权）
     */
    fun saveImage(context: Context, url:String, listener: MediaSaveListener) {
        requestPermissionAndDownload(context, url, MediaTyeInfo.IMAGE, listener)
    }

    /**
     * 申请权限并下载
     */
    private fun requestPermissionAndDownload(
        context: Context,
        url: String,
        info: MediaTyeInfo,
        listener: MediaSaveListener
    ) {
        (context as? Activity)?.let {
            // Runs only when context is an Activity; for any other Context nothing is requested
            // and the listener is never called.
            PermissionHelper.requestPermission4RW(it, object : PermissionHelper.PermissionCallback {
                override fun onGranted() {
                    // 申请权限成功, 下载媒体
                    downloadMedia(context, url, info, listener)
                }

                override fun onDenied() {
                    // 弹出提示
                    ToastUtils.showShort(StringDecoder.decode(""))
                    // A denial ends the flow with PERMISSION_DETAIN, and no download is attempted.
                    listener.onFailure(MediaSaveError.PERMISSION_DETAIN)
                }
            })
        }
    }

    /**
     * 下载媒体
     */
    private fun downloadMedia(
        context: Context,
        url: String,
        info: MediaTyeInfo,
        listener: MediaSaveListener
    ) {
        // Computed once because it embeds the current time; a second call would give a different
        // path for the later delete.
        val filePath: String =buildTargetPath(context, info, url)
        DownloadHelper.download(url, filePath, object : DownloadCallback<String> {
            override fun onSuccess(t: String) {
                // 处理下载完成事件
                val isDone = when (info) {
                    MediaTyeInfo.VIDEO -> MediaFiles.saveVideo(context, t)
                    MediaTyeInfo.IMAGE -> MediaFiles.saveImage(context, t)
                }
                // The temporary file is removed after both success and SAVE_FAILED.
                if (isDone) {
                    listener.onSuccess()
                } else {
                    listener.onFailure(MediaSaveError.SAVE_FAILED)
                }
                // 保存完成后删除临时文件
                FileUtils.delete(filePath)
            }

            override fun onFailed() {
                listener.onFailure(MediaSaveError.DOWNLOAD_FAILED)
            }

            // Progress updates are ignored, so the listener only hears the final result.
            override fun onProgress(rate: Int, current: Int) {}
        })
    }

    private fun buildTargetPath(context: Context, info: MediaTyeInfo, url: String): String {
        val fileName = when(info) {
            // The millisecond timestamp between the decoded prefix and suffix makes names differ
            // between calls made at different milliseconds.
            MediaTyeInfo.VIDEO -> "${StringDecoder.decode("")}${System.currentTimeMillis()}${StringDecoder.decode("")}"
            MediaTyeInfo.IMAGE -> "${StringDecoder.decode("")}${System.currentTimeMillis()}${StringDecoder.decode("")}"
        }
        return "${context.externalCacheDir?.absolutePath}${File.separator}${StringDecoder.decode("")}${File.separator}$fileName"
    }
}
