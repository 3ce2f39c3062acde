/*
 * Writes at info level under the caller's tag, which may be null. Logging starts off, so nothing
 * prints before setLogEnabled(true).
 */
package unnamed

import android.util.Log

/** 广告模块日志，开启后输出到 Logcat */
object AdLogger {
    private var logEnabled = false

    @JvmStatic
    fun setLogEnabled(enabled: Boolean) {
        logEnabled = enabled
    }

    @JvmStatic
    fun isEnabled(): Boolean = logEnabled

    @JvmStatic
    fun log(tag: String?, message: String) {
        if (logEnabled) Log.i(tag, message)
    }
}
