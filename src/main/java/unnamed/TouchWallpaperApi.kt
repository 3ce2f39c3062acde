/*
 * Requests a page of touch wallpapers for one category through ReportSender and hands the result
 * to a single callback. The request carries the page token, the category code and two fixed
 * numbers, 16 and 0. On success, one string field of the response is parsed with Gson into a list
 * of TouchWallpaperBean. On failure, the callback receives null.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.touch_wallpaper.TouchWallpaperBean
import org.json.JSONObject

class TouchWallpaperApi {
    fun fetchTouchWallpapers(
        categoryCode: Int,
        pageToken: String? = "",
        onSuccess: Function1<in ArrayList<TouchWallpaperBean>?, Unit>
    ) {
        val params = JSONObject()
        params.put(StringDecryptor.decrypt(""), pageToken)
        params.put(StringDecryptor.decrypt(""), categoryCode)
        params.put(StringDecryptor.decrypt(""), 16)
        params.put(StringDecryptor.decrypt(""), 0)
        ReportSender().sendWithCallback(params,
            object : HttpCallbacks.DefaultResponseCallback {
                override fun onFailure(json: JSONObject?) {
                    // Failure goes through the success callback, so callers must treat null as the
                    // error case and an empty list as a real result.
                    onSuccess.invoke(null)
                }

                override fun onSuccess(json: JSONObject?) {
                    val result =
                        json?.optString(StringDecryptor.decrypt(""))
                    val jsonList: ArrayList<TouchWallpaperBean>? = result?.let {
                        val parsed: ArrayList<TouchWallpaperBean> = GsonUtils.fromJson(
                            it,
                            GsonUtils.getListType(TouchWallpaperBean::class.java)
                        )
                        parsed
                    }
                    // Copying into a new list means that a null response or a null parse result
                    // reaches the callback as an empty list, not null.
                    val wallpapers = ArrayList<TouchWallpaperBean>()
                    jsonList?.forEach {
                        val obj = it
                        wallpapers.add(obj)
                    }
                    onSuccess.invoke(wallpapers)
                }

            })
    }

}
