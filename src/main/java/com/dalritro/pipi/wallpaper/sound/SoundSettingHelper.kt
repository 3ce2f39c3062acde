/*
 * Sets the device's ringtone and alarm, and hands chat and charging sounds to other managers,
 * starting from a remote audio URL or an existing URI; it also reads the current default sounds
 * back. For the ringtone and alarm types, setSound launches work on a shared IO scope. The private
 * download step saves the response under the app's files directory, and insertIntoMediaStore
 * registers that file as an audio entry flagged for one ringtone type. RingtoneManager then makes
 * the new content URI the default. Every RingtoneManager write is gated by canWriteSettings, and
 * requestWriteSettings opens the grant screen. Results return on the main thread through
 * SoundSetCallback.
 */
package com.dalritro.pipi.wallpaper.sound

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.widget.Toast
import com.dalritro.pipi.wallpaper.sound.enums.SoundType
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.SoundSetCallback
import unnamed.StringDecoder

/**
 * Singleton, so the scope below is shared by every caller and lives as long as the process.
 */
object SoundSettingHelper {
    /**
     * SupervisorJob keeps one failed job from cancelling the other jobs in the scope, and
     * Dispatchers.IO suits the blocking network and file work these coroutines do.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private fun getMimeType(fileName: String): String =
        when (fileName.substringAfterLast('.', "").lowercase()) {
            StringDecoder.decode("") -> StringDecoder.decode("")
            StringDecoder.decode("") -> StringDecoder.decode("")
            StringDecoder.decode("") -> StringDecoder.decode("")
            StringDecoder.decode("") -> StringDecoder.decode("")
            StringDecoder.decode("") -> StringDecoder.decode("")
            StringDecoder.decode("") -> StringDecoder.decode("")
            else -> StringDecoder.decode("")
        }

    /**
     * 设置闹钟铃声
     * @return 成功返回 true，失败返回 false
     */
    fun setAlarmRingtone(context: Context, uri: Uri): Boolean {
        // Synchronous variant for a URI that already exists; it shows its own toast for each
        // outcome and returns whether the default alarm was changed.
        return try {
            if (!canWriteSettings(context)) {
                Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
                false
            } else {
                // The permission check runs first, so a missing grant gives the toast and false
                // instead of reaching this write.
                RingtoneManager.setActualDefaultRingtoneUri(
                    context,
                    RingtoneManager.TYPE_ALARM,
                    uri
                )
                Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
                true
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // The exception message is appended to the toast text; a null message is appended as
            // "null" by Kotlin string concatenation.
            Toast.makeText(context, StringDecoder.decode("") + e.message, Toast.LENGTH_SHORT)
                .show()
            false
        }
    }

    /**
     * 设置闹钟铃声：下载url -> 入库MediaStore(ALARM) -> 设为默认闹钟
     * 需要 WRITE_SETTINGS 权限，失败会提示
     */
    private suspend fun downloadAndSetAlarmRingtone(
        context: Context,
        url: String,
        fileName: String? = null
    ): Boolean = withContext(Dispatchers.IO) {
        // Runs entirely on Dispatchers.IO, and each toast hops to Dispatchers.Main; failures
        // return false rather than throwing, so setSound gets a Boolean.
        try {
            // The grant is checked again after setSound's own check, so a grant withdrawn in
            // between still stops the write.
            if (!canWriteSettings(context)) {
                withContext(Dispatchers.Main) {
                    Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show(
                    )
                }
                return@withContext false
            }

            // Null means a non-200 response or an error during the download.
            val file = downloadToFile(context, url, fileName)
            if (file == null) {
                withContext(Dispatchers.Main) {
                    Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
                }
                return@withContext false
            }

            // The entry is flagged as an alarm only, and the returned content URI, not the private
            // file path, becomes the system default.
            val uri = insertIntoMediaStore(context, file, RingtoneManager.TYPE_ALARM)

            if (uri != null) {
                RingtoneManager.setActualDefaultRingtoneUri(
                    context,
                    RingtoneManager.TYPE_ALARM,
                    uri
                )

                // No success toast is shown here; success reaches the user through setSound's
                // callback.
                true
            } else {
                withContext(Dispatchers.Main) {
                    Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
                }
                false
            }
        } catch (e: Exception) {
            // Exceptions from the MediaStore insert or the settings write end here as false,
            // without a toast.
            e.printStackTrace()
            false
        }
    }

    /**
     * 获取默认闹钟铃声
     */
    fun getDefaultAlarmUri(context: Context): Uri? {
        // Null when no default alarm is set or the lookup throws.
        return try {
            RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 获取默认通知音效
     */
    fun getDefaultNotificationUri(context: Context): Uri? {
        return try {
            RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 获取默认来电铃声
     */
    fun getDefaultRingtoneUri(context: Context): Uri? {
        return try {
            RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Registers the downloaded audio in the shared audio collection and returns the new content
     * URI, or null on any failure.
     */
    private fun insertIntoMediaStore(context: Context, file: File, ringtoneType: Int): Uri? {
        return try {
            // Name, MIME type and byte size are taken from the downloaded file, and getMimeType
            // picks the type from the file's extension.
            val values = ContentValues().apply {
                put(StringDecoder.decode(""), file.name)
                put(StringDecoder.decode(""), getMimeType(file.name))
                put(StringDecoder.decode(""), file.length())
            }

            // From Android 10, the entry gets a relative folder under Ringtones and its bytes are
            // written through the resolver after the insert; before that, the file is copied into
            // the public Ringtones directory and its absolute path goes into the row.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Android 10+ 使用新的存储方式
                val relativePath = Environment.DIRECTORY_RINGTONES + StringDecoder.decode("")
                values.put(StringDecoder.decode(""), relativePath)
                // For a known type, exactly one of the three flags is true: TYPE_ALARM makes the
                // second one true and the other two false, while any other ringtoneType leaves all
                // three false.
                values.put(
                    StringDecoder.decode(""),
                    ringtoneType == RingtoneManager.TYPE_RINGTONE
                )
                values.put(
                    StringDecoder.decode(""),
                    ringtoneType == RingtoneManager.TYPE_ALARM
                )
                values.put(
                    StringDecoder.decode(""),
                    ringtoneType == RingtoneManager.TYPE_NOTIFICATION
                )
            } else {
                // 旧版本使用文件路径
                val dir = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_RINGTONES
                )

                if (!dir.exists()) {
                    dir.mkdirs()
                }

                // A file of the same name already in the public folder is replaced, because copyTo
                // runs with overwrite = true.
                val newFile = File(dir, file.name)
                file.copyTo(newFile, overwrite = true)

                values.put(StringDecoder.decode(""), newFile.absolutePath)
                // 对于旧版本，也要设置特定标记
                values.put(
                    StringDecoder.decode(""),
                    ringtoneType == RingtoneManager.TYPE_RINGTONE
                )
                values.put(
                    StringDecoder.decode(""),
                    ringtoneType == RingtoneManager.TYPE_ALARM
                )
                values.put(
                    StringDecoder.decode(""),
                    ringtoneType == RingtoneManager.TYPE_NOTIFICATION
                )
            }

            val resolver = context.contentResolver
            val uri = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values)

            // On Android 10 and later, the inserted entry has no audio yet, so the downloaded
            // bytes are streamed into it here; on older versions the row points at the copy made
            // above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && uri != null) {
                // Android 10+ 需要手动复制文件内容
                resolver.openOutputStream(uri)?.use { output: OutputStream ->
                    FileInputStream(file).use { input ->
                        input.copyTo(output)
                    }
                }
            }

            uri
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 取消所有下载任务
     */
    fun cancelDownloads() {
        // Cancels coroutines launched by setSound while keeping the scope's job active, so later
        // setSound calls still launch; a blocking download already under way runs until the
        // coroutine next suspends.
        scope.coroutineContext.cancelChildren()
    }

    /**
     * 检查是否有修改系统设置权限
     */
    fun canWriteSettings(context: Context): Boolean {
        // Settings.System.canWrite exists only from API 23, so older versions are treated as
        // allowed.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Settings.System.canWrite(context)
        } else {
            true
        }
    }

    /**
     * 打开系统页面，失败时提示
     */
    fun openSystemPage(context: Context) {
        try {
            // NEW_TASK is needed because context may not be an Activity; if no activity handles
            // the intent, the catch shows a toast instead.
            val intent = Intent(StringDecoder.decode(""))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(
                context,
                StringDecoder.decode(""),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * 打开系统页面，失败时提示
     */
    fun openSystemScreen(context: Context) {
        try {
            // Same launch-then-toast pattern as openSystemPage, with its own action and failure
            // text.
            val intent = Intent(StringDecoder.decode(""))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(
                context,
                StringDecoder.decode(""),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun downloadToFile(context: Context, url: String, fileName: String?): File? {
        var connection: HttpURLConnection? = null
        return try {
            val u = URL(url)
            connection = u.openConnection() as HttpURLConnection
            connection.requestMethod = StringDecoder.decode("")
            // Connect and read timeouts are 15000 ms each, so a stalled server fails either phase
            // after 15 seconds.
            connection.connectTimeout = 15000
            connection.readTimeout = 15000
            connection.connect()
            // Any status other than 200 returns null before a file is created.
            if (connection.responseCode != HttpURLConnection.HTTP_OK) return null

            // The extension comes from the URL path, not the query: path "/media/bell.mp3" gives
            // "mp3", while a last segment with no dot gives the decoded fallback.
            val ext = u.path.substringAfterLast('/').substringAfterLast('.', StringDecoder.decode(""))
            // The millisecond timestamp keeps repeated downloads apart: fileName "bell" at millis
            // 1000 gives "bell_1000", and then "bell_1000.mp3" with the extension above; with no
            // fileName, a decoded prefix is joined directly to the millis.
            val baseName = fileName?.let { "${it}_${System.currentTimeMillis()}" }
                ?: "${StringDecoder.decode("")}${System.currentTimeMillis()}"
            // Files go into a subfolder of the app's private filesDir, which is created on first
            // use.
            val dir = File(context.filesDir, StringDecoder.decode(""))
            if (!dir.exists()) dir.mkdirs()
            val fileName = "$baseName.$ext"
            val file = File(dir, fileName)
            // The whole response body is copied before the file is returned, and use closes both
            // streams even if the copy throws.
            FileOutputStream(file).use { output ->
                connection.inputStream.use { input ->
                    input.copyTo(output)
                }
            }
            file
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 异步设置音频，不阻塞主线程
     *
     * @param context Context
     * @param type    设置类型
     * @param url     音频地址
     * @param fileName 可选文件名
     * @param callback 结果回调（在主线程执行）
     */
    fun setSound(
        context: Context,
        type: SoundType,
        url: String,
        fileName: String? = null,
        callback: SoundSetCallback,
    ) {
        // The work runs on the IO scope, so a caller on the main thread is not blocked, and
        // cancelDownloads can cancel it.
        scope.launch {
            // For ringtone and alarm, a missing WRITE_SETTINGS grant opens the grant screen and
            // ends this coroutine without downloading.
            val result = when (type) {
                SoundType.ringtone -> {
                    if (!canWriteSettings(context)) {
                        requestWriteSettings(context)
                        return@launch
                    }
                    downloadAndSetSystemRingtone(context, url, fileName)
                }

                SoundType.alarm -> {
                    if (!canWriteSettings(context)) {
                        requestWriteSettings(context)
                        return@launch
                    }
                    downloadAndSetAlarmRingtone(context, url, fileName)
                }

                // These managers' return values serve directly as the Boolean result, and they are
                // called here on the IO dispatcher.
                SoundType.wechat -> NotificationSoundMgr.setWechatSound(context, url)
                SoundType.qq -> NotificationSoundMgr.setQQSound(context, url)
                SoundType.charging -> ChargeSoundMgr.setChargeSound(context, url)
                SoundType.chargeDisconnect -> ChargeSoundMgr.setUnchargeSound(context, url)
                else -> {
                    // Any SoundType not listed above reports failure, with the type's typeName
                    // appended to the message.
                    withContext(Dispatchers.Main) {
                        callback.onResult(false, StringDecoder.decode("") + type.typeName)
                    }
                    return@launch
                }
            }
            // The callback runs on the main thread, and the message it gets is chosen by the
            // result.
            withContext(Dispatchers.Main) {
                callback.onResult(result, if (result) StringDecoder.decode("") else StringDecoder.decode(""))
            }
        }
    }

    /**
     * 请求修改系统设置权限（用于设置来电铃声/闹钟）
     */
    fun requestWriteSettings(context: Context) {
        // Below API 23 nothing is opened; the intent data is a decoded prefix followed by this
        // app's package name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                val intent = Intent(StringDecoder.decode(""))
                intent.data = Uri.parse(StringDecoder.decode("") + context.packageName)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    /** 下载并设为系统来电铃声，需要 WRITE_SETTINGS 权限；失败会提示 */
    private suspend fun downloadAndSetSystemRingtone(
        context: Context,
        url: String,
        fileName: String? = null
    ): Boolean = withContext(Dispatchers.IO) {
        // Same steps as the alarm download, but the entry is flagged and set as the incoming-call
        // ringtone.
        try {
            if (!canWriteSettings(context)) {
                withContext(Dispatchers.Main) {
                    Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show(
                    )
                }
                return@withContext false
            }

            val file = downloadToFile(context, url, fileName)
            if (file == null) {
                withContext(Dispatchers.Main) {
                    Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
                }
                return@withContext false
            }

            // Flagged with TYPE_RINGTONE only, so this entry is not marked as an alarm or a
            // notification.
            val uri = insertIntoMediaStore(context, file, RingtoneManager.TYPE_RINGTONE)
            if (uri != null) {
                RingtoneManager.setActualDefaultRingtoneUri(
                    context,
                    RingtoneManager.TYPE_RINGTONE,
                    uri
                )
                true
            } else {
                withContext(Dispatchers.Main) {
                    Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
                }
                false
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 设置来电铃声
     * @return 成功返回 true，失败返回 false
     */
    fun setRingtone(context: Context, uri: Uri): Boolean {
        // Synchronous twin of setAlarmRingtone for the incoming-call ringtone: the same permission
        // gate, toasts and Boolean result.
        return try {
            if (!canWriteSettings(context)) {
                Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
                false
            } else {
                RingtoneManager.setActualDefaultRingtoneUri(
                    context,
                    RingtoneManager.TYPE_RINGTONE,
                    uri
                )
                Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
                true
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(context, StringDecoder.decode("") + e.message, Toast.LENGTH_SHORT)
                .show()
            false
        }
    }
}
