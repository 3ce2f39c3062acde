package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import com.nimble.ldbz.R
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherFetcher
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherQueryManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 简约月夜超级小组件：画出带当前时间日期的内容，转成位图放进桌面部件，并显示缓存的天气；点击打开小组件设置
 */
class SuperSimpleMoonNightAdapter(appWidgetId: Int, widgetConfig: WidgetConfig) : WidgetPresenter(appWidgetId, widgetConfig) {

    private var context: Context? = null

    override fun render(context: Context, manager: AppWidgetManager, options: WidgetOptions, config: WidgetConfig) {
        this.context = context
        refreshWidget()
        WeatherQueryManager.getInstance().submitRequest(appWidgetId, null, 3, weatherCallback)
    }

    private fun refreshWidget() {
        val context = context ?: return
        val contentView = LayoutInflater.from(context).inflate(R.layout.view_super_widget_simple_moonnight_46_1, null)
        SimpleMoonNightBinder().bind(contentView)
        WeatherQueryManager.getInstance().getWeatherResult(appWidgetId)?.let { SimpleMoonNightBinder().bindWeather(contentView, it) }
        val remoteViews = createRemoteViews(context, R.layout.layout_super_widget_simple_moonnight_46_1)
        remoteViews.setImageViewBitmap(R.id.ivBg, WidgetUtils.createSizedViewBitmap(contentView, widgetConfig))
        WidgetUtils.setClickIntent(remoteViews, context, R.id.rootView, appWidgetId + 1000, WidgetUtils.createWidgetConfigIntent())
        updateWidget(context, remoteViews)
    }

    private val weatherCallback = object : WeatherQueryManager.WeatherCallback {
        override fun onWeatherResult(widgetId: Int, weatherResult: WeatherFetcher.WeatherResult) {
            if (widgetId == appWidgetId) refreshWidget()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(event: DeviceStatusEvent) {
        refreshWidget()
    }
}
