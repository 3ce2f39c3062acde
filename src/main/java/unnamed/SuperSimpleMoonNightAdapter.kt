/*
 * Draws the moon-night widget with whatever weather is cached, then asks for fresh weather. When
 * the answer for this widget arrives it redraws, and bindContent reads the newly cached result.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.View
import com.nimble.ldbz.R
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherFetcher
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherQueryManager

/**
 * 简约月夜超级小组件：画出带当前时间日期的内容，转成位图放进桌面部件，并显示缓存的天气；点击打开小组件设置
 */
class SuperSimpleMoonNightAdapter(appWidgetId: Int, widgetConfig: WidgetConfig) :
    SuperWidgetAdapter(appWidgetId, widgetConfig, R.layout.view_super_widget_simple_moonnight_46_1, R.layout.layout_super_widget_simple_moonnight_46_1) {

    override fun render(context: Context, manager: AppWidgetManager, options: WidgetOptions, config: WidgetConfig) {
        // super.render stores the context and draws first, so the time shows at once even before
        // any weather exists.
        super.render(context, manager, options, config)
        WeatherQueryManager.getInstance().submitRequest(appWidgetId, null, 3, weatherCallback)
    }

    override fun bindContent(contentView: View) {
        SimpleMoonNightBinder().bind(contentView)
        // With no cached result the temperature stays as the layout has it.
        WeatherQueryManager.getInstance().getWeatherResult(appWidgetId)?.let { SimpleMoonNightBinder().bindWeather(contentView, it) }
    }

    private val weatherCallback = object : WeatherQueryManager.WeatherCallback {
        override fun onWeatherResult(widgetId: Int, weatherResult: WeatherFetcher.WeatherResult) {
            // The callback can see results for other widgets; only this widget's id triggers a
            // redraw.
            if (widgetId == appWidgetId) refreshWidget()
        }
    }
}
