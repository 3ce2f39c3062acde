/*
 * Builds a home-screen widget that shows the device battery level and memory usage, each as a
 * percentage label plus a progress bar. The base class calls the overrides: buildRemoteViews
 * supplies the layout, bindData wires the settings-image click, and bindContent reads the current
 * values through CalendarHelper and writes them into the views.
 */
package unnamed

import android.content.Context
import android.widget.RemoteViews

import com.nimble.ldbz.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.rv.BaseRemoteViews

class BatteryWidgetViews(
    context: Context, widgetBean: WidgetBean
) : BaseRemoteViews(context, widgetBean) {

    override fun buildRemoteViews(): RemoteViews {
        return RemoteViews(getContext().packageName, R.layout.layout_widget_katongtiankongren_22_1)
    }

    override fun getWidgetHeight(): Int {
        // The height is ten multiples of the base unit, while width and update interval are fixed
        // at 2.
        return BaseRemoteViews.getUnitMinute() * 10
    }

    override fun getWidgetWidth(): Int {
        return 2
    }

    override fun getUpdateInterval(): Int {
        return 2
    }

    override fun bindData() {
        // The same constants returned by getUpdateInterval and getWidgetWidth are passed on to
        // build the click intent.
        val pendingIntent = createPendingIntent(getUpdateInterval(), getWidgetWidth())
        getRemoteViews().setOnClickPendingIntent(R.id.imgSet, pendingIntent)
    }

    override fun bindContent() {
        Tag.print(StringDecryptor.decrypt("") + CalendarHelper.getBatteryLevel(getContext()) + StringDecryptor.decrypt("") + CalendarHelper.getMemoryPercent())
        // The bar is offset so it never looks empty: battery 50 gives 50*0.7/100+0.3 = 0.65, drawn
        // as 65 of 100.
        val batteryScale = CalendarHelper.getBatteryLevel(getContext()) * 0.7
        val progress = batteryScale / 100 + 0.3
        // Memory uses a larger offset: 50 percent gives (50*0.7/100+0.4)*100 = 75.
        val memoryProgress = ((CalendarHelper.getMemoryPercent() * 0.7 / 100 + 0.4) * 100).toInt()
        getRemoteViews().setTextViewText(R.id.widgetElectricityTextView, CalendarHelper.getBatteryLevel(getContext()).toString() + "%")
        getRemoteViews().setProgressBar(R.id.widgetElectricityProgressBar, 100, (progress * 100).toInt(), false)
        getRemoteViews().setTextViewText(R.id.widgetMemoryTextView, CalendarHelper.getMemoryPercent().toString() + "%")
        getRemoteViews().setProgressBar(R.id.widgetMemoryProgressBar, 100, memoryProgress, false)
    }

}
