/*
 * Holds the elapsedRealtime taken in track(), a clock that keeps running through deep sleep; it is
 * 0 until track runs.
 */
package unnamed

import android.os.SystemClock

/** 记录进程启动时刻，供启动耗时统计使用 */
object StartupTracker {
    var startTime = 0L
        private set

    fun track() {
        startTime = SystemClock.elapsedRealtime()
    }
}
