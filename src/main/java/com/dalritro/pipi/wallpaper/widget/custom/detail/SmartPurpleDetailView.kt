/*
 * Builds the SmartPurple preview from two stacked layouts bound by SmartPurpleBinder. Weather from
 * a successful fetchWeather call is passed to the same binder type through bindWeather.
 */
package com.dalritro.pipi.wallpaper.widget.custom.detail

import android.content.Context
import android.util.AttributeSet
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherFetcher
import unnamed.SmartPurpleBinder

class SmartPurpleDetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : SuperWidgetDetailView(context, attrs, defStyleAttr) {

    override fun inflateContent() {
        addLayout(R.layout.view_super_widget_smart_purple_46_1)
        addLayout(R.layout.layout_super_widget_smart_purple_46_1)

        val binder = SmartPurpleBinder()
        binder.bind(this)
    }

    override fun onWeatherLoaded(weather: WeatherFetcher.WeatherResult) {
        super.onWeatherLoaded(weather)
        // A new binder is created for each update because the one from inflateContent is not kept.
        SmartPurpleBinder().bindWeather(this, weather)
    }
}
