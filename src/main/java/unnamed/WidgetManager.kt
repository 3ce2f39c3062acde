/*
 * init starts a Timer whose background thread calls MyAppWidgetHelper.startUpdateTimer at once and
 * then every 60 seconds; release cancels the timer and clears the reference.
 */
package unnamed

import com.dalritro.pipi.wallpaper.widget.MyAppWidgetHelper
import java.util.Timer
import java.util.TimerTask

/** 小组件数据服务的管理者：init 后每分钟刷新一次编号 1-8 的桌面小组件，release 时停止 */
class WidgetManager {

    private var timer: Timer? = null

    fun init() {
        timer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    MyAppWidgetHelper.startUpdateTimer()
                }
            }, 0L, 60_000L)
        }
    }

    fun release() {
        timer?.cancel()
        timer = null
    }
}
