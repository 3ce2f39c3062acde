/*
 * Turns each instance method into an HTTP POST whose path is the method's own name, through the
 * shared companion client; only requestData lets the caller choose the path. call adapts the raw
 * status and text from enqueue into onSuccess or onFailure, while the three lambda methods map
 * them straight to a JSONObject or null. enqueue builds the URL from the configured host, sends
 * asynchronously on OkHttp's threads, and posts every outcome to the main thread, using -1 when no
 * answer came. Instances hold no state of their own.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.pipi.wallpaper.networkv2.NetConfigHelper
import java.io.IOException
import okhttp3.Call
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import unnamed.HttpCallbacks.DefaultResponseCallback

/**
 * The app's requests to its backend. Each request POSTs its JSON body (or `{}`) to the path named after
 * its method, under the host that [NetConfigHelper] reads from its setting, with [HttpHeaderConfig]'s
 * headers. Callbacks run on the main thread: [DefaultResponseCallback.onSuccess] with the whole JSON
 * answer of a 2xx status, else [DefaultResponseCallback.onFailure] with the error answer (or null).
 */
class ReportSender {

    /**
     * Methods without a body pass null, and enqueue substitutes an empty object, so fetch, for
     * example, posts {} to the path fetch.
     */
    fun fetch(callback: DefaultResponseCallback) = call("fetch", null, callback)
    fun fetchAbCode(callback: DefaultResponseCallback) = call("fetchAbCode", null, callback)
    fun fetchAppConfig(callback: DefaultResponseCallback) = call("fetchAppConfig", null, callback)
    fun fetchListGroupingConfig(callback: DefaultResponseCallback) = call("fetchListGroupingConfig", null, callback)
    fun fetchMainTab(callback: DefaultResponseCallback) = call("fetchMainTab", null, callback)
    fun fetchPushTags(callback: DefaultResponseCallback) = call("fetchPushTags", null, callback)
    fun fetchVideoRingtone(callback: DefaultResponseCallback) = call("fetchVideoRingtone", null, callback)
    fun loadVipInfo(callback: DefaultResponseCallback) = call("loadVipInfo", null, callback)
    fun loadVipStatus(callback: DefaultResponseCallback) = call("loadVipStatus", null, callback)
    /**
     * Methods that take a body pass the caller's object unchanged as the whole request body.
     */
    fun post(body: JSONObject, callback: DefaultResponseCallback) = call("post", body, callback)
    fun postJSONObject(body: JSONObject, callback: DefaultResponseCallback) = call("postJSONObject", body, callback)
    fun postVideoList(body: JSONObject, callback: DefaultResponseCallback) = call("postVideoList", body, callback)
    fun reportPushRegistration(body: JSONObject, callback: DefaultResponseCallback) = call("reportPushRegistration", body, callback)
    /**
     * request and send each come in two overloads that share one path: without a body they post
     * {}, with one they post it.
     */
    fun request(callback: DefaultResponseCallback) = call("request", null, callback)
    fun request(body: JSONObject, callback: DefaultResponseCallback) = call("request", body, callback)
    fun requestAbConfig(body: JSONObject, callback: DefaultResponseCallback) = call("requestAbConfig", body, callback)
    fun requestBaseBeans(body: JSONObject, callback: DefaultResponseCallback) = call("requestBaseBeans", body, callback)
    fun requestAttentionSubjects(body: JSONObject, callback: DefaultResponseCallback) = call("requestAttentionSubjects", body, callback)
    /**
     * The int becomes the only field, so openId 7 posts {"openId":7}; requestCategoryPage builds
     * the same body for its own path.
     */
    fun requestCategories(openId: Int, callback: DefaultResponseCallback) =
        call("requestCategories", JSONObject().put("openId", openId), callback)
    fun requestCategoryPage(openId: Int, callback: DefaultResponseCallback) =
        call("requestCategoryPage", JSONObject().put("openId", openId), callback)
    /** Sends [body] to the caller's own [url] (a path under the host). */
    fun requestData(body: JSONObject, url: String, callback: DefaultResponseCallback) = call(url, body, callback)
    fun requestDayRecommend(callback: DefaultResponseCallback) = call("requestDayRecommend", null, callback)
    fun requestDayRecommendDetail(body: JSONObject, callback: DefaultResponseCallback) = call("requestDayRecommendDetail", body, callback)
    fun requestFeatured(body: JSONObject, callback: DefaultResponseCallback) = call("requestFeatured", body, callback)
    fun requestGravityList(body: JSONObject, callback: DefaultResponseCallback) = call("requestGravityList", body, callback)
    fun requestHasSetGravity(body: JSONObject, callback: DefaultResponseCallback) = call("requestHasSetGravity", body, callback)
    fun requestHasSetWallPapers(body: JSONObject, callback: DefaultResponseCallback) = call("requestHasSetWallPapers", body, callback)
    fun requestHomeHeaderInfo(callback: DefaultResponseCallback) = call("requestHomeHeaderInfo", null, callback)
    fun requestHomeItems(body: JSONObject, callback: DefaultResponseCallback) = call("requestHomeItems", body, callback)
    fun requestHotWallPapers(body: JSONObject, callback: DefaultResponseCallback) = call("requestHotWallPapers", body, callback)
    fun requestKyOrder(callback: DefaultResponseCallback) = call("requestKyOrder", null, callback)
    fun requestKyVip(callback: DefaultResponseCallback) = call("requestKyVip", null, callback)
    fun requestLanding(body: JSONObject, callback: DefaultResponseCallback) = call("requestLanding", body, callback)
    fun requestLandingBean(callback: DefaultResponseCallback) = call("requestLandingBean", null, callback)
    fun requestLandingList(body: JSONObject, callback: DefaultResponseCallback) = call("requestLandingList", body, callback)
    fun requestMagicBean(callback: DefaultResponseCallback) = call("requestMagicBean", null, callback)
    fun requestMagicByKeyword(body: JSONObject, callback: DefaultResponseCallback) = call("requestMagicByKeyword", body, callback)
    fun requestMagicList(body: JSONObject, callback: DefaultResponseCallback) = call("requestMagicList", body, callback)
    fun requestMineWallPapers(body: JSONObject, callback: DefaultResponseCallback) = call("requestMineWallPapers", body, callback)
    fun requestPagedWallPapers(body: JSONObject, callback: DefaultResponseCallback) = call("requestPagedWallPapers", body, callback)
    fun requestPopularRecommend(body: JSONObject, callback: DefaultResponseCallback) = call("requestPopularRecommend", body, callback)
    fun requestPostSuggest(body: JSONObject, callback: DefaultResponseCallback) = call("requestPostSuggest", body, callback)
    fun requestRankWallPapers(body: JSONObject, callback: DefaultResponseCallback) = call("requestRankWallPapers", body, callback)
    fun requestRecommendList(callback: DefaultResponseCallback) = call("requestRecommendList", null, callback)
    fun requestSearch(body: JSONObject, callback: DefaultResponseCallback) = call("requestSearch", body, callback)
    fun requestSearchGuess(callback: DefaultResponseCallback) = call("requestSearchGuess", null, callback)
    fun requestSectionWallPapers(body: JSONObject, callback: DefaultResponseCallback) = call("requestSectionWallPapers", body, callback)
    fun requestTagGroups(body: JSONObject, callback: DefaultResponseCallback) = call("requestTagGroups", body, callback)
    fun requestTagGroupsPaged(body: JSONObject, callback: DefaultResponseCallback) = call("requestTagGroupsPaged", body, callback)
    fun requestThemeDetail(body: JSONObject, callback: DefaultResponseCallback) = call("requestThemeDetail", body, callback)
    fun requestThemeList(body: JSONObject, callback: DefaultResponseCallback) = call("requestThemeList", body, callback)
    fun requestThemeTabs(callback: DefaultResponseCallback) = call("requestThemeTabs", null, callback)
    fun requestTopicWallPaper(body: JSONObject, callback: DefaultResponseCallback) = call("requestTopicWallPaper", body, callback)
    fun requestUserInfo(callback: DefaultResponseCallback) = call("requestUserInfo", null, callback)
    fun requestWallPaperList(body: JSONObject, callback: DefaultResponseCallback) = call("requestWallPaperList", body, callback)
    fun requestWallPaperPage(body: JSONObject, callback: DefaultResponseCallback) = call("requestWallPaperPage", body, callback)
    fun requestWallPaperRank(body: JSONObject, callback: DefaultResponseCallback) = call("requestWallPaperRank", body, callback)
    fun send(callback: DefaultResponseCallback) = call("send", null, callback)
    fun send(body: JSONObject, callback: DefaultResponseCallback) = call("send", body, callback)
    fun sendAge(body: JSONObject, callback: DefaultResponseCallback) = call("sendAge", body, callback)
    fun sendEvent(callback: DefaultResponseCallback) = call("sendEvent", null, callback)
    fun sendEventWithResult(callback: DefaultResponseCallback) = call("sendEventWithResult", null, callback)
    fun sendGender(body: JSONObject, callback: DefaultResponseCallback) = call("sendGender", body, callback)
    fun sendJsonEvent(body: JSONObject, callback: DefaultResponseCallback) = call("sendJsonEvent", body, callback)
    /**
     * Unlike call, the lambda gets the parsed answer only for a 2xx status: a 404 with a JSON
     * error body still gives null, as does a 200 whose text is not a JSON object.
     */
    fun sendJsonRequest(body: JSONObject, callback: (JSONObject?) -> Unit) =
        enqueue("sendJsonRequest", body) { code, text -> callback(if (code in 200..299) parse(text) else null) }
    /**
     * Same 2xx-or-null mapping as sendJsonRequest, on the path sendReportJson.
     */
    fun sendReportJson(body: JSONObject, callback: (JSONObject?) -> Unit) =
        enqueue("sendReportJson", body) { code, text -> callback(if (code in 200..299) parse(text) else null) }
    fun sendStatsJson(body: JSONObject, callback: (JSONObject?) -> Unit) =
        enqueue("sendStatsJson", body) { code, text -> callback(if (code in 200..299) parse(text) else null) }
    fun sendTabs(body: JSONObject, callback: DefaultResponseCallback) = call("sendTabs", body, callback)
    fun sendWallpapers(body: JSONObject, callback: DefaultResponseCallback) = call("sendWallpapers", body, callback)
    fun sendWithCallback(callback: DefaultResponseCallback) = call("sendWithCallback", null, callback)
    fun sendWithCallback(body: JSONObject, callback: DefaultResponseCallback) = call("sendWithCallback", body, callback)
    fun sendWithFallback(callback: DefaultResponseCallback) = call("sendWithFallback", null, callback)
    fun sendWithSink(callback: DefaultResponseCallback) = call("sendWithSink", null, callback)
    fun submitRecord(body: JSONObject, callback: DefaultResponseCallback) = call("submitRecord", body, callback)

