/*
 * Downloads wallpaper files over one shared OkHttp client. A direct download maps its result back
 * to the bean, while a cache queue fetches beans one at a time in the background. Both end in the
 * url-and-path download, which streams the body to a temporary file, renames it into place and
 * posts every callback to the main thread. init must run first, because the queue reads
 * appContext.
 */
package com.dalritro.pipi.wallpaper.detail

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.liulishuo.filedownloader.FileDownloader
import java.io.File
import java.io.IOException
import java.util.LinkedList
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import unnamed.DownloadCallback

/** 壁纸下载：应用启动时保存 Application Context 供下载使用 */
object DownloadHelper {
    lateinit var appContext: Context
        private set

    private val client by lazy { OkHttpClient() }
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    fun init(context: Context) {
        appContext = context.applicationContext
        FileDownloader.setup(appContext)
    }

    /** 下载壁纸文件（视频壁纸取视频地址）到 [WallPaperModuleHelper.getWallpaperFilePath] */
    fun download(context: Context, bean: WallPaperBean, callback: DownloadCallback<WallPaperBean>?) {
        // A non-empty videoUrl wins, so a video wallpaper downloads its video and any other bean
        // downloads its downloadUrl.
        val url = if (!TextUtils.isEmpty(bean.videoUrl)) bean.videoUrl else bean.downloadUrl
        download(url, WallPaperModuleHelper.getWallpaperFilePath(context, bean), object : DownloadCallback<String> {
            override fun onSuccess(result: String) {
                callback?.onSuccess(bean)
            }

            override fun onFailed() {
                callback?.onFailed()
            }

            override fun onProgress(progress: Int, total: Int) {
                callback?.onProgress(progress, total)
            }
        })
    }

    /** 已排队、下载中或已缓存的壁纸 id，同一壁纸只缓存一次（失败时移出，可再试） */
    val downloadingIds = HashSet<Int>()
    private val waiting = LinkedList<WallPaperBean>()
    private var caching = false

    /** 后台把壁纸视频缓存到 [WallPaperModuleHelper.getWallpaperCachePath]，之后播放读本地文件；逐个下载 */
    fun download(bean: WallPaperBean) {
        // add returns false for an id already present, so a bean that is queued, running or
        // already cached is not queued again; the chain starts only when nothing is running.
        if (downloadingIds.add(bean.id)) waiting.add(bean)
        if (!caching) startNext()
    }

    /** 缓存队列里的下一个壁纸 */
    fun startNext() {
        val bean = waiting.poll()
        // caching stays true while a download runs and turns false only when the queue is found
        // empty, which lets the next download(bean) restart the chain.
        caching = bean != null
        if (bean == null) return
        val url = if (!TextUtils.isEmpty(bean.videoUrl)) bean.videoUrl else bean.downloadUrl
        download(url ?: "", WallPaperModuleHelper.getWallpaperCachePath(appContext, bean), object : DownloadCallback<String> {
            // Each finished download pulls the next bean, so the queue drains one file at a time;
            // after a success the id stays in downloadingIds.
            override fun onSuccess(result: String) = startNext()

            override fun onFailed() {
                downloadingIds.remove(bean.id)
                startNext()
            }

            override fun onProgress(progress: Int, total: Int) {}
        })
    }

    /** 清理缓存：取消进行中的下载，免得写回刚清空的缓存目录 */
    fun clearCache() {
        waiting.clear()
        downloadingIds.clear()
        // Cancelled calls fail, so the queue callback removes the id and calls startNext, which
        // finds the queue empty and clears caching; downloads started by the other overloads share
        // this client and are cancelled too.
        client.dispatcher.cancelAll()
    }

    /** 下载 [url] 到 [path]（先写临时文件，完成后改名），回调在主线程 */
    fun download(url: String?, path: String, callback: DownloadCallback<String>?) {
        val request = try {
            // When the builder rejects the url, the failure is still posted to the main thread,
            // like every other result.
            Request.Builder().url(url ?: "").build()
        } catch (e: IllegalArgumentException) {
            mainHandler.post { callback?.onFailed() }
            return
        }
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post { callback?.onFailed() }
            }

            override fun onResponse(call: Call, response: Response) {
                val ok = response.use { saveBody(it, path, callback) }
                mainHandler.post { if (ok) callback?.onSuccess(path) else callback?.onFailed() }
            }
        })
    }

    private fun saveBody(response: Response, path: String, callback: DownloadCallback<String>?): Boolean {
        val body = response.body
        if (!response.isSuccessful || body == null) return false
        val target = File(path)
        val temp = File("$path.tmp")
        try {
            target.parentFile?.mkdirs()
            // contentLength is -1 when the server sends no length, so total can be -1 in progress
            // reports.
            val total = body.contentLength().toInt()
            var read = 0
            body.byteStream().use { input ->
                temp.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        output.write(buffer, 0, n)
                        read += n
                        // Snapshot of read, because the posted lambda would otherwise see the
                        // variable's later value.
                        val current = read
                        mainHandler.post { callback?.onProgress(current, total) }
                    }
                }
            }
            // The target only appears once the whole body is written; if the rename fails, the
            // download is reported as failed.
            return temp.renameTo(target)
        } catch (e: IOException) {
            temp.delete()
            return false
        }
    }
}
