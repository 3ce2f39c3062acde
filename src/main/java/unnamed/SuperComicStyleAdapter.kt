/*
 * ComicStyleBinder fills the comic content view, and the base class then turns it into the widget
 * bitmap.
 */
package unnamed

import android.view.View
import com.nimble.ldbz.R

/**
 * 漫画超级小组件：画出带当前时间日期的内容，转成位图放进桌面部件；点击打开小组件设置
 */
class SuperComicStyleAdapter(appWidgetId: Int, widgetConfig: WidgetConfig) :
    SuperWidgetAdapter(appWidgetId, widgetConfig, R.layout.view_super_widget_comic_style_46_1, R.layout.layout_super_widget_comic_style_46_1) {

    override fun bindContent(contentView: View) {
        ComicStyleBinder().bind(contentView)
    }
}
