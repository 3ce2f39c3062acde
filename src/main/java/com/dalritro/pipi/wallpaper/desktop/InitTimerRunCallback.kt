/*
 * Timer task whose run refreshes the island's date and battery views.
 */
package com.dalritro.pipi.wallpaper.desktop

class InitTimerRunCallback : java.util.TimerTask() {
    override fun run() {
        DesktopIslandManager.refresh()
    }
}
