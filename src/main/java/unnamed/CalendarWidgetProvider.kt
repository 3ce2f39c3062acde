/*
 * Draws a work-calendar widget in one of two layouts by inflating an ordinary view, letting
 * CalendarWorkerViewLogic fill it, rendering it to a bitmap at the widget's size and pushing that
 * bitmap into RemoteViews. The layout is chosen from the config code: Calendar_Worker_42 gets the
 * 42 layout and every other code gets the 22 layout. Each redraw stores the inflated view in
 * widgetView, and the EventBus handler takes its Context from that view to redraw later, so the
 * handler does nothing until a render has run at least once.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View

import com.nimble.ldbz.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.WorkerCalendarConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.CalendarWorkerViewLogic

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 日历小部件Presenter
 * 负责处理日历小部件的显示和交互逻辑
 *
 * 核心功能：
 * 1. 支持工作日历42和22两种尺寸样式的显示与更新
 * 2. 通过 [CalendarWorkerViewLogic] 分发视图更新逻辑
 * 3. 监听设备状态变更广播，触发日历数据刷新
 * 4. 按小部件尺寸将视图转换为Bitmap后设置到RemoteViews
 */
class CalendarWidgetProvider(appWidgetId: Int, widgetConfig: WidgetConfig) :
    WidgetPresenter(appWidgetId, widgetConfig) {

    // 当前部件视图引用，用于在事件中重新捕获并更新部件
    private var widgetView: View? = null

    // 创建工作日历视图逻辑器，用于分发各种类型的视图更新
    private val calendarLogic = CalendarWorkerViewLogic()

    /**
     * 禁用时使用黑色，否则使用所选颜色
     *
     * @param colorBean 颜色选择实体类
     * @return 真正的颜色
     */
    private fun resolveTextColor(colorBean: ColorBean): Int = if (colorBean.disable) Color.BLACK else colorBean.color

    /**
     * 绑定42尺寸日历组件的数据：按小部件尺寸绘制视图，
     * 再转为Bitmap设置到实际组件上。
     */
    private fun updateCalendar42Widget(context: Context, appWidgetManager: AppWidgetManager, widgetConfig: WidgetConfig) {
        // Inflated with a null parent, so the view is attached to no window and serves only as the
        // source that is drawn into the bitmap.
        val contentView = LayoutInflater.from(context).inflate(R.layout.view_widget_worker_calendar_42, null)
        calendarLogic.refreshTextViews(contentView)
        // When parsing yields null a default config is used, and a second default supplies the
        // fallback text color passed to updateTextColor.
        val calConfig = widgetConfig.parseConfig(WorkerCalendarConfig::class.java) ?: WorkerCalendarConfig.createDefault()
        calendarLogic.updateWeekView(context, contentView)
        calendarLogic.updateTextColor(contentView, widgetConfig, calConfig.textColor, WorkerCalendarConfig.createDefault().textColor)
        // Kept only so onDeviceStatusChangeMsg can get a Context later; the stored view is not
        // drawn again.
        widgetView = contentView
        val remoteViews = createRemoteViews(context, R.layout.layout_widget_worker_calendar_42)
        // The first two entries of size are passed on as the bitmap's dimensions.
        val size = WidgetUtils.getWidgetSizeFor(context, widgetConfig)
        remoteViews.setImageViewBitmap(R.id.ivBg, WidgetUtils.renderViewToBitmap(contentView, size[0], size[1]))
        // A tap anywhere on the root fires the pending intent built for this widget id.
        remoteViews.setOnClickPendingIntent(R.id.rootView, createPendingIntent(context, appWidgetId))
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
    }

    /**
     * 绑定22尺寸日历组件的数据：按小部件尺寸绘制视图，
     * 再转为Bitmap设置到实际组件上。
     */
    private fun updateCalendar22Widget(context: Context, appWidgetManager: AppWidgetManager, widgetConfig: WidgetConfig) {
        // Same flow as the 42 variant, except that updateBackgroundAndTitle fills the view instead
        // of updateWeekView.
        val contentView = LayoutInflater.from(context).inflate(R.layout.view_widget_worker_calendar_22, null)
        calendarLogic.refreshTextViews(contentView)
        val calConfig = widgetConfig.parseConfig(WorkerCalendarConfig::class.java) ?: WorkerCalendarConfig.createDefault()
        calendarLogic.updateBackgroundAndTitle(context, contentView)
        calendarLogic.updateTextColor(contentView, widgetConfig, calConfig.textColor, WorkerCalendarConfig.createDefault().textColor)
        widgetView = contentView
        val remoteViews = createRemoteViews(context, R.layout.layout_widget_worker_calendar_22)
        val size = WidgetUtils.getWidgetSizeFor(context, widgetConfig)
        val bitmap = WidgetUtils.renderViewToBitmap(contentView, size[0], size[1])
        // The clock texts are colored on RemoteViews rather than drawn into the bitmap; a disabled
        // color choice gives black, e.g. disable = true yields Color.BLACK whatever color holds.
        remoteViews.setTextColor(R.id.textClock1, resolveTextColor(calConfig.textColor))
        remoteViews.setTextColor(R.id.textClock2, resolveTextColor(calConfig.textColor))
        remoteViews.setImageViewBitmap(R.id.ivBg, bitmap)
        remoteViews.setOnClickPendingIntent(R.id.rootView, createPendingIntent(context, appWidgetId))
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
    }

    /**
     * 设备状态发生改变
     * 1.接收设备状态信息广播，用于更新部件状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(event: DeviceStatusEvent) {
        // Reacts only when the change set contains the key produced by StringDecryptor.decrypt;
        // every other status change is ignored.
        if (event.changes.contains(StringDecryptor.decrypt(""))) {
            // Returns without drawing if widgetView is still null, which holds until one of the
            // update methods has run.
            val context = widgetView?.context ?: return
            val appWidgetManager = AppWidgetManager.getInstance(context)
            // Same branch as render, so every code other than Calendar_Worker_42 falls to the 22
            // layout.
            if (widgetConfig.code == WidgetType.Calendar_Worker_42.code) {
                updateCalendar42Widget(context, appWidgetManager, widgetConfig)
            } else {
                updateCalendar22Widget(context, appWidgetManager, widgetConfig)
            }
        }
    }

    /**
     * Besides drawing, this sets widgetView, which later status events need before they can
     * redraw.
     */
    override fun render(
        context: Context,
        appWidgetManager: AppWidgetManager,
        hostInfo: WidgetOptions,
        widgetConfig: WidgetConfig
    ) {
        if (widgetConfig.code == WidgetType.Calendar_Worker_42.code) {
            updateCalendar42Widget(context, appWidgetManager, widgetConfig)
        } else {
            updateCalendar22Widget(context, appWidgetManager, widgetConfig)
        }
    }
}
