package unnamed

import com.dalritro.pipi.wallpaper.base.bean.PageTag

/**
 * 通知栏小组件的点击入口：打开对应页面（最新壁纸、时间小组件回到主界面）
 */
object OperationLauncher {

    private fun open(page: PageTag) {
        val context = AppConfig.application
        context.startActivity(PageNavigator.getPageIntent(context, page.id))
    }

    fun openBrandNewWallpapers() = open(PageTag.MAIN)

    fun openDailyRecommendation() = open(PageTag.DAY_RECOMMEND)

    fun openTimeWidgets() = open(PageTag.MAIN)

    fun openIconTimeWidgets() = open(PageTag.MAIN)
}
