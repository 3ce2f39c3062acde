/*
 * Saves wallpapers and videos into the shared MediaStore, downloading the source file first when
 * needed. In downloadWallpaper, FileDownloader downloads into a cache sub-directory, and then
 * saveImage runs writeImage on ThreadUtils' IO pool to insert a row into the Images collection. In
 * saveWallpaper, a file already at WallPaperModuleHelper's path is used directly; otherwise it is
 * downloaded there. That stream then goes through saveImageAsync to writeVideo, which inserts a
 * row into the Video collection. Results reach the caller only through DownloadCallback, from
 * download-listener or pool threads. exists queries either collection by name prefix.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import com.blankj.utilcode.util.ThreadUtils
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStream

object MediaSaver {

    /**
     * 插入一条图片信息，返回uri
     *
     * @param context
     * @param imageName
     */
    private fun insertImage(context: Context, imageName: String): Uri? {
        // The name is stored under a decrypted key. On API 29 and above only the standard Pictures
        // directory name is added. Below that, a full path such as <external
        // storage>/Pictures/<imageName> is stored instead.
        val values = ContentValues()
        values.put(StringDecryptor.decrypt(""), imageName)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 大于Android 10（含）
            values.put(StringDecryptor.decrypt(""), Environment.DIRECTORY_PICTURES)
        } else {
            // 小于Android10
            val dir = StringBuilder().append(Environment.getExternalStorageDirectory())
                .append(File.separator).append(Environment.DIRECTORY_PICTURES)
                .append(File.separator).append(imageName)
            values.put(StringDecryptor.decrypt(""), dir.toString())
        }
        // insert returns the new row's uri or null; writeImage stops without any callback when it
        // gets null.
        return context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
    }

    /**
     * 判断图片是否存在
     *
     * @param context
     * @param fileName
     */
    private fun imageExists(context: Context, fileName: String): Boolean {
        var exist = false
        try {
            // This queries every row of the collection with no projection or selection. The !!
            // throws when query returns null, and the catch then turns that into false.
            val cursor = context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                null, null, null)!!
            val index = cursor.getColumnIndex(StringDecryptor.decrypt(""))
            while (cursor.moveToNext()) {
                val name = cursor.getString(index)
                // The match is a prefix test of the given name against each stored name. A stored
                // "12" matches fileName "12.jpg", and so would a stored "1".
                if (fileName.startsWith(name)) {
                    exist = true
                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return exist
    }

    /**
     * 写入图像文件
     *
     * @param stream
     */
    fun saveImage(
        context: Context?,
        stream: InputStream?,
        fileName: String,
        callback: DownloadCallback
    ) {
        // This returns at once; writeImage and every callback it makes run later on an IO pool
        // thread.
        ThreadUtils.getIoPool().submit { writeImage(context, stream, fileName, callback) }
    }

    /**
     * 在IO线程中写入文件
     *
     * @param stream
     * @param fileName
     */
    private fun saveImageAsync(
        context: Context?,
        stream: InputStream,
        fileName: String,
        callback: DownloadCallback
    ) {
        // Although named for images, this routes the stream to writeVideo, so the row goes into
        // the Video collection.
        ThreadUtils.getIoPool().submit { writeVideo(context, stream, fileName, callback) }
    }

    /**
     * 写入文件
     *
     * @param stream
     */
    private fun writeImage(
        context: Context?,
        stream: InputStream?,
        fileName: String,
        callback: DownloadCallback
    ) {
        // A null context or stream, or an empty name, ends the call silently, and the callback is
        // never called.
        if (context == null || stream == null || TextUtils.isEmpty(fileName)) {
            return
        }
        val uri = insertImage(context, fileName) ?: return
        try {
            val outputStream = context.contentResolver.openOutputStream(uri)
            // The stream is copied in 1024-byte chunks, with a flush after each. A 2500-byte
            // stream writes 1024, 1024 and 452 bytes, then read returns -1 and the loop ends.
            val temp = ByteArray(1024)
            var read: Int
            do {
                read = stream.read(temp)
                if (read != -1) {
                    // If openOutputStream returned null, this !! throws on the first chunk and
                    // control goes to the catch, which calls onError.
                    outputStream!!.write(temp, 0, read)
                    outputStream.flush()
                }
            } while (read != -1)
            stream.close()
            outputStream!!.close()
            callback.onComplete()
        } catch (e: Exception) {
            // onError is called before the log line, so the callback fires even if logging throws.
            callback.onError()
            Log.d(StringDecryptor.decrypt(""), e.localizedMessage)
        }
    }

    /**
     * 插入一条视频信息，返回uri
     *
     * @param context   上下文
     * @param videoName 视频名称
     */
    private fun insertVideo(context: Context, videoName: String): Uri? {
        // Like insertImage, but a third, constant decrypted value is also put, and the Movies
        // directory is used.
        val values = ContentValues()
        values.put(StringDecryptor.decrypt(""), videoName)
        values.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(StringDecryptor.decrypt(""), Environment.DIRECTORY_MOVIES)
        } else {
            val dir = StringBuilder().append(Environment.getExternalStorageDirectory())
                .append(File.separator)
                .append(Environment.DIRECTORY_MOVIES)
                .append(File.separator).append(videoName)
            values.put(StringDecryptor.decrypt(""), dir.toString())
        }
        return context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
    }

    /**
     * 判断小视频是否存在
     *
     * @param context  上下文
     * @param fileName 视频名称
     * @return 是否存在
     */
    private fun videoExists(context: Context, fileName: String): Boolean {
        var exist = false
        try {
            val cursor = context.contentResolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null,
                null, null)!!
            // The name column is looked up by a decrypted key and matched by the same prefix rule
            // as imageExists. Any failure, including a null cursor, yields false.
            val nameIndex = cursor.getColumnIndex(StringDecryptor.decrypt(""))
            while (cursor.moveToNext()) {
                val name = cursor.getString(nameIndex)
                if (fileName.startsWith(name)) {
                    exist = true
                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return exist
    }

    /**
     * 解析文件后缀
     * Parse suffix
     */
    private fun parseExtension(name: String?): String {
        try {
            // The suffix starts at the last occurrence of a decrypted separator and includes it. A
            // null name throws at !!, and so does a missing separator, since lastIndexOf gives -1
            // and substring(-1) throws. Both cases return "".
            val suffix = name!!.substring(name.lastIndexOf(StringDecryptor.decrypt("")))
            Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + suffix)
            return suffix
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * 写入视频文件
     */
    private fun writeVideo(
        context: Context?,
        stream: InputStream?,
        fileName: String,
        callback: DownloadCallback
    ) {
        if (context == null || stream == null || TextUtils.isEmpty(fileName)) {
            return
        }
        val uri = insertVideo(context, fileName) ?: return
        try {
            val outputStream = context.contentResolver.openOutputStream(uri)
            val temp = ByteArray(1024)
            var read: Int
            do {
                read = stream.read(temp)
                if (read != -1) {
                    outputStream!!.write(temp, 0, read)
                    outputStream.flush()
                }
            } while (read != -1)
            stream.close()
            outputStream!!.close()
            callback.onComplete()
        } catch (e: Exception) {
            callback.onError()
            Log.d(StringDecryptor.decrypt(""), e.localizedMessage)
        }
    }

    /**
     * 保存壁纸，不存在，先下载，再保存
     */
    fun saveWallpaper(context: Context?, bean: WallPaperBean, callback: DownloadCallback) {
        //  文件存在，保存文件
        val fileName = WallPaperModuleHelper.getWallpaperFilePath(context!!, bean)
        // A file already at the helper's path skips the download and is saved straight away.
        val file = File(fileName)
        if (file.exists()) {
            try {
                // Opening the file can throw FileNotFoundException; it is only printed, and the
                // callback gets nothing.
                saveImageAsync(context, FileInputStream(file), bean.id.toString() + StringDecryptor.decrypt(""), callback)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
            return
        }
        //  文件不存在，先下载，再保存
        val imgUrl = bean.downloadUrl
        // The download targets the same path checked above, so a later call finds the file and
        // skips downloading. Progress is forwarded to the callback and errors call onError.
        // Paused, warn and pending events are ignored.
        FileDownloader.getImpl().create(imgUrl)
            .setPath(fileName)
            .setListener(object : FileDownloadListener() {
                override fun paused(task: BaseDownloadTask, progress: Int, total: Int) {}
                override fun progress(task: BaseDownloadTask, progress: Int, total: Int) {
                    callback.onProgress(progress, total)
                }
                override fun completed(task: BaseDownloadTask) {
                    val mFile = File(fileName)
                    // If the completed download left no file, no callback method is called.
                    if (mFile.exists()) {
                        try {
                            val inputStream = FileInputStream(mFile)
                            saveImageAsync(context, inputStream, bean.id.toString() + StringDecryptor.decrypt(""), callback)
                        } catch (e: FileNotFoundException) {
                            e.printStackTrace()
                        }
                    }
                }
                override fun warn(task: BaseDownloadTask) {}
                override fun error(task: BaseDownloadTask, e: Throwable) {
                    callback.onError()
                }
                override fun pending(task: BaseDownloadTask, progress: Int, total: Int) {}
            })
            .start()
    }

    /**
     * 下载静态壁纸
     */
    fun downloadWallpaper(context: Context?, bean: WallPaperBean, callback: DownloadCallback) {
        //  先下载原画
        val directory = WallPaperModuleHelper.getSubCachePath(context!!)
        var imgUrl: String? = bean.wallpaperImg
        val images = bean.imageGroup
        // A non-empty imageGroup overrides wallpaperImg with the first entry's img_url.
        if (images != null && images.size > 0) {
            imgUrl = images[0].img_url
        }
        //  下载壁纸，下载完再保存
        val fileName = bean.id.toString() + parseExtension(imgUrl)
        val filePath = directory + File.separator + fileName
        FileDownloader.getImpl().create(imgUrl)
            .setPath(filePath)
            .setListener(object : FileDownloadListener() {
                override fun paused(task: BaseDownloadTask, progress: Int, total: Int) {}
                // Unlike saveWallpaper, download progress is not forwarded here.
                override fun progress(task: BaseDownloadTask, progress: Int, total: Int) {}
                override fun completed(task: BaseDownloadTask) {
                    //  文件存在，保存文件
                    val file = File(filePath)
                    if (file.exists()) {
                        try {
                            // The saved name takes its extension from wallpaperImg, not from the
                            // URL actually downloaded, so it can differ when imageGroup supplied
                            // that URL.
                            val saveName =
                                bean.id.toString() + StringDecryptor.decrypt("") + parseExtension(
                                    bean.wallpaperImg
                                )
                            val inputStream = FileInputStream(file)
                            // This goes through saveImage, so the file lands in the Images
                            // collection on the IO pool.
                            saveImage(context, inputStream, saveName, callback)
                        } catch (e: FileNotFoundException) {
                            e.printStackTrace()
                        }
                    }
                }
                override fun warn(task: BaseDownloadTask) {}
                override fun error(task: BaseDownloadTask, e: Throwable) {
                    callback.onError()
                }
                override fun pending(task: BaseDownloadTask, progress: Int, total: Int) {}
            })
            .start()
    }

    /**
     * 判断资源是否存在
     *
     * @param type     0：视频 1：图片
     * @param fileName 文件名称
     * @return 是否存在
     */
    fun exists(context: Context, fileName: String, type: Int): Boolean {
        // Type 0 checks videos and 1 checks images; any other value returns false without
        // querying.
        return when (type) {
            0 -> videoExists(context, fileName)
            1 -> imageExists(context, fileName)
            else -> false
        }
    }

    /**
     * 下载回调
     */
    interface DownloadCallback {
        /**
         * 下载完成
         */
        fun onComplete()

        /**
         * 下载进度
         *
         * @param read  当前进度
         * @param count 总共
         */
        fun onProgress(read: Int, count: Int)

        /**
         * 下载错误
         */
        fun onError()
    }
}
