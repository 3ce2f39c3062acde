/*
 * Downloads a sound file over HTTP into a directory under the app's internal files storage and
 * returns its absolute path, or null on a non-200 response or any caught exception. Work runs on
 * the IO dispatcher, and setChargeSound and setUnchargeSound call it and persist the path it
 * returns.
 */
package com.dalritro.pipi.wallpaper.sound

import android.content.Context
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.StringDecoder

/**
 * 下载音效文件
 */
suspend fun ChargeSoundMgr.downloadSound(
    context: Context,
    url: String,
    fileName: String
): String? {
    return withContext(Dispatchers.IO) {
        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.requestMethod = StringDecoder.decode("")
            // Both the connect and the read timeouts are 15 seconds; hitting either throws, which
            // lands in the catch block and returns null.
            connection.connectTimeout =
                15000
            connection.readTimeout = 15000
            connection.connect()
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                Log.e(
                    StringDecoder.decode(""),
                    "${StringDecoder.decode("")}${connection.responseCode}"
                )
                return@withContext null
            }
            // The extension is the text after the final dot of the last URL path segment, so any
            // query string is ignored; if there is no dot, the decoded fallback is used. Example:
            // a path ending in ding.mp3 gives mp3.
            val extension = URL(url).path.substringAfterLast('/').substringAfterLast('.', StringDecoder.decode(""))
            // The millisecond timestamp gives each download a new name, such as
            // fileName_<millis>.mp3, so a new download never overwrites the file currently in use.
            val actualFileName = "${fileName}_${System.currentTimeMillis()}.$extension"

            val dir = File(context.filesDir, StringDecoder.decode(""))
            if (!dir.exists()) {
                dir.mkdirs()
            }

            val destinationFile = File(dir, actualFileName)
            val outputStream = FileOutputStream(destinationFile)

            // use closes both the output and input streams even if copyTo throws.
            outputStream.use { output ->
                connection.inputStream.use { input ->
                    input.copyTo(output)
                }
            }

            Log.d(
                StringDecoder.decode(""),
                "${StringDecoder.decode("")}${destinationFile.absolutePath}"
            )
            destinationFile.absolutePath

        } catch (e: Exception) {
            Log.e(
                StringDecoder.decode(""),
                "${StringDecoder.decode("")}${e.message}",
                e
            )
            null
        }
    }
}
