/*
 * Copies a file into the shared MediaStore image or video collection. From Android Q the row gets
 * a relative folder. Before Q it gets an absolute path under the public directory. Both saves go
 * through copyToGallery.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.IOException

/** 把本地文件复制进系统相册（图片、视频），成功返回 true */
object MediaFiles {

    fun saveImage(context: Context, path: String): Boolean =
        copyToGallery(context, path, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_PICTURES)

    fun saveVideo(context: Context, path: String): Boolean =
        copyToGallery(context, path, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_MOVIES)

    private fun copyToGallery(context: Context, path: String, collection: Uri, directory: String): Boolean {
        val file = File(path)
        val values = ContentValues()
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, directory)
        } else {
            values.put(MediaStore.MediaColumns.DATA, File(Environment.getExternalStoragePublicDirectory(directory), file.name).absolutePath)
        }
        val resolver = context.contentResolver
        // If the insert fails, no row exists and nothing is copied.
        val uri = resolver.insert(collection, values) ?: return false
        return try {
            // The result is true only when the output stream opened and the copy ran. A null
            // stream makes the expression null, so the result is false.
            resolver.openOutputStream(uri)?.use { output -> file.inputStream().use { it.copyTo(output) } } != null
        } catch (e: IOException) {
            resolver.delete(uri, null, null)
            false
        }
    }
}
