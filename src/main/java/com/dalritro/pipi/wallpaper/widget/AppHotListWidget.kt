/*
 * Widget provider on BaseAppWidget that builds a WidgetBean for the given id and stamps it with a
 * fixed code string.
 */
package com.dalritro.pipi.wallpaper.widget

import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import unnamed.StringDecoder

class AppHotListWidget : BaseAppWidget() {

    override fun getWidgetBean(id: Int): WidgetBean {
        val widgetBean = WidgetBean(id)
        widgetBean.code = StringDecoder.decode("")
        return widgetBean
    }
}
