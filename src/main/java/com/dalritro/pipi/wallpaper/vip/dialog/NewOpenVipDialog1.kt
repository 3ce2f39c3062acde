/*
 * Adapts a no-argument callback to StatsCallback, running it only on success and ignoring failure.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import unnamed.StatsCallback

class NewOpenVipDialog1(val callback: Function0<Unit>) : StatsCallback {
    override fun onSuccess(any: Any?) {
        callback.invoke()
    }

    override fun onFailed() {
    }
}
