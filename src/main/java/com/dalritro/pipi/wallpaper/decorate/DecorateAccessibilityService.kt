/*
 * Reacts only to window state changes that carry a package name, and passes that name to three
 * managers in a fixed order.
 */
package com.dalritro.pipi.wallpaper.decorate

import android.accessibilityservice.AccessibilityService
import android.view.accessibility.AccessibilityEvent
import com.dalritro.pipi.wallpaper.desktop.DesktopIslandManager
import com.dalritro.pipi.wallpaper.lock.TextLockManager
import unnamed.DecorateManager

/** 无障碍服务：得知前台应用的切换，告诉装扮、文字锁屏和灵动岛（显示或隐藏各自的悬浮窗） */
class DecorateAccessibilityService : AccessibilityService() {

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
        // A null event or any other event type returns here, so each manager sees only window
        // state changes.
        if (event?.eventType != AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) return
        val packageName = event.packageName?.toString() ?: return
        DecorateManager.handleKeyChange(packageName)
        TextLockManager.handleForegroundApp(packageName)
        DesktopIslandManager.onActionReceived(packageName)
    }

    override fun onInterrupt() {
    }
}
