/*
 * Receives the loaded theme and status changes for the theme detail page.
 */
package unnamed

import com.dalritro.pipi.wallpaper.theme.ThemeBean

/** 主题详情页视图 */
interface ThemeDetailView {
    fun onThemeLoaded(bean: ThemeBean)

    fun onStatusChanged(status: Int)
}
