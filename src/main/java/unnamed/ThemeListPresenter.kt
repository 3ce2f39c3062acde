/*
 * Requests one page of themes for a category and hands the parsed list to the attached
 * ThemeListView. The view is optional, and results are dropped while none is attached.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.theme.ThemeBean
import org.json.JSONObject

/**
 * 主题列表数据：按分类分页加载主题
 */
class ThemeListPresenter {

    private var view: ThemeListView? = null

    fun attachView(view: ThemeListView): ThemeListPresenter {
        this.view = view
        return this
    }

    /** 加载分类 [code] 下第 [page] 页的主题 */
    fun loadThemeList(page: Int, pageSize: Int, code: String) {
        // For page 2, pageSize 20 and code "x" the body is {"page":2,"pageSize":20,"code":"x"}.
        val body = JSONObject().apply {
            put("page", page)
            put("pageSize", pageSize)
            put("code", code)
        }
        ReportSender().requestThemeList(body, object : HttpCallbacks.DefaultResponseCallback {
            override fun onSuccess(data: JSONObject?) {
                val list: ArrayList<ThemeBean>? = data?.let {
                    GsonUtils.fromJson<ArrayList<ThemeBean>>(it.optString(StringDecryptor.decrypt("")), GsonUtils.getListType(ThemeBean::class.java))
                }
                // A null response or parse result becomes an empty list, so on success the view
                // always gets a list.
                view?.execThemeListData(list ?: arrayListOf())
            }
        })
    }
}
