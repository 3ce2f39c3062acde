/*
 * Each call builds a new main-thread Handler that dismisses the progress indicator on any message,
 * whatever its content.
 */
package com.dalritro.pipi.wallpaper.base

import android.os.Handler
import android.os.Looper
import android.os.Message
import unnamed.AppStateManager

internal object PostLoginHandlerProvider : () -> Handler {

    override fun invoke(): Handler {
        return object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                AppStateManager.dismissProgress()
            }
        }
    }
}
