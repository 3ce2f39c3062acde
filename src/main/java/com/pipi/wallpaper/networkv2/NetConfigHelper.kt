package com.pipi.wallpaper.networkv2

import android.content.Context
import android.content.pm.PackageManager
import com.drake.net.NetConfig
import unnamed.HttpHeaderConfig

/**
 * Network setup. The backend host is a setting, read once here: the system property [HOST_KEY], or else
 * the application's manifest meta-data of the same name (for example `http://127.0.0.1:8080/`).
 */
object NetConfigHelper {
    const val HOST_KEY = "pipi.api.host"

    var host: String = System.getProperty(HOST_KEY).orEmpty()
        private set

    fun init(context: Context) {
        val meta = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
        host = System.getProperty(HOST_KEY) ?: meta?.getString(HOST_KEY).orEmpty()
        NetConfig.initialize(host, context) {
            addInterceptor(HttpHeaderConfig.interceptor)
        }
        NetConfig.converter = SerializationConverter()
    }
}
