/*
 * Serves two pages, each with its own view: the theme page gets category tabs from loadTabs, and
 * the detail page gets a theme from loadTheme. Each request parses a string field of the answer
 * with Gson and calls only the view registered for it, so a page that never attached gets nothing.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.theme.ThemeBean
import com.dalritro.pipi.wallpaper.theme.bean.ThemeTabBean
import org.json.JSONObject

/**
 * 主题数据：主题页的分类 tab，主题详情
 */
class ThemePresenter {

    private var themeView: ThemeView? = null
    private var detailView: ThemeDetailView? = null

    fun attachView(view: ThemeView) {
        themeView = view
    }

    fun attach(view: ThemeDetailView): ThemePresenter {
        detailView = view
        return this
    }

    /** 加载主题分类 tab */
    fun loadTabs() {
        ReportSender().requestThemeTabs(object : HttpCallbacks.DefaultResponseCallback {
            override fun onSuccess(data: JSONObject?) {
                val tabs: ArrayList<ThemeTabBean>? = data?.let {
                    GsonUtils.fromJson<ArrayList<ThemeTabBean>>(it.optString(StringDecryptor.decrypt("")), GsonUtils.getListType(ThemeTabBean::class.java))
                }
                // A null response or parse result still calls setTabs, with an empty list.
                themeView?.setTabs(tabs ?: arrayListOf())
            }
        })
    }

    /** 按主题 id 加载主题详情 */
    fun loadTheme(themeId: String) {
        val body = JSONObject().put("themeId", themeId)
        ReportSender().requestThemeDetail(body, object : HttpCallbacks.DefaultResponseCallback {
            override fun onSuccess(data: JSONObject?) {
                val bean: ThemeBean? = data?.let {
                    GsonUtils.fromJson(it.optString(StringDecryptor.decrypt("")), ThemeBean::class.java)
                }
                // A null parse result is dropped, and the detail view gets no call at all.
                if (bean != null) {
                    detailView?.onThemeLoaded(bean)
                }
            }
        })
    }
}
