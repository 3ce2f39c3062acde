/*
 * Puts the days left in the year on the cartoon-bear content view before the base class draws it
 * into the widget bitmap.
 */
package unnamed

import android.view.View
import android.widget.TextView
import com.nimble.ldbz.R
import com.dalritro.pipi.wallpaper.widget.MyAppWidgetHelper

/**
 * 卡通熊超级小组件：画出带今年剩余天数的内容，转成位图放进桌面部件；点击打开小组件设置
 */
class SuperCartoonbearAdapter(appWidgetId: Int, widgetConfig: WidgetConfig) :
    SuperWidgetAdapter(appWidgetId, widgetConfig, R.layout.view_super_widget_cartoonbear_46_1, R.layout.layout_super_widget_custom_temple) {

    override fun bindContent(contentView: View) {
        // This is a non-null lookup, so the content layout must contain tvLeftDay.
        contentView.findViewById<TextView>(R.id.tvLeftDay).text = MyAppWidgetHelper.getDaysLeftInYear().toString()
    }
}
