/*
 * Fills the simple moon-night content view with the time, the date with weekday and the lunar date
 * at bind time, and with the temperature once weather arrives. Each lookup uses ?., so a layout
 * without one of these ids just skips that field.
 */
package unnamed

import android.view.View
import android.widget.TextView
import com.nimble.ldbz.R
import com.dalritro.pipi.wallpaper.widget.MyAppWidgetHelper
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherFetcher

/**
 * 简约月夜超级小组件内容视图的数据绑定：填入当前时间、日期与星期、农历；天气到后填当前温度
 */
class SimpleMoonNightBinder {

    private val helper = DateTimeHelper()

    fun bind(view: View) {
        view.findViewById<TextView>(R.id.tvTime)?.text = "${helper.getHourText()}:${helper.getMinuteText()}"
        view.findViewById<TextView>(R.id.tvDate)?.text = "${helper.getMonthText()}/${helper.getDayText()} ${helper.getWeekdayName()}"
        view.findViewById<TextView>(R.id.tvLunar)?.text = MyAppWidgetHelper.getLunarDateText()
    }

    fun bindWeather(view: View, weather: WeatherFetcher.WeatherResult) {
        // With no current weather the temperature view keeps its old text; a null temperature
        // prints as "0°".
        val current = weather.query.curWeather ?: return
        view.findViewById<TextView>(R.id.tvTemperature)?.text = "${current.temperature ?: 0}°"
    }
}
