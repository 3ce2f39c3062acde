/*
 * Downloads a theme's image files that are not yet in the app's external cache, then copies each
 * one into the shared image collection through MediaStore. startDownload creates tasks only for
 * paths that are missing. If none are missing it goes straight to the copy step; otherwise a
 * FileDownloader queue set runs the tasks in parallel, and remainingCount counts completions down
 * until the last one calls executeInsertImg. The copy step submits one IO-pool job per FileInfo,
 * and each job reports 200 or 500 to a shared counter that fires the caller's callback on the main
 * thread once every file has reported. The companion functions build the FileInfo lists, pairing
 * each source URL with a cache path and a display name keyed by the theme id.
 */
package com.dalritro.pipi.wallpaper.theme

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import com.blankj.utilcode.util.ThreadUtils
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.expand.runOnMainThread
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloadQueueSet
import com.liulishuo.filedownloader.FileDownloader
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.io.OutputStream
import unnamed.AppStateManager
import unnamed.FileInfo
import unnamed.ResultCallback2
import unnamed.StringDecryptor

/**
 * 个性化主题下载辅助工具类
 */
class ThemeDownloadHelper(var fileInfos: ArrayList<FileInfo>, var callback: ResultCallback2<Int>) {

    /**
     * Creates an empty MediaStore image row for displayName and returns its URI. It returns null
     * when there is no application context or when the insert yields null.
     */
    @Suppress("DEPRECATION")
    private fun insertImage(displayName: String?): Uri? {
        val context = MainApplication.getCurrentInstance()?.applicationContext
        val contentValues = ContentValues()
        contentValues.put(StringDecryptor.decrypt(""), displayName)
        // From Android Q on, the row gets the Pictures directory name alone; older releases
        // instead get a full path made of the external storage root, Pictures and the display
        // name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.put(StringDecryptor.decrypt(""), Environment.DIRECTORY_PICTURES)
        } else {
            contentValues.put(
                StringDecryptor.decrypt(""),
                Environment.getExternalStorageDirectory().toString() + File.separator + Environment.DIRECTORY_PICTURES
                        + File.separator + displayName
            )
        }
        // A null return here makes copyStreamToMedia report 500 for that file.
        val resolver = context?.contentResolver ?: return null
        return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
    }

    private fun executeInsertImg() {
        var index = 0
        // index counts reports of either status and the status is not inspected. For example, with
        // three files the third report makes index 3, which is at least 3, so the progress is
        // dismissed and the caller gets 200.
        val interCallBack = object : ResultCallback2<Int> {

            override fun call(status: Int) {
                index++
                Tag.logTag(StringDecryptor.decrypt("") + index + StringDecryptor.decrypt("") + fileInfos.size)
                if (index >= fileInfos.size) {
                    // Reports arrive on IO-pool threads, so the dismissal and the outer callback
                    // are posted to the main thread.
                    runOnMainThread {
                        AppStateManager.dismissProgress()

                        callback.call(200)
                    }
                }
            }
        }
        // Each file is opened on the calling thread and handed to its own async copy job. With an
        // empty list no job runs, and the outer callback is not called.
        fileInfos.forEach {
            insertImageAsync(FileInputStream(it.path), it.fileName, interCallBack)
        }
    }

    /**
     * Set to the number of queued tasks in startDownload and decremented by each completed
     * download.
     */
    var remainingCount = 0

    private fun createDownloadCallback(): FileDownloadListener {
        return object : FileDownloadListener() {
            override fun warn(task: BaseDownloadTask?) {

            }

            override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {

            }

            override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {

            }

            override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {

            }

            /**
             * Only the progress is dismissed. remainingCount is left unchanged, so the copy step
             * is not started from this path.
             */
            override fun error(task: BaseDownloadTask?, e: Throwable?) {
                AppStateManager.dismissProgress()
            }

            override fun completed(task: BaseDownloadTask?) {
                Tag.logTag(StringDecryptor.decrypt("") + task?.url)
                // With three tasks the count goes 2, 1, 0, and only the third completion starts
                // copying.
                remainingCount--
                if (remainingCount == 0) {
                    Tag.logTag(StringDecryptor.decrypt(""))
                    executeInsertImg()
                }
            }
        }
    }

    /**
     * Adds a task only for entries whose file is absent. setPath makes the download land on the
     * exact path that executeInsertImg later opens.
     */
    private fun buildMissingTasks(infos: ArrayList<FileInfo>): ArrayList<BaseDownloadTask> {
        var list = ArrayList<BaseDownloadTask>()
        var file: File?
        for (fileInfo in infos) {
            file = File(fileInfo.path)
            if (!file.exists()) {
                list.add(
                    FileDownloader.getImpl()
                        .create(fileInfo.url)
                        .setPath(fileInfo.path)
                )
            }
        }
        return list
    }

    /**
     * 开始下载
     */
    fun startDownload() {
        var tasks = buildMissingTasks(fileInfos)
        Tag.logTag(StringDecryptor.decrypt("") + tasks.size)
        // Nothing is missing, so the progress display and the download are skipped.
        if (tasks.size <= 0) {
            executeInsertImg()
        } else {
            AppStateManager.showProgress(StringDecryptor.decrypt(""))
            remainingCount = tasks.size
            val queue = FileDownloadQueueSet(createDownloadCallback())
            // Progress callbacks are turned off, since progress() does nothing.
            queue.disableCallbackProgressTimes()
            // Each task is retried automatically once before error() is reached.
            queue.setAutoRetryTimes(1)
            // Runs the tasks in parallel rather than one after another; nothing starts until
            // start() is called.
            queue.downloadTogether(tasks)
            queue.start()
        }
    }


    /**
     * Looks up the application context on the calling thread, then does the copy on the
     * ThreadUtils IO pool.
     */
    private fun insertImageAsync(inputStream: InputStream?, displayName: String, resultCallback: ResultCallback2<Int>) {
        val context = MainApplication.getCurrentInstance()?.applicationContext
        ThreadUtils.getIoPool().submit {
            copyStreamToMedia(context, inputStream, displayName, resultCallback)
        }
    }

    // Copies the stream into a new MediaStore image entry and reports 200 on success, 500 otherwise
    private fun copyStreamToMedia(
        context: Context?,
        inputStream: InputStream?,
        displayName: String,
        resultCallback: ResultCallback2<Int>
    ) {
        var temp: Int
        // Bad input is reported as 500 without creating a MediaStore row.
        if (context == null || inputStream == null || TextUtils.isEmpty(displayName)) {
            resultCallback.call(500)
        } else {
            var outputStream: OutputStream?
            var uri = insertImage(displayName)
            // Returns early so no output stream is opened without a row.
            if (uri == null) {
                resultCallback.call(500)
                return
            }
            try {
                outputStream = context.contentResolver.openOutputStream(uri)
                // read returns -1 at end of stream, and only the bytes read are written. For
                // example, a 2500-byte file is copied as 1024, 1024 and 452 bytes.
                var buffer = ByteArray(1024)
                do {
                    temp = inputStream.read(buffer)
                    if (temp != -1) {
                        outputStream!!.write(buffer, 0, temp)
                        outputStream.flush()
                    }
                } while (temp != -1)
                inputStream.close()
                outputStream!!.close()
                resultCallback.call(200)
            } catch (e: Exception) {
                // Any failure while opening or copying is reported as 500.
                resultCallback.call(500)
            }
        }
    }

    companion object {

        /**
         * Builds one FileInfo per app: the URL, or an empty string if it is null; a path under
         * externalCacheDir in a folder for the theme id, named by the label; and a display name of
         * theme id, underscore and label.
         */
        fun createAppTasks(context: Context, apps: ArrayList<AppInfoBean>, themeBean: ThemeBean): ArrayList<FileInfo> {
            var result = arrayListOf<FileInfo>()
            apps.forEach {
                result.add(
                    FileInfo(
                        it.url ?: "",
                        "${context.externalCacheDir?.absolutePath}" +
                                "${File.separator}${StringDecryptor.decrypt("")}" +
                                "${File.separator}${StringDecryptor.decrypt("")}${themeBean.id}${File.separator}${it.label}${StringDecryptor.decrypt("")}",
                        "${themeBean.id}_${it.label}${StringDecryptor.decrypt("")}"
                    )
                )
            }
            return result
        }

        /**
         * Lists widget covers first and then wallpapers. A null widgets or wps list adds nothing,
         * and a wallpaper's wpUrl is used as is.
         */
        fun createThemeTasks(context: Context, themeBean: ThemeBean): ArrayList<FileInfo> {
            var result = arrayListOf<FileInfo>()
            themeBean.widgets?.forEach {
                result.add(
                    FileInfo(
                        it.coverUrl ?: "",
                        "${context.externalCacheDir?.absolutePath}" +
                                "${File.separator}${StringDecryptor.decrypt("")}" +
                                "${File.separator}${StringDecryptor.decrypt("")}${themeBean.id}${File.separator}${it.name}${StringDecryptor.decrypt("")}",
                        "${themeBean.id}_${it.name}${StringDecryptor.decrypt("")}"
                    )
                )
            }
            themeBean.wps?.forEach {
                result.add(
                    FileInfo(
                        it.wpUrl,
                        "${context.externalCacheDir?.absolutePath}" +
                                "${File.separator}${StringDecryptor.decrypt("")}" +
                                "${File.separator}${StringDecryptor.decrypt("")}${themeBean.id}${File.separator}${it.wpId}${StringDecryptor.decrypt("")}",
                        "${themeBean.id}_${it.wpId}${StringDecryptor.decrypt("")}"
                    )
                )
            }
            return result
        }
    }
}
