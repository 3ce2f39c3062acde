/*
 * MarqueeViewBinder fills the marquee content view before the base class turns it into the widget
 * bitmap.
 */
package unnamed

import android.view.View
import com.nimble.ldbz.R

/**
 * 跑马灯超级小组件：画出带当前时间日期的内容，转成位图放进桌面部件；点击打开小组件设置
 */
class SuperMarqueeAdapter(appWidgetId: Int, widgetConfig: WidgetConfig) :
    SuperWidgetAdapter(appWidgetId, widgetConfig, R.layout.view_super_widget_marquee_46_1, R.layout.layout_super_widget_marquee_46_1) {

    override fun bindContent(contentView: View) {
        MarqueeViewBinder().bind(contentView)
    }
}
