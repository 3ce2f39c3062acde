/*
 * Renders a shortcut widget with weather by inflating a layout, binding it through
 * SmartPurpleBinder, drawing it into one bitmap and attaching a click intent per icon before
 * pushing RemoteViews to AppWidgetManager. The render step stores the Context, draws at once with
 * any weather cached for this widget id, then submits a weather query whose callback redraws.
 * Device status events also trigger a redraw. Every redraw goes through updateWidgetViews, which
 * returns without drawing until render has set appContext.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater

import com.nimble.ldbz.R
import com.dalritro.pipi.wallpaper.widget_new.utils.AppEnum
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherFetcher
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherQueryManager

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 超级小部件Presenter (Super Widget)
 *
 * 该Provider具备以下核心功能：
 * 1. 渲染小部件视图和各个快捷入口。
 * 2. 展示缓存的天气数据，并在天气查询返回后刷新。
 * 3. 监听设备状态变更，刷新小部件。
 */
class SuperWidgetProvider(appWidgetId: Int, widgetConfig: WidgetConfig) : WidgetPresenter(appWidgetId, widgetConfig) {

    // 用于存储视图的Context，以便处理UI更新
    private var appContext: Context? = null

    // 负责绑定视图与天气数据
    private val superWidgetLogic = SmartPurpleBinder()

    /**
     * 刷新小部件视图
     */
    private fun updateWidgetViews() {
        // appContext is set only in render, so status events arriving before the first render are
        // dropped.
        val context = appContext ?: return
        val contentView = LayoutInflater.from(context).inflate(R.layout.view_super_widget_smart_purple_46_1, null)
        superWidgetLogic.bind(contentView)
        // With no cached result for this id the widget is drawn without weather; a later weather
        // callback triggers another redraw.
        val cachedWeather = WeatherQueryManager.getInstance().getWeatherResult(appWidgetId)
        if (cachedWeather != null) {
            superWidgetLogic.bindWeather(contentView, cachedWeather)
        }
        val remoteViews = createRemoteViews(context, R.layout.layout_super_widget_smart_purple_46_1)
        WidgetUtils.apply {
            // The whole content view becomes one background bitmap, so only the click targets
            // below remain as separate RemoteViews ids.
            remoteViews.setImageViewBitmap(R.id.ivBg, createSizedViewBitmap(contentView, widgetConfig))

            // 点击事件处理
            setClickIntent(remoteViews, context, R.id.ivTaobao, appWidgetId, createShortcutIntent(AppEnum.TAO_BAO.appPackage))
            setClickIntent(remoteViews, context, R.id.ivWangyiyun, appWidgetId, createShortcutIntent(AppEnum.WANG_YI_YUN_YIN_YUE.appPackage))
            setClickIntent(remoteViews, context, R.id.ivTel, appWidgetId, getAppLaunchIntent())
            setClickIntent(remoteViews, context, R.id.ivWeibo, appWidgetId, createShortcutIntent(AppEnum.WEI_BO.appPackage))
            setClickIntent(remoteViews, context, R.id.ivXiaohongshu, appWidgetId, createShortcutIntent(AppEnum.XIAO_HONG_SHU.appPackage))
            setClickIntent(remoteViews, context, R.id.ivSms, appWidgetId, getDefaultHandlerIntent())
            setClickIntent(remoteViews, context, R.id.ivWechat, appWidgetId, createComponentIntent())
            setClickIntent(remoteViews, context, R.id.ivAlipay, appWidgetId, createDeepLinkIntent())
            setClickIntent(remoteViews, context, R.id.ivAlbum, appWidgetId, getGalleryIntent())
            setClickIntent(remoteViews, context, R.id.ivDouyin, appWidgetId, createShortcutIntent(AppEnum.DOU_YIN.appPackage))
            // The root click is given appWidgetId + 1000 instead of appWidgetId, e.g. id 7 becomes
            // 1007, so it passes a different id from the shortcut icons.
            setClickIntent(remoteViews, context, R.id.rootView, appWidgetId + 1000, createWidgetConfigIntent())
        }
        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, remoteViews)
    }

    override fun render(context: Context, appWidgetManager: AppWidgetManager, hostInfo: WidgetOptions, widgetConfig: WidgetConfig) {
        appContext = context
        updateWidgetViews()
        // The query is sent after the first draw, so the widget shows cached or no weather until
        // weatherCallback runs.
        WeatherQueryManager.getInstance().submitRequest(appWidgetId, null, 3, weatherCallback)
    }

    private val weatherCallback = object : WeatherQueryManager.WeatherCallback {
        override fun onWeatherResult(widgetId: Int, weatherResult: WeatherFetcher.WeatherResult) {
            // Results tagged with another widget id are ignored, so each widget redraws only for
            // its own query.
            if (widgetId != appWidgetId) return
            updateWidgetViews()
        }
    }

    /**
     * 设备状态发生改变
     * 1. 接收设备状态信息广播，用于更新部件状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(event: DeviceStatusEvent) {
        // Redraws when any reported change equals one of the seven keys from
        // StringDecryptor.decrypt; the list is rebuilt for each change checked.
        if (event.changes.any { it in listOf(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")
            ) }
        ) updateWidgetViews()
    }
}
