/*
 * Downloads the wallpapers one after another through next(index). Each success moves to the
 * following index. A file that is already on disk is skipped without a download. For example, with
 * three beans where the second is on disk, the first is downloaded, the second skipped, the third
 * downloaded, and then 200 is sent.
 */
package unnamed

import android.content.Context
import com.dalritro.pipi.wallpaper.detail.DownloadHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.io.File

/** 依次下载多张壁纸（已下载的跳过），全部完成回调 200，任一失败回调 500 */
class MultiWallpaperDownloader(
    private val context: Context,
    private val wallpapers: List<WallPaperBean>,
    private val callback: (Int) -> Unit
) {
    fun start() {
        next(0)
    }

    private fun next(index: Int) {
        // An empty list reports 200 at once.
        if (index >= wallpapers.size) {
            callback(200)
            return
        }
        val bean = wallpapers[index]
        if (File(WallPaperModuleHelper.getWallpaperFilePath(context, bean)).exists()) {
            next(index + 1)
            return
        }
        DownloadHelper.download(context, bean, object : DownloadCallback<WallPaperBean> {
            override fun onSuccess(result: WallPaperBean) = next(index + 1)

            // The first failure reports 500 and stops, so later wallpapers are not attempted.
            override fun onFailed() = callback(500)

            override fun onProgress(progress: Int, total: Int) {}
        })
    }
}
