/*
 * Sends the column count, row count, page and page size as a JSON body through ReportSender and
 * forwards the reply to the attached view. A failure calls showError. A success parses a
 * WidgetBean list out of one string field of the reply.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import org.json.JSONObject

/** 我的小组件页：按尺寸分页请求小组件列表，交给 [WidgetUpdateCallback] */
class WidgetListPresenter {

    /**
     * Stays null until attachView is called, so a load started before then still sends the request
     * but drops its result.
     */
    private var view: WidgetUpdateCallback? = null

    fun attachView(view: WidgetUpdateCallback) {
        this.view = view
    }

    fun loadWidgets(colNum: String, rowNum: String, page: String, pageSize: String) {
        val obj = JSONObject()
        obj.put("colNum", colNum)
        obj.put("rowNum", rowNum)
        obj.put("page", page)
        obj.put("pageSize", pageSize)
        ReportSender().post(obj, object : HttpCallbacks.DefaultResponseCallback {
            override fun onFailure(obj: JSONObject?) {
                view?.showError()
            }

            override fun onSuccess(obj: JSONObject?) {
                val list: ArrayList<WidgetBean>? = obj?.run {
                    GsonUtils.fromJson(optString(StringDecryptor.decrypt("")), GsonUtils.getListType(WidgetBean::class.java))
                }
                // A null reply or a null parse result still reaches the view as an empty list, so
                // updateWidgets never receives null.
                view?.updateWidgets(list ?: ArrayList())
            }
        })
    }
}
