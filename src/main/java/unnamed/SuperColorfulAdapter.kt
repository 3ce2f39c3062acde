/*
 * Writes the days left in the year straight onto the widget's RemoteViews, on top of the content
 * bitmap rather than inside it.
 */
package unnamed

import android.widget.RemoteViews
import com.nimble.ldbz.R
import com.dalritro.pipi.wallpaper.widget.MyAppWidgetHelper

/**
 * 缤纷超级小组件：画出带今年剩余天数的内容，转成位图放进桌面部件；点击打开小组件设置
 */
class SuperColorfulAdapter(appWidgetId: Int, widgetConfig: WidgetConfig) :
    SuperWidgetAdapter(appWidgetId, widgetConfig, R.layout.view_super_widget_colorful_46_1, R.layout.layout_super_widget_colorful_46_1) {

    override fun bindRemoteViews(remoteViews: RemoteViews) {
        // This runs after refreshWidget has set the bitmap, so 200 days left shows as "200" in the
        // remote layout itself.
        remoteViews.setTextViewText(R.id.tvLeftDay, MyAppWidgetHelper.getDaysLeftInYear().toString())
    }
}
