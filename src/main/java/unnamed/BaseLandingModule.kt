/*
 * Subclasses register (local path, url) pairs with prepareSource and supply an id through
 * getLandingId. startLoad then checks the pairs in order on a new thread and downloads any file
 * that is missing. It posts onSuccess or onError with that id to the main looper. An exception
 * anywhere in the loop counts as failure.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/**
 * 素材下载：把登记的图片逐个下载到本地缓存文件（已存在的跳过），完成后在主线程回调 [LandingParams]
 */
abstract class BaseLandingModule(private val landingParams: LandingParams) {

    /**
     * Entries are never removed, so calling startLoad again rechecks every pair, and files already
     * on disk are skipped.
     */
    private val sources = ArrayList<Pair<String, String>>()

    abstract fun getLandingId(): Int

    fun prepareSource(cacheKey: String, url: String, id: Int) {
        sources.add(Pair(cacheKey, url))
    }

    fun startLoad() {
        // The id is read once on the calling thread, before the worker thread starts.
        val id = getLandingId()
        Thread {
            val success = try {
                // all stops at the first false. With pairs a, b and c, a failure on b means c is
                // never tried. An empty list gives true, so onSuccess is posted.
                sources.all { (path, url) -> File(path).exists() || download(url, File(path)) }
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
            Handler(Looper.getMainLooper()).post {
                if (success) landingParams.onSuccess(id) else landingParams.onError(id)
            }
        }.start()
    }

    private fun download(url: String, file: File): Boolean {
        file.parentFile?.mkdirs()
        // The body is written to a .tmp file and renamed only when complete. A partial file never
        // appears under the final path, where exists() would later treat it as done.
        val temp = File(file.path + ".tmp")
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) return false
            temp.outputStream().use { response.body!!.byteStream().copyTo(it) }
        }
        // The result depends on the rename; if it fails, the download counts as a failure.
        return temp.renameTo(file)
    }

    companion object {
        /**
         * A single OkHttpClient held in the companion object is shared by every instance.
         */
        private val client = OkHttpClient()
    }
}
