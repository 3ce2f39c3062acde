/*
 * Callbacks from the custom shortcut list, keyed by item index, for set or clear.
 */
package unnamed

import com.dalritro.pipi.wallpaper.theme.shortcuts.customize.CustomizeQuickBean

/** 自定义快捷图标列表：某一项选好应用/图标或被清空时回调 */
interface QuickAppListener {
    fun onItemUpdated(index: Int, bean: CustomizeQuickBean)

    fun onItemCleared(index: Int)
}
