// Stand-in for com.drake.net.NetConfig (Drake Net, not served by any registry): holds the host, the
// Application, the default converter and the one OkHttpClient that Post sends through.
package com.drake.net

import android.app.Application
import android.content.Context
import com.drake.net.convert.NetConverter
import okhttp3.OkHttpClient

object NetConfig {
    var host: String = ""
    lateinit var app: Application
    var converter: NetConverter = NetConverter
    var okHttpClient: OkHttpClient = OkHttpClient()

    fun initialize(host: String = "", context: Context? = null, config: OkHttpClient.Builder.() -> Unit = {}) {
        this.host = host
        if (context != null) app = context.applicationContext as Application
        okHttpClient = OkHttpClient.Builder().apply(config).build()
    }
}
