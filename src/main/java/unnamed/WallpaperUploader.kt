/*
 * Uploads a wallpaper file with an HTTP PUT, then reports it as a JSON message, and notifies
 * ActivityCallbacks of success or failure. uploadFile sends the file through OkHttp and, on a
 * response, sets useLocal and calls uploadWallpaper, which builds the report and sends it with
 * ReportSender. The flags let repeat calls skip finished steps: a retry after a failed report
 * skips the PUT, and a call after a sent report only fires success again.
 */
package unnamed

import android.text.TextUtils
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.make.MakeWallpaperParameters
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONObject

class WallpaperUploader(
    private val type: Int,
    private val mediaType: String,
    val resultHandler: ActivityCallbacks
) {
    // Set once the file upload succeeded, so a later call only reports the wallpaper
    private var useLocal = false
    // Set once the wallpaper has been reported
    private var finished = false

    /**
     * Picks one of two prefixes depending on whether mediaType contains a given substring. The
     * prefix is joined to the wallpaper name in the report.
     */
    private fun buildNamePrefix(): String {
        return if (mediaType.contains(StringDecryptor.decrypt(""))) {
            StringDecryptor.decrypt("")
        } else StringDecryptor.decrypt("")
    }

    fun uploadWallpaper(parameters: MakeWallpaperParameters) {
        // A wallpaper already reported is not sent again, and the handler just receives success.
        if (finished) {
            resultHandler.onUploadSuccess()
            return
        }
        val root: JSONObject = JSONObject()
        val data: JSONObject = JSONObject()
        data.put(StringDecryptor.decrypt(""), parameters.name)
        data.put(StringDecryptor.decrypt(""), buildNamePrefix()+parameters.name)
        root.put(StringDecryptor.decrypt(""), type)
        root.put(StringDecryptor.decrypt(""), data)
        ReportSender().send(root, object :
            HttpCallbacks.DefaultResponseCallback {
            override fun onSuccess(json: JSONObject?) {
                finished = true
                Tag.log(StringDecryptor.decrypt(""))
                resultHandler.onUploadSuccess()
                // Only types 0 and 1 add one to a stored counter, which starts from 0 if absent.
                // Other types are reported without counting.
                when (type) {
                    0 -> {
                        val image: Int =
                            AppPreferences.preferences.getInt(StringDecryptor.decrypt(""), 0)
                        AppPreferences.preferences.put(StringDecryptor.decrypt(""), image+1)
                    }

                    1 -> {
                        val live: Int =
                            AppPreferences.preferences.getInt(StringDecryptor.decrypt(""), 0)
                        AppPreferences.preferences.put(StringDecryptor.decrypt(""), live+1)
                    }
                }
            }

            override fun onFailure(json: JSONObject?) {
                Tag.log(StringDecryptor.decrypt(""))
                resultHandler.onUploadFailure()
            }
        })
    }

    fun uploadFile(url: String?, parameters: MakeWallpaperParameters?) {
        // A null or empty url or path fails at once, with no network call.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(parameters?.path)) {
            resultHandler.onUploadFailure()
            return
        }
        if (useLocal) {
            uploadWallpaper(parameters!!)
            return
        }

        val client: OkHttpClient = OkHttpClient()
        val request: Request =
            Request.Builder().url(url!!).put(
                RequestBody.create(
                    mediaType.toMediaTypeOrNull(), File(parameters!!.path!!)
                )
            ).build()
        // OkHttp runs these callbacks on a background thread, so resultHandler may be called off
        // the main thread.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Tag.log(StringDecryptor.decrypt("")+e.message)
                resultHandler.onUploadFailure()
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                // Any response is treated as a completed upload, whatever its HTTP status, and the
                // body is read once for the log.
                Tag.log(StringDecryptor.decrypt("")+response.body!!.string())
                useLocal = true
                uploadWallpaper(parameters!!)
            }
        })
    }
}
