package unnamed

import org.json.JSONObject

/**
 * The pay requests. Each POSTs its JSON body to the path named after its method, through
 * [ReportSender.enqueue]; a 2xx answer's text goes to [Callback.onSuccess], anything else to [Callback.onFail].
 */
class ApiRequester {

    fun requestPayConfig(body: JSONObject, callback: Callback) = call("requestPayConfig", body, callback)

    fun sendAutoRenewal(body: JSONObject, callback: Callback) = call("sendAutoRenewal", body, callback)

    fun sendCheckOrder4Ali(body: JSONObject, callback: Callback) = call("sendCheckOrder4Ali", body, callback)

    fun sendLog(body: JSONObject, callback: Callback) = call("sendLog", body, callback)

    fun sendOrder(body: JSONObject, callback: Callback) = call("sendOrder", body, callback)

    fun sendOrderAutoRenewal(body: JSONObject, callback: Callback) = call("sendOrderAutoRenewal", body, callback)

    fun sendProductList(body: JSONObject, callback: Callback) = call("sendProductList", body, callback)

    fun sendVip(body: JSONObject, callback: Callback) = call("sendVip", body, callback)

    fun sendVipList(body: JSONObject, callback: Callback) = call("sendVipList", body, callback)

    private fun call(path: String, body: JSONObject, callback: Callback) =
        ReportSender.enqueue(path, body) { code, text ->
            if (code in 200..299) callback.onSuccess(text) else callback.onFail(ApiError(code, text))
        }
}
