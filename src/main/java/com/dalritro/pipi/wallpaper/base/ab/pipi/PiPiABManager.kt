/*
 * Caches AB experiment records in memory by code and checks whether a value equals an experiment's
 * configured AB value. fetchAb requests configs for one experiment code and caches every returned
 * record. verificationAB answers through a callback and fetches first on a cache miss. matchesAb
 * answers at once from the cache only, so it needs an earlier fetchAb or postAB.
 */
package com.dalritro.pipi.wallpaper.base.ab.pipi

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.base.constants.Tag
import org.json.JSONObject
import unnamed.HttpCallbacks
import unnamed.ReportSender
import unnamed.StringDecryptor

object PiPiABManager {
    /**
     * Maps record code to its bean; a later fetch overwrites entries with the same code.
     */
    private val beanCache = mutableMapOf<String, PiPiABBean>()

    // 验证AB值（缓存不存在则从接口拉取实验配置）
    fun verificationAB(enum : PiPiABEnum, abValue : String, listeners : Function1<Boolean, Unit>) {
        if (beanCache.get(enum.code) != null) {
            val bean = beanCache.get(enum.code)!!
            if (abValue == bean!!.abValue) {
                listeners.invoke(true)
            } else {
                listeners.invoke(false)
            }
        } else {
            // 拉取配置
            fetchAb(enum) {isSuccess ->
                if (isSuccess && beanCache.get(enum.code) != null) {
                    // The fetch succeeded and the bean is now cached, so this call takes the cache
                    // branch and invokes the listener exactly once.
                    verificationAB(enum, abValue) { ret ->
                        listeners.invoke(ret)
                    }
                } else {
                    listeners.invoke(false)
                }
                Unit
            }
        }
    }

    // 拉取AB配置接口
    fun fetchAb(enum : PiPiABEnum,  listeners : Function1<Boolean, Unit>) {
        val request = ReportSender()
        val params = JSONObject().put(StringDecryptor.decrypt(""), enum.code)
        request.requestAbConfig(params, object : HttpCallbacks.DefaultResponseCallback {
            override fun onFailure(jsonObj : JSONObject?) {
                listeners.invoke(false)
            }
            override fun onSuccess(ret : JSONObject?) {
                val beans: ArrayList<PiPiABBean>? = ret?.let {
                    val list: ArrayList<PiPiABBean> = GsonUtils.fromJson(
                        it.optString(StringDecryptor.decrypt("")), GsonUtils.getListType(PiPiABBean::class.java)
                    )
                    list
                }

                beans?.forEach{ bean ->
                    beanCache.put(bean.code, bean)
                }

                // Success means at least one record was parsed, even if none has the requested
                // code; verificationAB checks the cache again for that.
                if (!beans.isNullOrEmpty()) {
                    listeners.invoke(true)
                } else {
                    listeners.invoke(false)
                }
            }
        })
    }

    // 请求AB配置，忽略结果
    fun postAB(enum : PiPiABEnum) {
        fetchAb(enum) { Unit }
    }

    // 是否匹配AB
    fun matchesAb(enum : PiPiABEnum, abValue : String): Boolean {
        // A missing record compares as the empty string, so an empty abValue matches an experiment
        // that is not cached.
        val abTarget = beanCache.get(enum.code)?.abValue ?: ""
        Tag.log(
            StringDecryptor.decrypt("") + enum.code
                    + StringDecryptor.decrypt("") + abTarget
                    + StringDecryptor.decrypt("") + abValue
        )
        return abValue == abTarget
    }
}
