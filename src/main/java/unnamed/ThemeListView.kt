/*
 * Receives a page of themes and position changes for the theme list.
 */
package unnamed

import com.dalritro.pipi.wallpaper.theme.ThemeBean

/** 主题列表视图：展示一页主题 */
interface ThemeListView {
    fun execThemeListData(list: ArrayList<ThemeBean>)

    fun onPositionChanged(position: Int)
}
