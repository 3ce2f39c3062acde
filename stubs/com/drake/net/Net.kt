// Stand-in for Drake Net's request functions (com.drake.net.Post): sends a POST through NetConfig's
// OkHttpClient to NetConfig.host + path and converts the answer with the request's converter.
package com.drake.net

import com.drake.net.request.BodyRequest
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

@OptIn(ExperimentalStdlibApi::class)
inline fun <reified M> CoroutineScope.Post(
    path: String,
    tag: Any? = null,
    noinline block: (BodyRequest.() -> Unit)? = null
): Deferred<M> = async(Dispatchers.IO) {
    val request = BodyRequest(path)
    block?.invoke(request)
    request.execute<M>(typeOf<M>().javaType)
}
