package com.dalritro.pipi.wallpaper.widget_new.utils.weather

import androidx.annotation.IntRange
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.widget_new.bean.LocationBean
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import unnamed.AppLogger
import unnamed.StringDecryptor
import unnamed.TaskDispatcher

/**
 *  Des: 天气查询管理器
 */
class WeatherQueryManager private constructor() {

    companion object {
        @JvmField
        val TAG = StringDecryptor.decrypt("")
        private val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            WeatherQueryManager()
        }

        const val refreshIntervalMs = (1000 * 60 * 30).toLong() // 刷新间隔

        fun getInstance(): WeatherQueryManager {
            return INSTANCE
        }
    }

    // 定时器
    private var timer: Timer? = null

    // 查询请求
    private val requests = ConcurrentHashMap<Int, QueryRequest>()

    // 查询中的Id
    private val busyIds = CopyOnWriteArraySet<Int>()

    // 天气数据
    private val weatherResults = ConcurrentHashMap<Int, WeatherFetcher.WeatherResult>()

    /** 天气查询回调 */
    interface WeatherCallback {
        fun onWeatherResult(cityId: Int, result: WeatherFetcher.WeatherResult)
    }

    data class QueryRequest(
        val cityId: Int,
        var location: LocationBean?,
        val forecastDays: Int = 1,
        val callback: WeatherCallback
    )

    /**
     *  Des: 获取定位
     */
    private fun requestLocation(cityId: Int) {
        AppLogger.log(TAG, StringDecryptor.decrypt("") + cityId + StringDecryptor.decrypt(""))
        val queryRequest = requests[cityId]
        if (queryRequest == null) {
            clearBusy(cityId)
            return
        }

        LocationFetcher(
            MainApplication.getCurrentInstance().applicationContext
        ).requestLocation { result ->
            result.getOrNull()?.let { locationData ->
                AppLogger.log(
                    TAG,
                    StringDecryptor.decrypt("") + cityId + StringDecryptor.decrypt("") + locationData
                )
                fetchWeather(cityId, locationData)
            } ?: run {
                AppLogger.log(TAG, StringDecryptor.decrypt("") + cityId + StringDecryptor.decrypt(""))
                clearBusy(cityId)
            }
        }
    }

    /**
     *  Des: 停止定时器
     */
    private fun stopTimer() {
        timer?.cancel()
        timer = null
        AppLogger.log(TAG, StringDecryptor.decrypt(""))
    }

    /**
     *  Des: 刷新数据
     */
    private fun refreshRequests() {
        requests.keys().asSequence().forEach { cityId ->
            if (!busyIds.contains(cityId) && requests[cityId] != null) {
                dispatchRequest(cityId)
            }
        }
    }

    /**
     *  Des: 获取天气数据
     */
    private fun fetchWeather(cityId: Int, locationBean: LocationBean? = null) {
        AppLogger.log(TAG, StringDecryptor.decrypt("") + cityId + StringDecryptor.decrypt(""))
        val queryRequest = requests[cityId]
        if (queryRequest == null) {
            clearBusy(cityId)
            return
        }

        val fetcher = WeatherFetcher(MainApplication.getCurrentInstance().applicationContext)
        val locationData = locationBean ?: queryRequest.location
        if (locationData == null) {
            AppLogger.log(TAG, StringDecryptor.decrypt("") + cityId + StringDecryptor.decrypt(""))
            clearBusy(cityId)
            return
        }

        fetcher.fetchWeather(locationData, queryRequest.forecastDays) { result ->
            val weatherResult = result.getOrNull()
            if (weatherResult != null) {
                AppLogger.log(
                    TAG,
                    StringDecryptor.decrypt("") + cityId + StringDecryptor.decrypt("") + weatherResult
                )
                weatherResults[cityId] = weatherResult
                TaskDispatcher.post {
                    requests[cityId]?.callback?.onWeatherResult(cityId, weatherResult)
                }
            } else {
                AppLogger.log(
                    TAG,
                    StringDecryptor.decrypt("") + queryRequest.cityId + StringDecryptor.decrypt("")
                )
            }
            clearBusy(cityId)
        }
    }

    /**
     *  Des: 开启定时器
     */
    private fun startTimer() {
        if (timer != null) stopTimer()
        timer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    refreshRequests()
                }
            }, 0L, refreshIntervalMs)
        }
        AppLogger.log(TAG, StringDecryptor.decrypt(""))
    }

    /**
     *  Des: 清理繁忙状态
     */
    private fun clearBusy(cityId: Int) {
        busyIds.remove(cityId)
    }

    /**
     *  Des: 请求查询操作
     */
    private fun dispatchRequest(cityId: Int) {
        AppLogger.log(TAG, StringDecryptor.decrypt("") + cityId + StringDecryptor.decrypt(""))
        val queryRequest = requests[cityId] ?: return
        busyIds.add(cityId)

        if (queryRequest.location != null) {
            fetchWeather(cityId)
        } else {
            requestLocation(cityId)
        }
    }

    /**
     *  Des: 是否启动
     */
    fun isTimerRunning(): Boolean = timer != null

    /**
     *  Des: 添加一个请求
     *  @param cityId 城市Id
     *  @param locationBean 定位信息
     *  @param forecastDays 查询天数
     *  @param callback 回调函数
     */
    fun submitRequest(
        cityId: Int,
        locationBean: LocationBean?,
        @IntRange(from = 1, to = 15) forecastDays: Int = 1,
        callback: WeatherCallback
    ) {
        val oldRequest = requests[cityId]
        if (oldRequest != null) {
            val sameLocation = oldRequest.location == locationBean
            if (sameLocation) {
                AppLogger.log(TAG, StringDecryptor.decrypt("") + cityId)
            } else {
                AppLogger.log(
                    TAG,
                    StringDecryptor.decrypt("") + cityId + StringDecryptor.decrypt("") +
                        (locationBean == null) + StringDecryptor.decrypt("") + forecastDays +
                        StringDecryptor.decrypt("") + locationBean
                )
                requests[cityId] =
                    QueryRequest(cityId, locationBean, forecastDays, callback)
            }
        } else {
            AppLogger.log(
                TAG,
                StringDecryptor.decrypt("") + cityId + StringDecryptor.decrypt("") +
                    (locationBean == null) + StringDecryptor.decrypt("") + forecastDays +
                    StringDecryptor.decrypt("") + locationBean
            )
            requests[cityId] = QueryRequest(cityId, locationBean, forecastDays, callback)
        }

        if (requests.isNotEmpty() && !isTimerRunning()) {
            startTimer()
        } else {
            dispatchRequest(cityId)
        }
    }

    /**
     *  Des: 获取城市天气数据
     */
    fun getWeatherResult(cityId: Int) = weatherResults[cityId]

    /**
     *  Des: 删除城市请求操作
     *  @param cityId 城市Id
     */
    fun removeRequest(cityId: Int) {
        AppLogger.log(TAG, StringDecryptor.decrypt("") + cityId)
        requests.remove(cityId)
        weatherResults.remove(cityId)
        if (requests.isEmpty() && isTimerRunning()) {
            stopTimer()
        }
    }
}
