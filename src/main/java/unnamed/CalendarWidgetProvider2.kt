/*
 * Draws a week calendar widget. render stores the context and calls renderCalendar. That method
 * fills an off-screen layout with the seven day numbers, places an arrow under today and shows the
 * days left in the year. It then draws the layout to a bitmap sized for the widget and pushes it,
 * with a click intent, through AppWidgetManager. An EventBus handler redraws with the stored
 * context when a device status change matches a key, so nothing is redrawn before render has run
 * once.
 */
package unnamed

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.nimble.ldbz.R
import com.dalritro.pipi.wallpaper.widget.MyAppWidgetHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Description: 日历
 *
 */


class CalendarWidgetProvider2(appWidgetId: Int, widgetConfig: WidgetConfig) : WidgetPresenter(
    appWidgetId,
    widgetConfig
) {

    /**
     * Set by render and read by the event handler; while it is null, renderCalendar returns
     * without drawing.
     */
    private var context: Context? = null

    override fun render(
        context: Context,
        appWidgetManager: AppWidgetManager,
        widgetInfo: WidgetOptions,
        widgetConfig: WidgetConfig
    ) {
        this.context = context
        renderCalendar()
    }

    private fun renderCalendar() {
        val context = context ?: return
        val preview = LayoutInflater.from(context).inflate(R.layout.view_super_widget_taikongren_46_1, null)

        val calendarHelper = CalendarHelper
        calendarHelper.refresh()
        val today = calendarHelper.today()
        // Index 0 to 6 maps Sunday to Saturday, and any further index would overwrite tvSunday.
        // For example, index 3 fills tvWednesday and, if it is today, anchors the arrow to the
        // view named by the decoded prefix plus 4.
        calendarHelper.dates().forEachIndexed { index, day ->
            val viewId = when (index) {
                0 -> R.id.tvSunday
                1 -> R.id.tvMonday
                2 -> R.id.tvTuesday
                3 -> R.id.tvWednesday
                4 -> R.id.tvThursday
                5 -> R.id.tvFirday
                6 -> R.id.tvSaturday
                else -> R.id.tvSunday
            }
            preview.findViewById<TextView>(viewId).text = day.toString()

            if (day.toString() == today) {
                // The anchor id is looked up by resource name because the name is built at
                // runtime.
                val arrowId = preview.context.resources.getIdentifier(
                    "${EncodedStrings.decode("")}${index + 1}",
                    EncodedStrings.decode(""),
                    preview.context.packageName
                )
                // Copies the preview's constraints, then ties the arrow's start and end to the
                // anchor's start and end, which centres it horizontally, and its top to the
                // anchor's bottom. The preview root must be a ConstraintLayout or the cast throws.
                val constraintSet = ConstraintSet()
                constraintSet.clone(preview as ConstraintLayout)
                constraintSet.connect(R.id.ivArrow, ConstraintSet.START, arrowId, ConstraintSet.START)
                constraintSet.connect(R.id.ivArrow, ConstraintSet.END, arrowId, ConstraintSet.END)
                constraintSet.connect(R.id.ivArrow, ConstraintSet.TOP, arrowId, ConstraintSet.BOTTOM)
                constraintSet.applyTo(preview)
            }
        }
        preview.findViewById<TextView>(R.id.tvLeftDay).text = "${MyAppWidgetHelper.getDaysLeftInYear()}"
        val remoteViews = createRemoteViews(context, R.layout.layout_super_widget_taikongren_46_1)
        val size = WidgetUtils.getWidgetSizeFor(context, widgetConfig)

        // The preview is never attached to a window, so WidgetUtils draws it at the widget width
        // size[0] and height size[1], and the result fills ivBg.
        val bitmap = WidgetUtils.renderViewToBitmap(preview, size[0], size[1])
        remoteViews.setImageViewBitmap(R.id.ivBg, bitmap)

        // Request code appWidgetId + 1000 differs per widget, so FLAG_UPDATE_CURRENT for one
        // widget does not replace another widget's click intent.
        remoteViews.setOnClickPendingIntent(
            R.id.rootView,
            PendingIntent.getActivity(
                context, (appWidgetId + 1000), WidgetUtils.createWidgetConfigIntent(),
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        )

        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, remoteViews)
    }

    /**
     * Runs on the main thread; every change entry is checked, so several matching entries cause
     * several redraws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(event: DeviceStatusEvent) {
        event.changes.forEach {
            when (it) {
                EncodedStrings.decode("") -> renderCalendar()
            }
        }
    }
}
