package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.FrameLayout
import com.nimble.ldbz.R
import com.dalritro.pipi.wallpaper.widget_new.widget_view.PictureShakeAvatarEditProvider
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.DeviceStatusEvent
import unnamed.WidgetConfig
import unnamed.WidgetOptions
import unnamed.WidgetPresenter
import unnamed.WidgetUtils

/**
 * 摇头像小组件的 RemoteViews 适配器：按部件配置画出与编辑页相同的视图，转成位图放进桌面部件，点击进入部件详情
 */
class PictureShakeAvatarAdapter(appWidgetId: Int, config: WidgetConfig) : WidgetPresenter(appWidgetId, config) {

    private var widgetContext: Context? = null

    override fun render(context: Context, manager: AppWidgetManager, options: WidgetOptions, config: WidgetConfig) {
        widgetContext = context
        refreshWidget()
    }

    private fun refreshWidget() {
        val context = widgetContext ?: return
        val provider = PictureShakeAvatarEditProvider(widgetConfig)
        val widgetView = provider.createView(context, FrameLayout(context))
        provider.onInitialize(context)

        val remoteViews = createRemoteViews(context, R.layout.layout_widget_custom_remote_temple_22)
        remoteViews.setImageViewBitmap(R.id.bg, WidgetUtils.createSizedViewBitmap(widgetView, widgetConfig))
        remoteViews.setOnClickPendingIntent(R.id.rootView, createPendingIntent(context, appWidgetId))
        updateWidget(context, remoteViews)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(event: DeviceStatusEvent) {
        refreshWidget()
    }
}
