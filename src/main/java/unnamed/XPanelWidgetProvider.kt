/*
 * Draws an XPanel home-screen widget. It inflates an ordinary view, styles it through
 * XPanelIOSStyleLogic, renders it to a bitmap and puts that bitmap into RemoteViews pushed through
 * AppWidgetManager. Two widget codes are handled: the color-42 panel, whose remote layout adds
 * four click targets, and the Apple Watch dial, which also draws an avatar and colors its clock
 * text. render stores the context and triggers the first draw, and device status events then
 * redraw for selected change types. A code that matches neither type still inflates and styles a
 * view but pushes nothing.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import com.nimble.ldbz.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelAppleWatchConfig
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig
import com.dalritro.pipi.wallpaper.widget_new.utils.AppEnum
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.XPanelIOSStyleLogic
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class XPanelWidgetProvider(appWidgetId: Int, widgetConfig: WidgetConfig) : WidgetPresenter(appWidgetId, widgetConfig) {
    /**
     * Set by render. updateWidgetViews returns at once while this is null, so nothing is drawn
     * before render has run.
     */
    private var widgetContext: Context? = null
    private val styleLogic = XPanelIOSStyleLogic()
    //刷新X组件的界面
    private fun updateWidgetViews() {
        val context = widgetContext ?: return
        val inflater = LayoutInflater.from(context)
        // Inflated with no parent. It is only rendered into a bitmap for RemoteViews, which cannot
        // hold an inflated view tree. Unknown codes fall back to the color-42 layout.
        val layoutView: View = inflater.inflate(
            when (widgetConfig.code) {
                WidgetType.XPanel_Apple_Color_42.code -> R.layout.view_widget_xpanel_color_42_1  //苹果的挂件
                WidgetType.XPanel_Dial_AppleWatch.code -> R.layout.view_widget_xpanel_applewatch_22_1  //苹果手表的挂件
                else -> R.layout.view_widget_xpanel_color_42_1
            }, null
        )
        // 配置参数
        val xPanelConfig: XPanelConfig
        // Color-42 falls back to XPanelConfig.fromCode when parsing gives null. Every other code
        // parses as XPanelAppleWatchConfig, with a default instance as fallback, so xPanelConfig
        // is never null.
        if (widgetConfig.code == WidgetType.XPanel_Apple_Color_42.code) {
            xPanelConfig = widgetConfig.parseConfig(XPanelConfig::class.java) ?:
                                    XPanelConfig.fromCode(widgetConfig.code)
        } else {
            xPanelConfig = widgetConfig.parseConfig(XPanelAppleWatchConfig::class.java) ?:
                                                   XPanelAppleWatchConfig()
        }
        // All style calls change layoutView, so they must run before createSizedViewBitmap
        // captures it below.
        styleLogic.collectTextViews(layoutView)
        //设置数据
        styleLogic.refresh(layoutView, widgetConfig)
        //设置背景
        styleLogic.updateBackgroundColor(layoutView, xPanelConfig.backgroundColor, widgetConfig)
        //设置透明度
        styleLogic.setBackgroundIndex(layoutView, xPanelConfig.alpha)
        //设置字体颜色
        styleLogic.updateTextColor(layoutView, xPanelConfig.textColor, widgetConfig)
        //设置点击事件
        if (widgetConfig.code == WidgetType.XPanel_Apple_Color_42.code) {
            // size holds the RemoteViews. The rendered bitmap goes into R.id.bg, and click1 to
            // click4 carry their own intents.
            val size = createRemoteViews(context, R.layout.layout_widget_xpanel_color_42_1)
            val widgetUtils = WidgetUtils
            size.setImageViewBitmap(
                R.id.bg,
                widgetUtils.createSizedViewBitmap(layoutView,widgetConfig)
            )
            // 应用启动按钮
            widgetUtils.setClickIntent(
                size, context, R.id.click1, appWidgetId,
                widgetUtils.createLaunchIntent()
            )
            widgetUtils.setClickIntent(size, context, R.id.click2, appWidgetId, widgetUtils.createUriViewIntent())
            // click3 and click4 open the apps whose packages AppEnum gives.
            widgetUtils.setClickIntent(
                size, context, R.id.click3, appWidgetId,
                widgetUtils.createShortcutIntent(AppEnum.WANG_YI_YUN_YIN_YUE.appPackage)
            )
            widgetUtils.setClickIntent(
                size, context, R.id.click4, appWidgetId,
                widgetUtils.createShortcutIntent(AppEnum.DOU_YIN.appPackage)
            )
            // rootView gets the widget's own pending intent, set after the four targets.
            size.setOnClickPendingIntent(R.id.rootView, createPendingIntent(context, appWidgetId))
            val appWidgetManager = AppWidgetManager.getInstance(context)
            // Pushes the RemoteViews to the host, replacing the widget's current views.
            appWidgetManager.updateAppWidget(appWidgetId, size)
        } else if (widgetConfig.code == WidgetType.XPanel_Dial_AppleWatch.code) {
            // The avatar is drawn only for the watch dial, and before the bitmap capture so that
            // it shows in it.
            styleLogic.updateAvatar(layoutView, xPanelConfig, widgetConfig)
            val size = createRemoteViews(context, R.layout.layout_widget_xpanel_applewatch_22_1)
            val widgetUtils = WidgetUtils
            size.setImageViewBitmap(
                R.id.bg,
                widgetUtils.createSizedViewBitmap(layoutView,widgetConfig)
            )
            // 表盘文字
            val textColor = if (xPanelConfig.textColor.disable) Color.WHITE else xPanelConfig.textColor.color
            // The clock text views are colored directly on the RemoteViews, not through the
            // bitmap. A disabled text color falls back to white.
            size.setTextColor(R.id.textClock1, textColor)
            size.setTextColor(R.id.textClock2, textColor)
            size.setTextColor(R.id.textClock3, textColor)
            size.setOnClickPendingIntent(R.id.rootView, createPendingIntent(context, appWidgetId))
            val appWidgetManager = AppWidgetManager.getInstance(context)
            appWidgetManager.updateAppWidget(appWidgetId, size)
        }
    }

    /**
     * Runs on the main thread through EventBus. It redraws once for each matching entry in
     * changes, so several matching entries in one event redraw several times. Codes of other types
     * ignore the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(h: DeviceStatusEvent) {
        if (widgetConfig.code == WidgetType.XPanel_Apple_Color_42.code) {
            for (type in h.changes) {
                when (type) {
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    -> updateWidgetViews()
                }
            }
        } else if (widgetConfig.code == WidgetType.XPanel_Dial_AppleWatch.code) {
            //如果是苹果手表的
            for (type in h.changes) {
                when (type) {
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    -> updateWidgetViews()
                }
            }
        }
    }

    /**
     * Caches the context so that later event-driven refreshes can redraw. The drawing reads the
     * widgetConfig given to the constructor.
     */
    override fun render(context: Context, appWidgetManager: AppWidgetManager, myWidgetId: WidgetOptions, widgetConfig: WidgetConfig) {
        widgetContext = context
        updateWidgetViews()
    }

}
