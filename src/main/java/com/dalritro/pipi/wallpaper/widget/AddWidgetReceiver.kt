/*
 * Receives the add-widget callback broadcast and reads an int request code from the extra named by
 * EXTRA_REQUEST_CODE, then logs it. For each of four AddWidgetRequestCode values it records one
 * tracking event carrying that code's des.
 */
package com.dalritro.pipi.wallpaper.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.base.constants.Tag
import unnamed.EventTracker3
import unnamed.StringDecryptor

/**
 * 接收小组件添加回调
 */
class AddWidgetReceiver : BroadcastReceiver() {

    companion object {
        @JvmField
        val EXTRA_REQUEST_CODE = StringDecryptor.decrypt("")
    }

    private fun dispatchRequest(code: AddWidgetRequestCode) {
        // fourthValue and sixthValue are passed by name, so the skipped fifth property keeps its
        // default.
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), fourthValue = StringDecryptor.decrypt(""), sixthValue = code.des
            )
        )
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // A missing extra gives 0 and a null intent gives null. A value that matches none of the
        // four codes passes through the when without recording an event.
        val data = intent?.getIntExtra(EXTRA_REQUEST_CODE, 0)
        Tag.logTag(StringDecryptor.decrypt("") + data)
        when (data) {
            AddWidgetRequestCode.PUSH.code -> {
                dispatchRequest(AddWidgetRequestCode.PUSH)

            }
            AddWidgetRequestCode.QUICK_ENTRY.code -> {
                dispatchRequest(AddWidgetRequestCode.QUICK_ENTRY)

            }
            AddWidgetRequestCode.WEEK.code -> {
                dispatchRequest(AddWidgetRequestCode.WEEK)

            }
            AddWidgetRequestCode.ICON.code -> {
                dispatchRequest(AddWidgetRequestCode.ICON)
            }
        }
    }
}
