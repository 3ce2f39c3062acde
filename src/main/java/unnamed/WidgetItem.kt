/*
 * Single-method interface through which a widget passes on the quick-start app bean it has chosen.
 */
package unnamed

import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean

/**
 * 编辑页给部件的回调：部件里选中的快捷应用变化时通知编辑页
 */
interface WidgetItem {
    fun onQuickStartAppSelected(bean: QuickStartAppBean)
}
