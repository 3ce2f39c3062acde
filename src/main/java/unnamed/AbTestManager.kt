/*
 * Keeps experiment groups as one JSON object in preferences. fetchCode stores the object the
 * server returns, and the getters re-read and parse it on every call.
 */
package unnamed

import org.json.JSONObject

/**
 * 服务端 A/B 实验分组：启动时拉取分组码并保存，按实验类型查询所在分组。
 */
object AbTestManager {
    private const val KEY_AB_CODES = "ab_codes"

    private val codes: JSONObject
        get() = try {
            JSONObject(AppPreferences.preferences.getString(KEY_AB_CODES, "{}"))
        } catch (e: Exception) {
            JSONObject()
        }

    /** 拉取分组码，成功回调 1，失败回调 0 */
    fun fetchCode(callback: ResultCallback2<Int>) {
        ReportSender().fetchAbCode(object : HttpCallbacks.DefaultResponseCallback {
            override fun onSuccess(root: JSONObject?) {
                val data = root?.optJSONObject(StringDecryptor.decrypt(""))
                if (data != null) {
                    AppPreferences.preferences.put(KEY_AB_CODES, data.toString())
                }
                // A successful answer without a data object still reports 1 and keeps the
                // previously stored groups.
                callback.call(1)
            }

            override fun onFailure(root: JSONObject?) {
                callback.call(0)
            }
        })
    }

    /** 编号为 [id] 的实验所在分组 */
    fun getCode(id: Int): String = codes.optString(id.toString())

    /** 实验 [type] 的分组是否为 [value] */
    fun getValue(type: Enum<*>, value: Int): Boolean = codes.optInt(type.name, -1) == value
}
