/*
 * Widget provider on BaseAppWidget that builds a WidgetBean for the given appWidgetId and sets a
 * fixed code string on it.
 */
package com.dalritro.pipi.wallpaper.widget

import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import unnamed.StringDecoder

class AppMoodWidget : BaseAppWidget() {

    override fun getWidgetBean(appWidgetId: Int): WidgetBean {
        val widgetBean = WidgetBean(appWidgetId)
        widgetBean.code = StringDecoder.decode("")
        return widgetBean
    }
}
