package unnamed

import com.dalritro.pipi.wallpaper.main.MainActivity

/** 主界面 tab 管理：新建主界面时从第一个 tab 开始 */
class TabManager {
    fun setup(activity: MainActivity) {
        MainActivity.tabIndex = 0
    }
}
