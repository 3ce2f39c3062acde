/*
 * Each refresh builds a fresh provider, creates its edit view in a throwaway FrameLayout,
 * initializes it, draws it into a sized bitmap, and pushes that bitmap plus a click intent into
 * new RemoteViews. render stores the context first. Device status events, when this object is
 * registered with EventBus, call the same refresh.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.FrameLayout
import com.nimble.ldbz.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 小组件的 RemoteViews 适配器：按部件配置画出与编辑页相同的视图，转成位图放进桌面部件，点击进入部件详情；
 * 子类给出画视图的编辑页提供者和部件类型对应的桌面布局
 */
abstract class EditViewWidgetAdapter(appWidgetId: Int, config: WidgetConfig) : WidgetPresenter(appWidgetId, config) {

    /**
     * Set by render. Until then it is null and refreshWidget returns at once.
     */
    private var widgetContext: Context? = null

    // 按部件配置画出视图的编辑页提供者
    abstract fun createProvider(config: WidgetConfig): BaseWidgetPresenter

    // 部件类型 code 对应的桌面部件布局
    abstract fun getLayoutId(code: String): Int

    override fun render(context: Context, manager: AppWidgetManager, options: WidgetOptions, config: WidgetConfig) {
        widgetContext = context
        refreshWidget()
    }

    private fun refreshWidget() {
        val context = widgetContext ?: return
        val provider = createProvider(widgetConfig)
        val widgetView = provider.createView(context, FrameLayout(context))
        // onInitialize runs after createView so the provider's root view exists when it is filled.
        provider.onInitialize(context)

        val remoteViews = createRemoteViews(context, getLayoutId(widgetConfig.code))
        remoteViews.setImageViewBitmap(R.id.bg, WidgetUtils.createSizedViewBitmap(widgetView, widgetConfig))
        remoteViews.setOnClickPendingIntent(R.id.rootView, createPendingIntent(context, appWidgetId))
        updateWidget(context, remoteViews)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(event: DeviceStatusEvent) {
        refreshWidget()
    }
}
