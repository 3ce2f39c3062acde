/*
 * Picks the remote views class by comparing the widget code with two decrypted keys in order; the
 * first equal key wins, and any other code gets the date widget views.
 */
package unnamed

import android.content.Context
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.rv.BaseRemoteViews

/** 按小组件编码造出对应的桌面小组件视图 */
object RemoteViewsFactory {

    fun createRemoteViews(context: Context, widgetBean: WidgetBean): BaseRemoteViews = when (widgetBean.code) {
        StringDecryptor.decrypt("") -> DayWidgetRemoteViews(context, widgetBean)
        StringDecryptor.decrypt("") -> BatteryWidgetViews(context, widgetBean)
        else -> DateWidgetRemoteViews(context, widgetBean)
    }
}
