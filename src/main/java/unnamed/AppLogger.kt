package unnamed

import android.util.Log

/** 应用日志：可记录日志时输出到 Logcat */
object AppLogger {
    @JvmStatic
    fun log(tag: String, message: String) {
        // Logs at info level only in debuggable builds, because isLogEnabled mirrors isDebug.
        if (AppConfig.isLogEnabled()) Log.i(tag, message)
    }
}
