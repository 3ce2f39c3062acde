/*
 * Keeps one BaseRemoteViews per home-screen widget id in a synchronized map and redraws the views
 * on demand or on a tick. refreshWidget reuses the cached views for the bean's widget id and
 * builds them through RemoteViewsFactory only the first time, while updateWidget and refresh
 * always rebuild and replace them. onTick redraws only the views whose update interval divides the
 * tick number. pinWidget asks the launcher to pin the provider that matches a bean's code.
 */
package unnamed

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import com.dalritro.pipi.wallpaper.widget.AddWidgetReceiver
import com.dalritro.pipi.wallpaper.widget.AddWidgetRequestCode
import com.dalritro.pipi.wallpaper.widget.AppHotListWidget
import com.dalritro.pipi.wallpaper.widget.AppIconWidget
import com.dalritro.pipi.wallpaper.widget.AppWeekWidget
import com.dalritro.pipi.wallpaper.widget.BaseAppWidget
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.rv.BaseRemoteViews
import java.util.Collections

/** 桌面小组件：识别由小组件点击打开的启动 intent（带有目标页面）；管理桌面上各小组件的视图并定时刷新 */
object WidgetRefresher {

    /**
     * Keyed by appWidgetId. synchronizedMap guards single calls, but iterating over the map needs
     * the explicit lock that onTick takes.
     */
    private val remoteViewsMap = Collections.synchronizedMap(HashMap<Int, BaseRemoteViews>())

    fun isWidgetIntent(intent: Intent): Boolean =
        intent.extras?.containsKey(StringDecryptor.decrypt("")) == true

    fun initWidgets(context: Context) {
        remoteViewsMap.clear()
    }

    fun removeWidget(context: Context, widgetId: Int) {
        remoteViewsMap.remove(widgetId)
    }

    fun refreshWidget(context: Context, bean: WidgetBean) {
        remoteViewsMap.getOrPut(bean.appWidgetId) { RemoteViewsFactory.createRemoteViews(context, bean) }.refreshAll()
    }

    fun updateWidget(context: Context, widgetId: Int, bean: WidgetBean) {
        bean.appWidgetId = widgetId
        remoteViewsMap[widgetId] = RemoteViewsFactory.createRemoteViews(context, bean).apply { refreshAll() }
    }

    /** 换掉桌面上 widgetId 那个小组件的内容 */
    fun refresh(context: Context, widgetId: Int, bean: WidgetBean) {
        updateWidget(context, widgetId, bean)
    }

    /** 每秒一次：到了各自刷新间隔的小组件重绘 */
    fun onTick(tick: Int) {
        synchronized(remoteViewsMap) {
            // An interval below 1 is raised to 1 so the modulo never divides by zero; with
            // interval 5, for example, the views redraw at ticks 0, 5, 10 and so on.
            remoteViewsMap.values.forEach { if (tick % it.getUpdateInterval().coerceAtLeast(1) == 0) it.refreshAll() }
        }
    }

    /** 请求把与 bean 同编码的小组件固定到桌面 */
    fun pinWidget(context: Context, bean: WidgetBean, callback: ResultCallback2<Int>?) {
        // Pinning needs API 26, so on older devices the call returns without invoking the
        // callback.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val providers = listOf<Pair<Class<out BaseAppWidget>, AddWidgetRequestCode>>(
            AppIconWidget::class.java to AddWidgetRequestCode.ICON,
            AppWeekWidget::class.java to AddWidgetRequestCode.WEEK,
            AppHotListWidget::class.java to AddWidgetRequestCode.QUICK_ENTRY
        )
        // Each candidate provider is instantiated only to read the code of its bean for index 0.
        // The first match decides both the provider and the request code, and if nothing matches
        // the call ends here.
        val (provider, code) = providers.firstOrNull { it.first.newInstance().getWidgetBean(0).code == bean.code } ?: return
        val appWidgetManager = context.getSystemService(AppWidgetManager::class.java)
        if (!appWidgetManager.isRequestPinAppWidgetSupported) return
        val intent = Intent(context, AddWidgetReceiver::class.java)
        intent.putExtra(AddWidgetReceiver.EXTRA_REQUEST_CODE, code.code)
        val pendingIntent = PendingIntent.getBroadcast(context, code.code, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        appWidgetManager.requestPinAppWidget(ComponentName(context, provider), null, pendingIntent)
        callback?.call(200)
    }
}
