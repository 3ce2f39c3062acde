/*
 * Keeps the latest timer info in memory and, each time it is replaced, redraws every placed
 * AppIconWidget through WidgetRefresher. The info lasts only for the life of the process, so
 * getTimeInfo returns null until updateTimeInfo has run. isRefreshIntent reads a boolean extra
 * stored under EXTRA_KEY and returns false when the extra is absent.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.timing.operation.bean.TimeWidgetsInfo
import com.dalritro.pipi.wallpaper.widget.AppIconWidget
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean

/**
 * 将新的定时器信息更新到所有一直小部件
 **/
object TimeWidgetUpdater {
    @JvmField
    val EXTRA_KEY: String = StringDecoder.decode("")
    private var timeInfo: TimeWidgetsInfo? = null

    private fun refreshWidgets() {
        val application = MainApplication.getCurrentInstance()
        val appWidgetManager =
            AppWidgetManager.getInstance(application)
        //获取桌面上所有该小部件的 id
        val ids = appWidgetManager.getAppWidgetIds(
            ComponentName(
                application,
                AppIconWidget::class.java
            )
        )
        // When no widget is placed the id array is empty and nothing is updated.
        ids?.forEach { id ->
            val widget = WidgetBean(id)
            widget.code = StringDecoder.decode("")
            WidgetRefresher.updateWidget(application, id, widget)
        }
    }

    fun updateTimeInfo(timeWidgetsInfo: TimeWidgetsInfo) {
        // The info is stored before the refresh, so widgets that read getTimeInfo while updating
        // see the new value.
        timeInfo = timeWidgetsInfo
        refreshWidgets()
    }

    //是否是刷新意图
    fun isRefreshIntent(intent: Intent): Boolean {
        return intent.getBooleanExtra(EXTRA_KEY, false)
    }

    fun getTimeInfo(): TimeWidgetsInfo? {
        return timeInfo
    }
}
