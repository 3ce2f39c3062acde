/*
 * Base FrameLayout for widget previews. It fills its parent and, from init, calls the subclass's
 * inflateContent, which stacks layouts through addLayout. Weather flows from fetchWeather through
 * WeatherFetcher to onWeatherResult, and only successes reach onWeatherLoaded. Subclasses override
 * onWeatherLoaded and may override getForecastDays.
 */
package com.dalritro.pipi.wallpaper.widget.custom.detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.dalritro.pipi.wallpaper.widget_new.bean.LocationBean
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherFetcher
import unnamed.DateTimeHelper
import kotlin.Result

/**
 * Base class for widget detail preview views.
 */
abstract class SuperWidgetDetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Keyed by view id. Entries stay until clearViewCache, even after a view is removed.
     */
    private val cachedViews = mutableMapOf<Int, View>()
    val helper = DateTimeHelper()

    init {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )

        // Runs inside the base constructor, before subclass property initializers, so
        // inflateContent overrides must not depend on subclass fields.
        initContent()
    }

    private fun initContent() {
        inflateContent()
    }

    /**
     * Subclasses attach their custom layouts inside this method.
     */
    abstract fun inflateContent()

    open fun getForecastDays(): Int = 4

    fun fetchWeather(bean: LocationBean) {
        val weatherFetcher = WeatherFetcher(context)
        weatherFetcher.fetchWeather(bean, getForecastDays()) { res ->
            onWeatherResult(res)
        }
    }

    fun addLayout(layoutId: Int) {
        // Inflated with this as the parent but not attached, so the XML root gets FrameLayout
        // params. Each added layout draws over the earlier ones.
        addView(LayoutInflater.from(context).inflate(layoutId, this, false))
    }

    open fun findCachedView(id: Int): View? {
        // A missing id returns null without being cached, so later calls search again.
        return cachedViews.getOrPut(id) { findViewById(id) ?: return null }
    }

    open fun clearViewCache() {
        cachedViews.clear()
    }

    open fun onWeatherLoaded(weather: WeatherFetcher.WeatherResult) {}

    private fun onWeatherResult(res: Result<WeatherFetcher.WeatherResult>) {
        // Failed results are dropped without any callback.
        res.getOrNull()?.let { onWeatherLoaded(it) }
    }
}
