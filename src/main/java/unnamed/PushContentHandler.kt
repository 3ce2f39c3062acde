package unnamed

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.push.WidgetCustomBean
import com.dalritro.pipi.wallpaper.widget.Widget4DynamicWallpaperManager

/** Content pushes (type 2): the widget content a push delivers goes onto the saved widget, and the desktop widgets are redrawn with it. */
object PushContentHandler {
    fun handle(context: Context, content: String) {
        val widgetBean = Widget4DynamicWallpaperManager.loadWidgetBean()
        widgetBean.customBean = GsonUtils.fromJson(content, WidgetCustomBean::class.java)
        Widget4DynamicWallpaperManager.updateWidgets(context, widgetBean)
    }
}
