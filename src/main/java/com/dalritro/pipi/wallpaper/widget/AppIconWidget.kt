/*
 * A BaseAppWidget whose bean carries this widget's own code, and which records a tracking event
 * whenever instances are deleted.
 */
package com.dalritro.pipi.wallpaper.widget

import android.content.Context
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import unnamed.EventTracker3
import unnamed.StringDecryptor

/**
 * 应用图标小部件
 */
class AppIconWidget : BaseAppWidget() {
    override fun getWidgetBean(appWidgetId: Int): WidgetBean {
        return WidgetBean(appWidgetId).apply {
            code = StringDecryptor.decrypt("")
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        // The base deletion runs first. The event is then recorded once per callback, however many
        // ids appWidgetIds holds.
        super.onDeleted(context, appWidgetIds)
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), fourthValue = StringDecryptor.decrypt(""))
        )
    }
}
