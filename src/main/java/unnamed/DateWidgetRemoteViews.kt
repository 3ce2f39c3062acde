/*
 * A home-screen widget that shows a cover image along with the current date, time and weekday.
 * Tapping the image fires a pending intent built from the widget's update interval and width. The
 * text is filled in bindContent from CalendarHelper, and the layout comes from buildRemoteViews.
 */
package unnamed

import android.content.Context
import android.widget.RemoteViews
import com.nimble.ldbz.R
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.rv.BaseRemoteViews

class DateWidgetRemoteViews(context: Context, widgetBean: WidgetBean) : BaseRemoteViews(context, widgetBean) {

    override fun bindData() {
        loadBitmapIntoView(getWidgetBean().coverUrl, R.id.imgSet)
        // The intent is built from the overrides below, with an interval of 2 and a width of 4.
        val pendingIntent = createPendingIntent(
            getUpdateInterval(),
            getWidgetWidth()
        )
        getRemoteViews().setOnClickPendingIntent(R.id.imgSet, pendingIntent)
    }

    override fun bindContent() {
        CalendarHelper.refresh()
        // The parts are joined with slashes here and with a colon on the next line, with no
        // padding added, so any zero-padding must already be in the helper's values.
        getRemoteViews().setTextViewText(R.id.ymd, CalendarHelper.getYear() + "/" + CalendarHelper.getMonth() + "/" + CalendarHelper.getDay())
        getRemoteViews().setTextViewText(R.id.hm, CalendarHelper.getHour() + ":" + CalendarHelper.getMinute())
        getRemoteViews().setTextViewText(R.id.week, CalendarHelper.getWeek())
    }

    override fun getUpdateInterval(): Int {
        return 2
    }

    override fun getWidgetWidth(): Int {
        return 4
    }

    override fun getWidgetHeight(): Int {
        return 5
    }

    override fun buildRemoteViews(): RemoteViews {
        return RemoteViews(getContext().packageName, R.layout.layout_rv_code_4211)
    }

}
