/*
 * Fetches the URL list one item at a time by recursion. Each step takes the head of the list,
 * skips it if its cache file exists, and otherwise downloads it and recurses on the tail from the
 * download callback. The bean goes to listener.onSuccess once the list is empty.
 */
package unnamed

import com.blankj.utilcode.util.EncryptUtils
import com.dalritro.pipi.wallpaper.detail.DownloadHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.touch_wallpaper.TouchWallpaperBean
import java.io.File

/** 触摸壁纸的两张图（封面、背景）下载到本地缓存（已有的不再下载），都在本地才算成功；回调在主线程 */
class BeanLoader(
    private val bean: TouchWallpaperBean,
    private val listener: AdRewardListener<TouchWallpaperBean, TouchWallpaperBean>
) {
    fun load() = fetch(listOf(bean.coverUrl, bean.bgUrl))

    private fun fetch(urls: List<String>) {
        // An empty list means every image is in place, so onSuccess is called; with two URLs that
        // happens on the third call.
        val url = urls.firstOrNull() ?: return listener.onSuccess(bean)
        val path = filePath(url)
        // A cached file moves straight to the next URL without calling DownloadHelper.
        if (File(path).exists()) return fetch(urls.drop(1))
        DownloadHelper.download(url, path, object : DownloadCallback<String> {
            override fun onSuccess(result: String) = fetch(urls.drop(1))

            // The first failure calls onFailure and stops, so the remaining URLs are not fetched.
            override fun onFailed() = listener.onFailure(bean)

            override fun onProgress(progress: Int, total: Int) {}
        })
    }

    companion object {
        /** 图片地址对应的本地文件 */
        fun filePath(url: String): String = WallPaperModuleHelper.getAppCacheDir() + EncryptUtils.encryptMD5ToString(url)
    }
}
