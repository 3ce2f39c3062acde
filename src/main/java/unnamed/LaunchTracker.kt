/*
 * Reports startup time, in ms since StartupTracker.startTime, together with the launch activity's
 * class name.
 */
package unnamed

import android.app.Activity
import android.os.SystemClock

/** 启动页完成准备时上报启动耗时（自进程启动起） */
object LaunchTracker {
    fun track(activity: Activity) {
        val cost = SystemClock.elapsedRealtime() - StartupTracker.startTime
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(activity.javaClass.simpleName, longValue = cost)
        )
    }
}
