/*
 * Keeps a process-wide debug/release switch and a device id stored as plain text in a file at the
 * root of external storage. isDebugMode and isReleaseMode ask the DebugConfig passed to
 * setDebugConfig, and act as release mode until one is set. getDevicesId reads the file only when
 * storage permissions are granted, and keeps the first non-empty result in memory.
 */
package unnamed

import android.os.Environment
import android.text.TextUtils
import com.blankj.utilcode.util.PermissionUtils
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter

object DebugManager {

    private const val debugModeTag = "debug_mode_tag"
    /**
     * This stays null until setDebugConfig runs, so isDebugMode returns false and isReleaseMode
     * returns true.
     */
    private var debugConfig: DebugConfig? = null

    private fun getDebugConfigFile(): File {
        val sdCard = Environment.getExternalStorageDirectory().absolutePath
        return File(sdCard + File.separator + "debug_config.txt")
    }

    private var cachedDevicesId = ""

    fun isDebugMode(): Boolean {
        val debugConfig = debugConfig ?: return false
        return debugConfig.isDebug()
    }

    /**
     * Opening the output stream truncates the file, so the id replaces the whole contents. The
     * file is created first if it does not exist.
     */
    fun saveDevicesId(devicesId: String) {
        val file = getDebugConfigFile()
        if(!file.exists()) {
            file.createNewFile()
        }
        var writer: BufferedWriter? = null
        try {
            writer = BufferedWriter(OutputStreamWriter(file.outputStream()))
            val stringBuilder = devicesId
            writer.write(stringBuilder)
        } catch (e: Exception) {
        } finally {
            writer?.close()
        }
    }

    fun isReleaseMode(): Boolean {
        val debugConfig = debugConfig ?: return true
        return debugConfig.isRelease()
    }

    @Throws(IOException::class)
    fun getDevicesId(): String {
        // Once the cache is non-empty, the permission check and file read are skipped. An empty
        // result is not final, so a later call reads the file again.
        if(!TextUtils.isEmpty(cachedDevicesId)) {
            return cachedDevicesId
        }
        if(PermissionUtils.isGranted(
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            )) {
            val file = getDebugConfigFile()
            if(file.exists()) {
                var reader: BufferedReader? = null
                try {
                    reader = BufferedReader(InputStreamReader(file.inputStream()))
                    var str: String? = null
                    val stringBuilder = StringBuilder()
                    // Lines are joined with no separator, and reading stops at end of file or at
                    // the first empty line. For example, the lines "ab", "cd", "", "ef" give
                    // "abcd".
                    while (reader.readLine().also { str = it } != null && !TextUtils.isEmpty(str)) {
                        stringBuilder.append(str)
                    }
                    cachedDevicesId = stringBuilder.toString()
                } catch (e: Exception) {
                } finally {
                    reader?.close()
                }
            }
        }
        return cachedDevicesId
    }

    fun setDebugConfig(debugConfig: DebugConfig) {
        this.debugConfig = debugConfig
    }

    interface DebugConfig {
        fun isRelease(): Boolean
        fun isDebug(): Boolean
    }
}
