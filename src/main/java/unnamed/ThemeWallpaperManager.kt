/*
 * Loads one theme's detail for a random-wallpaper page and opens the icon-and-widget dialog for
 * it. The page must pass on onResume and onDestroy, so that a failed load is tried again and the
 * dialog is dismissed.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.assorted.theme.AssortedThemeSetIconAndWidgetDialog
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.theme.ThemeBean
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import org.json.JSONObject

/** 随机壁纸里的主题壁纸：加载主题详情，点设置时弹出换图标弹窗 */
class ThemeWallpaperManager(private val activity: BaseActivity) {
    private var themeId = ""
    private var theme: ThemeBean? = null
    private var dialog: BasePopupView? = null

    fun load(id: String) {
        // The id is stored before the request, so onResume can retry the same id if the load does
        // not arrive.
        themeId = id
        val body = JSONObject().put("themeId", id)
        ReportSender().requestThemeDetail(body, object : HttpCallbacks.DefaultResponseCallback {
            override fun onSuccess(data: JSONObject?) {
                theme = data?.let { GsonUtils.fromJson(it.optString(StringDecryptor.decrypt("")), ThemeBean::class.java) }
            }
        })
    }

    fun show() {
        // Nothing happens until a load has succeeded.
        val bean = theme ?: return
        dialog = XPopup.Builder(activity).asCustom(AssortedThemeSetIconAndWidgetDialog(activity, bean)).show()
    }

    /** 回到页面时，上次没加载到的主题再加载一次 */
    fun onResume() {
        if (theme == null && themeId.isNotEmpty()) load(themeId)
    }

    fun onDestroy() {
        // Only the most recently shown dialog is kept, and only that one is dismissed.
        dialog?.dismiss()
    }
}
