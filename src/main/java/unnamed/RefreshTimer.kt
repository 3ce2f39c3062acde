/*
 * Ticks on the main thread by reposting one runnable after each callback.
 */
package unnamed

import android.os.Handler
import android.os.Looper

/**
 * 主线程定时器：[start] 后每隔 [interval] 毫秒回调一次 [Listener.onTick]，[stop] 停止
 */
class RefreshTimer(private val listener: Listener) {

    interface Listener {
        fun onTick()
    }

    var interval: Long = 1000L

    private val handler = Handler(Looper.getMainLooper())

    private val tick = object : Runnable {
        override fun run() {
            listener.onTick()
            // Interval is read at each repost, so a change applies from the next tick.
            handler.postDelayed(this, interval)
        }
    }

    fun start() {
        // Clearing first prevents two chains when start is repeated; the first tick waits a full
        // interval.
        handler.removeCallbacks(tick)
        handler.postDelayed(tick, interval)
    }

    fun stop() {
        handler.removeCallbacks(tick)
    }
}
