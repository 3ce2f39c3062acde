/*
 * Posts guess and search requests through fresh ReportSender objects and passes outcomes to the
 * attached view; until attachView is called, every result is dropped because each view call is a
 * safe call. The answer fields are read under decrypted keys.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.search.bean.SearchGuessParentBean
import org.json.JSONObject

/**
 * 搜索：加载猜你想搜的热词，按关键词分页搜索壁纸（[searchWallpapers] 的 type 为结果列表序号）
 */
class SearchPresenter {

    private var view: SearchView? = null

    fun attachView(view: SearchView) {
        this.view = view
    }

    /** 加载猜你想搜的热词；失败时以错误码回调 [SearchView.onLoadStateChanged] */
    fun loadGuessData() {
        ReportSender().requestSearchGuess(object : HttpCallbacks.DefaultResponseCallback {
            override fun onSuccess(data: JSONObject?) {
                // A null answer gives a null bean, which showGuessData accepts.
                val bean: SearchGuessParentBean? = data?.let {
                    GsonUtils.fromJson(it.optString(StringDecryptor.decrypt("")), SearchGuessParentBean::class.java)
                }
                view?.showGuessData(bean)
            }

            override fun onFailure(data: JSONObject?) {
                // Without a body or its code field, the failure reports -1.
                view?.onLoadStateChanged(data?.optInt(StringDecryptor.decrypt(""), -1) ?: -1)
            }
        })
    }

    /** 搜索关键词 [keyword] 的第 [page] 页壁纸 */
    fun searchWallpapers(keyword: String, page: Int, pageSize: Int, type: Int) {
        // For keyword cat, page 2, pageSize 20 and type 1, the body is
        // {"page":2,"pageSize":20,"keyword":"cat","type":1}.
        val body = JSONObject().apply {
            put("page", page)
            put("pageSize", pageSize)
            put("keyword", keyword)
            put("type", type)
        }
        ReportSender().requestSearch(body, object : HttpCallbacks.DefaultResponseCallback {
            override fun onSuccess(data: JSONObject?) {
                val list: ArrayList<WallPaperBean>? = data?.let {
                    GsonUtils.fromJson<ArrayList<WallPaperBean>>(it.optString(StringDecryptor.decrypt("")), GsonUtils.getListType(WallPaperBean::class.java))
                }
                // A missing list is replaced by an empty one, so the view always receives a list.
                view?.onSearchResult(list ?: arrayListOf(), data?.optString(StringDecryptor.decrypt("")) ?: "")
            }

            override fun onFailure(data: JSONObject?) {
                view?.onLoadFailed(data?.optInt(StringDecryptor.decrypt(""), -1) ?: -1)
            }
        })
    }
}
