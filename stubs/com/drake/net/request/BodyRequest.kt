// Stand-in for Drake Net's com.drake.net.request.BodyRequest: a POST with a JSON body, sent through
// NetConfig.okHttpClient; the converter turns the answer into the asked type.
package com.drake.net.request

import com.drake.net.NetConfig
import com.drake.net.convert.NetConverter
import java.lang.reflect.Type
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * This stub's request takes only a JSON body and a converter, while Drake Net's BodyRequest also
 * takes form params, files and headers.
 */
class BodyRequest(private val path: String) {
    var converter: NetConverter = NetConfig.converter
    private var body: JSONObject? = null

    @JvmName("assignConverter")
    fun setConverter(converter: NetConverter) {
        this.converter = converter
    }

    fun json(body: JSONObject?) {
        this.body = body
    }

    fun <M> execute(type: Type): M {
        val url = if (path.startsWith("http")) path else NetConfig.host + path
        val request = Request.Builder().url(url)
            .post((body ?: JSONObject()).toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
            .build()
        NetConfig.okHttpClient.newCall(request).execute().use { response ->
            @Suppress("UNCHECKED_CAST")
            return converter.onConvert<M>(type, response) as M
        }
    }
}
