/*
 * Receives theme category tabs and tab position changes for the theme page.
 */
package unnamed

import com.dalritro.pipi.wallpaper.theme.bean.ThemeTabBean

/** 主题页视图：展示主题分类 tab */
interface ThemeView {
    fun setTabs(themeTabLists: ArrayList<ThemeTabBean>)

    fun onTabPositionChanged(position: Int)
}
