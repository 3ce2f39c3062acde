/*
 * Loads one widget detail per category for a SingleItemListener. It posts the category, parses a
 * string field of the answer with Gson, and reports either the first widget or a failure.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.widget.bean.WidgetDetailInfoDto
import org.json.JSONObject

/**
 * 超级组件详情页：按分类加载组件信息
 */
class SuperWidgetPresenter {

    private var view: SingleItemListener? = null

    /**
     * Returns itself so attaching and loading can be chained; results are dropped while no view is
     * attached.
     */
    fun attach(view: SingleItemListener): SuperWidgetPresenter {
        this.view = view
        return this
    }

    /** 按分类加载组件详情，取分类下的第一个组件 */
    fun loadByCategory(category: String) {
        val body = JSONObject().put("category", category)
        ReportSender().request(body, object : HttpCallbacks.DefaultResponseCallback {
            override fun onSuccess(data: JSONObject?) {
                val bean = data?.let {
                    GsonUtils.fromJson(it.optString(StringDecryptor.decrypt("")), WidgetDetailInfoDto::class.java)
                }?.widgetInfoList?.firstOrNull()
                // Null data, a null parse result or an empty widgetInfoList all end in
                // onLoadFailed(-1).
                if (bean != null) view?.onWidgetInfoLoaded(bean) else view?.onLoadFailed(-1)
            }

            override fun onFailure(data: JSONObject?) {
                view?.onLoadFailed(-1)
            }
        })
    }
}
