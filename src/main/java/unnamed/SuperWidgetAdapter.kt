/*
 * Base class for super widgets. Each refresh inflates the content layout and lets the subclass
 * fill it. It then turns the view into a bitmap sized from widgetConfig and sets that as the
 * remote layout's background. Last, the subclass can write text onto the remote views, and a click
 * that opens the settings is added. render and device status events both just call refreshWidget.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RemoteViews
import com.nimble.ldbz.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 超级小组件的 RemoteViews 适配器：画出 [contentLayout] 的内容（子类在 [bindContent] 填好），转成位图放进 [remoteLayout] 的桌面部件；点击打开小组件设置
 */
abstract class SuperWidgetAdapter(
    appWidgetId: Int,
    widgetConfig: WidgetConfig,
    private val contentLayout: Int,
    private val remoteLayout: Int,
) : WidgetPresenter(appWidgetId, widgetConfig) {

    /**
     * The context is null before the first render, which makes refreshWidget do nothing until
     * then.
     */
    private var context: Context? = null

    // 填好内容视图（时间日期、剩余天数……）
    open fun bindContent(contentView: View) {}

    // 在桌面部件上直接写的内容
    open fun bindRemoteViews(remoteViews: RemoteViews) {}

    override fun render(context: Context, manager: AppWidgetManager, options: WidgetOptions, config: WidgetConfig) {
        this.context = context
        refreshWidget()
    }

    protected fun refreshWidget() {
        val context = context ?: return
        val contentView = LayoutInflater.from(context).inflate(contentLayout, null)
        // The content must be filled before the bitmap is taken, or the snapshot shows the bare
        // layout.
        bindContent(contentView)
        val remoteViews = createRemoteViews(context, remoteLayout)
        remoteViews.setImageViewBitmap(R.id.ivBg, WidgetUtils.createSizedViewBitmap(contentView, widgetConfig))
        // This comes after the background image, so text written here lives in the remote layout
        // and not in the bitmap.
        bindRemoteViews(remoteViews)
        WidgetUtils.setClickIntent(remoteViews, context, R.id.rootView, appWidgetId + 1000, WidgetUtils.createWidgetConfigIntent())
        updateWidget(context, remoteViews)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(event: DeviceStatusEvent) {
        refreshWidget()
    }
}
