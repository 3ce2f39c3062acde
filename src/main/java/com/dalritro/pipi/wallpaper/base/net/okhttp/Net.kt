/*
 * Holds one shared HTTP client and one Retrofit wrapper, each created with defaults the first time
 * it is needed; retrofit is public, so a value assigned before the first create call is used
 * instead.
 */
package com.dalritro.pipi.wallpaper.base.net.okhttp

import unnamed.DefaultHttpClient
import unnamed.HttpClientWrapper
import unnamed.RetrofitWrapper
import kotlin.reflect.KClass

object Net {
    /**
     * HttpClient
     */
    private lateinit var httpClient: HttpClientWrapper

    /**
     * Retrofit
     */
    lateinit var retrofit: RetrofitWrapper

    /**
     * 获取HttpClient
     * @return 返回HttpClient
     */
    fun getHttpClient(): HttpClientWrapper {
        if (!::httpClient.isInitialized) {
            httpClient = DefaultHttpClient()
        }
        return httpClient
    }

    /**
     * 创建请求
     * @param serviceClass  [KClass]
     * @return  返回 [serviceClass] 类型的对象
     */
    fun <T : Any> create(serviceClass: KClass<T>): T {
        if (!::retrofit.isInitialized) {
            // The empty block builds the wrapper with no extra settings.
            retrofit = RetrofitWrapper.build { }
        }
        return retrofit.create(serviceClass)
    }
}
