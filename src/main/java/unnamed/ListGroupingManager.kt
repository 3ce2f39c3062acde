/*
 * Fetches list-grouping AB configs from the server, caches them by code, and hands each caller the
 * AB value for its code. enqueue runs a three-state machine on loadState: DEFAULT queues the
 * callback and starts a fetch, LOADING only queues it, and LOADED answers at once. Both fetch
 * outcomes mark the state LOADED and call flushPending to answer every queued callback.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.base.ab.LoadState
import com.dalritro.pipi.wallpaper.base.ab.bean.ListGroupingConfigInfo
import org.json.JSONObject
import unnamed.HttpCallbacks.DefaultResponseCallback

//--------------------------------------------分组 逻辑部分-----------------------

object ListGroupingManager {

    val TAG = ListGroupingManager::class.java.simpleName

    private var loadState: LoadState = LoadState.DEFAULT
    private val configs: MutableMap<Int, ListGroupingConfigInfo> = HashMap()//备注：分组配置AB值
    private val pendingRequests = arrayListOf<PendingRequest>()
    class PendingRequest(
        var code: Int,
        var callback: GroupingCallback
    )

    /**
     * code对应的ab值，没有则为空字符串
     */
    fun abValue(code: Int): String? {
        val info = configs[code]
        // An unknown code yields an empty string, and so does every code before a fetch has stored
        // configs.
        return if (info == null) "" else info.abValue
    }

    fun reset() {
        loadState = LoadState.DEFAULT
        enqueue(0, null)
    }

    /**
     * 请求分组AB值信息，请求完毕后回调
     */
    fun request(callback: GroupingCallback?) {
        // Forcing DEFAULT makes enqueue start a fresh fetch even when configs are already loaded.
        loadState = LoadState.DEFAULT
        enqueue(0, callback)
    }

    fun enqueue(code: Int, callback: GroupingCallback?) {
        if (loadState == LoadState.LOADING) {
            // A fetch is in flight, so the callback waits for flushPending; a null callback is
            // simply dropped.
            callback?.let { pendingRequests.add(PendingRequest(code, it)) }
        } else if (loadState == LoadState.DEFAULT) {
            callback?.let { pendingRequests.add(PendingRequest(code, it)) }
            val requester = ReportSender()
            requester.fetchListGroupingConfig(object : DefaultResponseCallback{
                override fun onSuccess(json: JSONObject?) {
                    loadState = LoadState.LOADED
                    json?.let {
                        val list: ArrayList<ListGroupingConfigInfo> = GsonUtils.fromJson(
                            it.optString(StringDecryptor.decrypt("")),
                            GsonUtils.getListType(ListGroupingConfigInfo::class.java)
                        )
                        list
                    }?.forEach {
                        // A later entry with the same code overwrites an earlier one.
                        configs[it.code] = it
                    }
                    flushPending()
                }

                override fun onFailure(json: JSONObject?) {
                    // Failure still counts as loaded, so queued callers get empty values instead
                    // of waiting.
                    loadState = LoadState.LOADED
                    flushPending()
                }

            })
            loadState = LoadState.LOADING
        } else if (loadState == LoadState.LOADED) {
            callback?.onResult(code, abValue(code))
        }
    }

    private fun flushPending() {
        pendingRequests.forEach {
            it.callback?.onResult(it.code, abValue(it.code))
        }
        // Calls arriving after LOADED is set are answered directly rather than queued, so clearing
        // here drops only callbacks already answered.
        pendingRequests.clear()
    }

}