    /**
     * Success needs both a 2xx status and text that parses as a JSON object: a 200 with plain text
     * goes to onFailure(null), a 500 with a JSON body to onFailure(body), and -1 from a failed
     * call to onFailure(null).
     */
    private fun call(path: String, body: JSONObject?, callback: DefaultResponseCallback) =
        enqueue(path, body) { code, text ->
            val json = parse(text)
            if (code in 200..299 && json != null) callback.onSuccess(json) else callback.onFailure(json)
        }

    /**
     * Everything stateful lives here, so every ReportSender object shares one client, handler and
     * media type.
     */
    companion object {
        /**
         * Built on first use, and runs HttpHeaderConfig's interceptor on each request this client
         * sends.
         */
        private val client by lazy { OkHttpClient.Builder().addInterceptor(HttpHeaderConfig.interceptor).build() }
        /**
         * Every result goes through this handler, so callbacks may touch views directly.
         */
        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
        /**
         * UTF-8 JSON content type for every request body.
         */
        private val JSON = "application/json; charset=utf-8".toMediaType()

        /** Reports an event object, as JSON, to the path `send`. */
        fun send(event: Any) = enqueue("send", JSONObject(Gson().toJson(event))) { _, _ -> }

        /**
         * POSTs [body] to [path] under the host; [onResult] gets on the main thread the HTTP status
         * (-1 when no answer came) and the answer's text.
         */
        fun enqueue(path: String, body: JSONObject?, onResult: (Int, String?) -> Unit) {
            // trimEnd drops all trailing slashes from the host before exactly one is added, so a
            // host saved with or without a final slash yields the same URL; an unparseable result
            // gives null.
            val url = (NetConfigHelper.host.trimEnd('/') + "/" + path).toHttpUrlOrNull()
            if (url == null) {
                // A bad host is reported like a network failure, with -1, and is posted rather
                // than called inline, so onResult still runs on the main thread and not inside
                // this call.
                mainHandler.post { onResult(-1, null) }
                return
            }
            // A null body is sent as {}, so every request carries a JSON body.
            val request = Request.Builder().url(url).post((body ?: JSONObject()).toString().toRequestBody(JSON)).build()
            // enqueue returns at once, and OkHttp calls back on its own worker thread.
            client.newCall(request).enqueue(object : okhttp3.Callback {
                override fun onFailure(call: Call, e: IOException) {
                    // Any IOException, such as no connection or a timeout, arrives as -1 with no
                    // text.
                    mainHandler.post { onResult(-1, null) }
                }

                override fun onResponse(call: Call, response: Response) {
                    // use closes the response after reading; the body is read here on the worker
                    // thread so the main thread does no IO, and a missing body gives null text.
                    val text = response.use { it.body?.string() }
                    // The status is passed for every answer, 2xx or not, leaving the success
                    // decision to the callback.
                    mainHandler.post { onResult(response.code, text) }
                }
            })
        }

        /**
         * Null text, invalid JSON, or text that is a JSON array rather than an object all give
         * null instead of throwing.
         */
        private fun parse(text: String?): JSONObject? =
            try {
                text?.let { JSONObject(it) }
            } catch (e: JSONException) {
                null
            }
    }
}
