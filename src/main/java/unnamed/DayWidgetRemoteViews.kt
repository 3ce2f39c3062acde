/*
 * Builds a home-screen widget from a fixed layout. It writes the CalendarHelper date text into
 * R.id.day and attaches a click PendingIntent to R.id.imgSet. It reports a width of 2, an update
 * interval of 2 and a height taken from BaseRemoteViews.getUnitDay().
 */
package unnamed

import android.app.PendingIntent
import android.content.Context
import android.widget.RemoteViews
import com.nimble.ldbz.R
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.rv.BaseRemoteViews

/**
 * 桌面小部件：显示日期
 */
class DayWidgetRemoteViews constructor(context: Context, widgetBean: WidgetBean) :
    BaseRemoteViews(context, widgetBean) {

    override fun bindContent() {
        // refresh runs before getDateText on every bind.
        CalendarHelper.refresh()
        getRemoteViews().setTextViewText(
            R.id.day, CalendarHelper.getDateText()
        )
    }

    override fun buildRemoteViews(): RemoteViews {
        return RemoteViews(getContext().packageName, R.layout.layout_widget_katongdae_22_1)
    }

    override fun getWidgetHeight(): Int {
        return BaseRemoteViews.getUnitDay()
    }

    override fun bindData() {
        // The PendingIntent is built from the update interval and the width, which are both 2. It
        // is declared nullable and is passed to the click handler as it is.
        val clickPendingIntent: PendingIntent? = createPendingIntent(getUpdateInterval(), getWidgetWidth())
        getRemoteViews().setOnClickPendingIntent(R.id.imgSet, clickPendingIntent)
    }

    override fun getWidgetWidth(): Int {
        return 2
    }

    override fun getUpdateInterval(): Int {
        return 2
    }
}
