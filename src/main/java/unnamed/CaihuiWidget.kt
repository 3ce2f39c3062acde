/*
 * Draws a month-progress calendar widget. It inflates an ordinary layout offscreen, fills and
 * repositions its views, renders it to a bitmap and sends that bitmap through RemoteViews. render
 * stores the Context that renderWidget needs, so nothing is drawn before the first render call.
 * The widget also redraws on the main thread whenever a DeviceStatusEvent lists the matching
 * change key.
 */
package unnamed

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.RemoteViews
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.nimble.ldbz.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CaihuiWidget(appWidgetId: Int, widgetConfig: WidgetConfig) :
    WidgetPresenter(appWidgetId, widgetConfig) {

    private var context: Context? = null

    override fun render(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetOptions: WidgetOptions,
        widgetConfig: WidgetConfig
    ) {
        this.context = context
        renderWidget()
    }

    private fun renderWidget() {
        // Until render has supplied a Context, a redraw triggered by an event exits silently.
        val context = context ?: return

        val view = LayoutInflater.from(context)
            .inflate(R.layout.view_super_widget_caihui_46_1, null)

        // today is a string that is compared below with each date's text, and the percent is
        // truncated. Day 15 of a 31-day month gives 15/31 ≈ 0.484, which becomes 48%.
        val calendarHelper = CalendarHelper
        calendarHelper.refresh()
        val today = calendarHelper.today()
        val daysInMonth = calendarHelper.daysInMonth()
        val ratio1 = (today.toFloat() / daysInMonth)
        val percent = (ratio1 * 100).toInt()
        val tvDates = calendarHelper.dates()
        tvDates.forEachIndexed { index, it ->
            val id = when (index) {
                1 -> R.id.tvMonday
                2 -> R.id.tvTuesday
                3 -> R.id.tvWednesday
                4 -> R.id.tvThursday
                5 -> R.id.tvFirday
                6 -> R.id.tvSaturday
                else -> R.id.tvSunday
            }
            val textView = view.findViewById<TextView>(id)
            textView.setText(it.toString())
            textView.setTextColor(Color.parseColor(StringDecryptor.decrypt("")))
            // 获取id
            if(it.toString()==today){
                // The resource name is a decrypted prefix plus the 1-based position, so index 0
                // looks up suffix 1. getIdentifier returns 0 when no such resource exists.
                val stringName =
                    StringDecryptor.decrypt("")+(index+1)
                var targetId = view.context.resources.getIdentifier(
                    stringName, StringDecryptor.decrypt(""), view.context.packageName
                )
                val constraintSet = ConstraintSet()
                // The cast throws ClassCastException unless the inflated root is a
                // ConstraintLayout. The three connections centre the arrow horizontally on the
                // matched view and place it just below that view.
                val currentLayout = view as ConstraintLayout
                constraintSet.clone(currentLayout)
                constraintSet.connect(R.id.ivArrow,
                    ConstraintSet.START,
                    targetId,ConstraintSet.START)
                constraintSet.connect(R.id.ivArrow,
                    ConstraintSet.END,
                    targetId,ConstraintSet.END)
                constraintSet.connect(R.id.ivArrow,
                    ConstraintSet.TOP,
                    targetId,ConstraintSet.BOTTOM)
                constraintSet.applyTo(currentLayout)
                // Replaces the default colour set above, so only today's entry is highlighted.
                textView.setTextColor(Color.parseColor(StringDecryptor.decrypt("")))
            }
        }
        val tvProgress = view.findViewById<ProgressBar>(R.id.tvProgress)
        val tvProgressText = view.findViewById<TextView>(R.id.tvProgressText)
        tvProgressText.setText(StringDecryptor.decrypt("")+percent+"%")
        tvProgress.progress = percent

        val remoteViews =
            this.createRemoteViews(context, R.layout.layout_super_widget_caihui_46_1)

        val widgetSizeFor = WidgetUtils.getWidgetSizeFor(context, widgetConfig)
        var bitmap = WidgetUtils.renderViewToBitmap(view, widgetSizeFor[0], widgetSizeFor[1])
        remoteViews.setImageViewBitmap(R.id.ivBg, bitmap)

        // Offsetting the request code by the widget id keeps each widget's PendingIntent separate.
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing intent.
        val pendingIntent = PendingIntent.getActivity(
            context,
            appWidgetId + 1000,
            WidgetUtils.createWidgetConfigIntent(),
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        remoteViews.setOnClickPendingIntent(R.id.rootView, pendingIntent)

        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, remoteViews)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(h: DeviceStatusEvent) {
        h.changes.forEach {
            // The widget redraws once per matching entry, so a key listed twice draws twice.
            if (it == StringDecryptor.decrypt("")) {
                renderWidget()
            }
        }
    }
}
