package unnamed

import okhttp3.Interceptor
import org.json.JSONObject

/** Headers sent with every request: each key of the provider's JSON becomes a header with its value. */
object HttpHeaderConfig {

    interface HeaderProvider {
        fun getHeaders(): JSONObject?
    }

    private var headerProvider: HeaderProvider? = null

    fun setHeaderProvider(provider: HeaderProvider?) {
        headerProvider = provider
    }

    val interceptor = Interceptor { chain ->
        val builder = chain.request().newBuilder()
        val headers = headerProvider?.getHeaders()
        headers?.keys()?.forEach { key ->
            // a header needs a name
            if (key.isNotEmpty()) builder.header(key, headers.optString(key))
        }
        chain.proceed(builder.build())
    }
}
