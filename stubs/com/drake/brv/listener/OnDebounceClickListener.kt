// Stand-in for BRV (com.drake.brv, not served by Maven Central): a click listener that ignores clicks closer together than interval ms.
package com.drake.brv.listener

import android.os.SystemClock
import android.view.View

class OnDebounceClickListener(private val interval: Long = 500, private val block: View.() -> Unit) : View.OnClickListener {
    private var lastTime = 0L

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastTime >= interval) {
            lastTime = now
            block(v)
        }
    }
}
