/*
 * Pairs the student-calendar widget with its edit-page provider and its RemoteViews template;
 * EditViewWidgetAdapter does the drawing.
 */
package unnamed

import com.nimble.ldbz.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.widget_view.CalendarStudentEditProvider

/**
 * 学生日历小组件的 RemoteViews 适配器：画出与编辑页相同的视图放进桌面部件（见 [EditViewWidgetAdapter]）
 */
class StudentCalendarAdapter(appWidgetId: Int, config: WidgetConfig) : EditViewWidgetAdapter(appWidgetId, config) {

    override fun createProvider(config: WidgetConfig) = CalendarStudentEditProvider(config)

    /**
     * Only the 42 code gets the 42 template; any other code gets the 22 one.
     */
    override fun getLayoutId(code: String) = when (code) {
        WidgetType.Calender_Student_42.code -> R.layout.layout_widget_custom_remote_temple_42
        else -> R.layout.layout_widget_custom_remote_temple_22
    }
}
