/*
 * Sends a location and a count to a remote service through ReportSender and turns the JSON reply
 * into a WeatherQueryDto. The reply is paired with the LocationBean that was queried and delivered
 * as a WeatherResult. Like LocationFetcher, it uses a destroyed flag set by an ON_DESTROY observer
 * to drop responses that arrive after a FragmentActivity host is gone. Outcomes reach the consumer
 * as Result values, and failures are never thrown.
 */
package com.dalritro.pipi.wallpaper.widget_new.utils.weather

import android.content.Context
import androidx.annotation.IntRange
import androidx.core.util.Consumer
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.widget_new.bean.LocationBean
import com.dalritro.pipi.wallpaper.widget_new.bean.WeatherQueryDto
import org.json.JSONObject
import unnamed.HttpCallbacks
import unnamed.ReportSender
import unnamed.StringDecryptor

class WeatherFetcher(private val context: Context) {

    // Set once the hosting activity is destroyed; later responses are dropped.
    private var destroyed = false

    init {
        if (context is FragmentActivity) {
            context.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy(owner: LifecycleOwner) {
                    destroyed = true
                }
            })
        }
    }

    fun fetchWeather(
        bean: LocationBean,
        @IntRange(from = 1, to = 15) i: Int = 1,
        consumer: Consumer<Result<WeatherResult>>
    ) {
        val requestBody = JSONObject()
        requestBody.put(StringDecryptor.decrypt(""), i)
        requestBody.put(StringDecryptor.decrypt(""), bean.province)
        requestBody.put(StringDecryptor.decrypt(""), bean.city)
        requestBody.put(StringDecryptor.decrypt(""), bean.district)
        // Coordinates are sent as their Double string form, for example 31.23 becomes "31.23".
        requestBody.put(StringDecryptor.decrypt(""), bean.latitude.toString())
        requestBody.put(StringDecryptor.decrypt(""), bean.longitude.toString())

        ReportSender().send(requestBody, object : HttpCallbacks.DefaultResponseCallback {
            override fun onFailure(s: JSONObject?) {
                if (destroyed) return
                consumer.accept(Result.failure(IllegalStateException(StringDecryptor.decrypt(""))))
            }

            override fun onSuccess(s: JSONObject?) {
                if (destroyed) return
                // A null response yields no dto; otherwise one field of the response is read as a
                // string and parsed with Gson.
                val dto = s?.let {
                    val data = it.optString(StringDecryptor.decrypt(""))
                    GsonUtils.fromJson(data, WeatherQueryDto::class.java)
                }
                // A null body or a parse result of null is reported as a failure instead of a
                // WeatherResult.
                if (dto == null) {
                    consumer.accept(Result.failure(IllegalStateException(StringDecryptor.decrypt(""))))
                    return
                }
                val result = WeatherResult(bean, dto)
                consumer.accept(Result.success(result))
            }
        })
    }

    /**
     * Keeps the queried location next to its response so the consumer knows which place the
     * weather belongs to.
     */
    data class WeatherResult(
        val location: LocationBean,
        val query: WeatherQueryDto
    )
}
