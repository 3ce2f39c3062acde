package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import com.nimble.ldbz.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 跑马灯超级小组件：画出带当前时间日期的内容，转成位图放进桌面部件；点击打开小组件设置
 */
class SuperMarqueeAdapter(appWidgetId: Int, widgetConfig: WidgetConfig) : WidgetPresenter(appWidgetId, widgetConfig) {

    private var context: Context? = null

    override fun render(context: Context, manager: AppWidgetManager, options: WidgetOptions, config: WidgetConfig) {
        this.context = context
        refreshWidget()
    }

    private fun refreshWidget() {
        val context = context ?: return
        val contentView = LayoutInflater.from(context).inflate(R.layout.view_super_widget_marquee_46_1, null)
        MarqueeViewBinder().bind(contentView)
        val remoteViews = createRemoteViews(context, R.layout.layout_super_widget_marquee_46_1)
        remoteViews.setImageViewBitmap(R.id.ivBg, WidgetUtils.createSizedViewBitmap(contentView, widgetConfig))
        WidgetUtils.setClickIntent(remoteViews, context, R.id.rootView, appWidgetId + 1000, WidgetUtils.createWidgetConfigIntent())
        updateWidget(context, remoteViews)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(event: DeviceStatusEvent) {
        refreshWidget()
    }
}
