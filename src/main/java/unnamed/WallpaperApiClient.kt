/*
 * Builds JSON request bodies whose keys are decrypted at runtime and sends them through a new
 * ReportSender per call. On success it parses one string field of the response with GsonUtils into
 * a list of beans and delivers the list through the callback. A failure delivers null. In
 * fetchWallpapers, one tabType value adds an extra fixed field to the request and switches parsing
 * from WallPaperBean to ThemeBean.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.detail.model.SetSuccessRecommendTabBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.theme.ThemeBean
import org.json.JSONObject
import unnamed.HttpCallbacks.DefaultResponseCallback

class WallpaperApiClient {

    fun fetchWallpapers(
        categoryId: String,
        tabType: String,
        pageNum: String,
        callback: Function1<List<BaseBean>?, Unit>
    ) {
        val body = JSONObject().apply {
            put(StringDecryptor.decrypt(""), categoryId)
            put(StringDecryptor.decrypt(""), tabType)
            put(StringDecryptor.decrypt(""), pageNum)
            // Only when tabType matches this decrypted value is the extra key/value pair added to
            // the body.
            if (tabType == StringDecryptor.decrypt("")) {
                put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
            }
        }

        ReportSender().sendWallpapers(body, object : DefaultResponseCallback {
            override fun onSuccess(json: JSONObject?) {
                // The tab type decides whether the payload holds themes or wallpapers
                val wallpapers: List<BaseBean>? = if (tabType == StringDecryptor.decrypt("")) {
                    // A null response body skips parsing and leaves the list null.
                    json?.let {
                        val themes: ArrayList<ThemeBean> = GsonUtils.fromJson(
                            it.optString(StringDecryptor.decrypt("")),
                            GsonUtils.getListType(ThemeBean::class.java)
                        )
                        themes
                    }
                } else {
                    json?.let {
                        val papers: ArrayList<WallPaperBean> = GsonUtils.fromJson(
                            it.optString(StringDecryptor.decrypt("")),
                            GsonUtils.getListType(WallPaperBean::class.java)
                        )
                        papers
                    }
                }
                // Copying into an ArrayList<BaseBean> gives themes and wallpapers one result type.
                // When nothing was parsed, the callback gets an empty list instead of null.
                val result = ArrayList<BaseBean>()
                wallpapers?.let { result.addAll(it) }
                callback.invoke(result)
            }

            override fun onFailure(error: JSONObject?) {
                // Null is passed only on failure, so callers can tell a failed request from a
                // successful one with no items.
                callback.invoke(null)
            }
        })
    }

    fun fetchRecommendTabs(
        categoryId: String,
        callback: Function1<List<SetSuccessRecommendTabBean>?, Unit>
    ) {
        val body = JSONObject().apply {
            // The request carries only the category id under a decrypted key.
            put(StringDecryptor.decrypt(""), categoryId)
        }

        ReportSender().sendTabs(body, object : DefaultResponseCallback {
            override fun onSuccess(json: JSONObject?) {
                if (json != null) {
                    // The tab list is read from one string field of the response, and its key is
                    // decrypted at runtime.
                    val tabs: ArrayList<SetSuccessRecommendTabBean> = GsonUtils.fromJson(
                        json.optString(StringDecryptor.decrypt("")),
                        GsonUtils.getListType(SetSuccessRecommendTabBean::class.java)
                    )
                    callback.invoke(tabs)
                }
            }

            override fun onFailure(error: JSONObject?) {
                callback.invoke(null)
            }
        })
    }
}
