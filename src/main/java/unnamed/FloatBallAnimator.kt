/*
 * Moves a view around the screen in an endless loop of steps driven by a main-thread handler.
 * start3 stores the view and listener and, after 500 ms, shows the view and runs the first step.
 * Each step either snaps the view to a position or schedules an animation toward the next one. It
 * then queues a message whose handling notifies the listener and runs the following step. stop
 * empties the handler queue and hides the view.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.ScreenUtils

class FloatBallAnimator {
    private var targetView: ViewGroup? = null
    // Reports each reached position to the listener and schedules the next step.
    private var handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: android.os.Message) {
            super.handleMessage(msg)
            val config = msg.obj as MoveConfig
            listener?.onMove(config)
            // Passes the 500 ms field rather than the delay of the step just run, so every step
            // after the first waits 500 ms.
            moveNext(duration)
        }
    }
    private var listener: OnMoveListener? = null
    private var currentIndex = 0
    // Positions as fractions of the screen size, visited in a loop.
    private val configs = arrayListOf(
        MoveConfig(true, 0.3f, 0.33f, 0.2f, 15),
        MoveConfig(false, 0.3f, 0.33f),
        MoveConfig(true, 0.7f, 0.5f, 0.2f, 15),
        MoveConfig(false, 0.7f, 0.5f),
        MoveConfig(true, 0.3f, 0.67f, 0.2f, 15),
        MoveConfig(false, 0.3f, 0.67f)
    )
    private var duration: Long = 500

    data class MoveConfig(
        val isTouch: Boolean,
        val x: Float,
        val y: Float,
        val radio: Float = 0.28f,
        val speed: Int = 11
    )

    private fun moveNext(duration: Long) {
        /**
         * The index only grows and is wrapped by the list size, so index 7 reads entry 1; config2
         * is the entry after config.
         */
        val config = configs[currentIndex % configs.size]
        currentIndex++
        val config2 = configs[currentIndex % configs.size]
        /**
         * With no view set, nothing moves, but the message is still sent, so the loop keeps
         * running.
         */
        targetView?.let {
            if (config.isTouch) {
                it.x = computeTargetX(config)
                it.y = computeTargetY(config)
            } else {
                val self = this
                // Waits the given delay, then animates the translation toward config2's position
                // over the duration field.
                it.postDelayed({
                    it.animate()
                        .translationX(computeTargetX(config2))
                        .translationY(computeTargetY(config2))
                        .setDuration(self.duration)
                        .start()
                }, duration)
            }
        }
        val message = handler.obtainMessage(0x1000, config)
        handler.sendMessageDelayed(message, duration)
    }

    private fun computeTargetX(config: MoveConfig): Float {
        // Screen width times the fraction, for example 1080 px * 0.3 = 324 px.
        val rseut = ScreenUtils.getScreenWidth() * config.x
        return rseut
    }

    private fun computeTargetY(config: MoveConfig): Float {
        return ScreenUtils.getScreenHeight() * config.y
    }

    fun stop() {
        handler.removeCallbacksAndMessages(null)
        targetView?.visibility = View.GONE
    }

    interface OnMoveListener {
        fun onMove(config: MoveConfig)
    }

    fun start3(viewParent: ViewGroup, listener: OnMoveListener) {
        this.targetView = viewParent
        this.listener = listener
        val self = this
        val milliseconds = 500L
        handler.postDelayed({
            viewParent.visibility = View.VISIBLE
            self.moveNext(0)
        }, milliseconds)
    }
}
