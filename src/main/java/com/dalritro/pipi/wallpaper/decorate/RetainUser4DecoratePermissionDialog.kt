/*
 * Centered popup whose two text buttons each report one EventType through the callback given at
 * construction; the popup does nothing beyond closing itself, so going back or opening the
 * tutorial is left to the caller.
 */
package com.dalritro.pipi.wallpaper.decorate

import android.app.Activity
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.ResultCallback2

/**
 * 装饰权限未开全就要离开时的挽留弹窗：用户选返回或看教程，结果交给 [callback]
 */
class RetainUser4DecoratePermissionDialog(
    activity: Activity,
    private val callback: ResultCallback2<EventType>
) : BaseCenterPopupView(activity) {

    enum class EventType { BACK, COURSE }

    override fun getImplLayoutId(): Int = R.layout.dialog_retain_user_4_decorate_permission

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvBack).setOnClickListener {
            // The popup is dismissed before the callback runs, so a caller that opens another
            // screen does so with the popup already closing.
            dismiss()
            callback.call(EventType.BACK)
        }
        findViewById<TextView>(R.id.tvCourse).setOnClickListener {
            dismiss()
            callback.call(EventType.COURSE)
        }
    }
}
