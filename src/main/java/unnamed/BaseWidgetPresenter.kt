/*
 * Base presenter for a widget bound to a WidgetConfig host. Subclasses pick the layout for a code,
 * list the edit options and do their own setup, while this class inflates one root view on demand,
 * caches it and loads weather without overlapping requests. createView must run before
 * requireRootView or loadWeather, because both read the lateinit rootView and throw until it is
 * set.
 */
package unnamed

import android.content.Context
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalritro.pipi.wallpaper.widget_new.bean.CustomAvatarBean
import com.dalritro.pipi.wallpaper.widget_new.bean.LocationBean
import com.dalritro.pipi.wallpaper.widget_new.custom_enum.WidgetProviderScene
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherFetcher
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import java.util.ArrayList

abstract class BaseWidgetPresenter(
    val host: WidgetConfig
) : WidgetController2 {

    lateinit var rootView: View
    private var loadingWeather = false
    var scene: WidgetProviderScene? = null

    /**
     * Copies getWidgetCode() into host.config and returns the same host; with the default
     * getWidgetCode this only writes config back to itself.
     */
    fun prepareHost(): WidgetConfig {
        val code = getWidgetCode()
        host.config = code
        return host
    }

    open fun getPreviewSize(): Size {
        return SizeRatios.ratioToSize(host.category)
    }

    abstract fun getEditConfigs(): List<EditConfig>

    open fun getHint(): String = ""

    open fun getDefaultColumns(): Int = 1

    open fun getDefaultSize(): Size {
        return Size(1, 1)
    }

    open fun getSupportedSizes(): List<Size> {
        return emptyList()
    }

    abstract fun onInitialize(context: Context)

    fun createView(context: Context, parent: ViewGroup): View {
        // Inflates only on the first call. Later calls return the cached view even when given
        // another context or parent, and attachToRoot is false, so the caller must add it to a
        // parent.
        if (!::rootView.isInitialized) {
            val layoutResId = getResIdForCode(host.code)
            rootView = LayoutInflater.from(context)
                .inflate(layoutResId, parent, false)
        }
        return rootView
    }

    fun requireRootView(): View = rootView

    open fun getCustomAvatars(): ArrayList<CustomAvatarBean> = ArrayList()

    open fun onShow() {}
    open fun onHide() {}

    fun loadWeather(location: LocationBean) {
        // Ignores the call while a fetch is still pending. The flag is cleared in the callback
        // before onWeatherResult runs, and onWeatherResult gets null when the fetch failed.
        if (loadingWeather) return
        val ctx = rootView.context
        val weatherFetcher = WeatherFetcher(ctx)
        loadingWeather = true

        weatherFetcher.fetchWeather(location, getDefaultColumns()) { result ->
            loadingWeather = false
            onWeatherResult(result.getOrNull())
        }
    }

    open fun onWeatherResult(weather: WeatherFetcher.WeatherResult?) {}

    abstract fun getResIdForCode(code: String): Int

    open fun getWidgetCode(): String = host.config

    open fun canHandle(code: String): Boolean = false
}
