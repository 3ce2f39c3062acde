/*
 * Builds the widget image by inflating a layout off-screen, filling it from the stored config with
 * defaults as fallback, drawing it to a bitmap and pushing that bitmap into RemoteViews. render
 * only records the context and starts refreshWidget. Device status events received on the main
 * thread start the same refresh later, using that stored context. Nothing is drawn until render
 * has run once.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelSmartConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.XPanelSmartView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.BackgroundAlphaSetter
import unnamed.BackgroundColorApplier
import unnamed.DeviceStatusEvent
import unnamed.StringDecryptor
import unnamed.WidgetOptions
import unnamed.WidgetConfig
import unnamed.WidgetPresenter
import unnamed.WidgetUtils

class XPanelSmartAdapter(appWidgetId: Int, config: WidgetConfig) : unnamed.WidgetPresenter(appWidgetId, config) {

    /**
     * Context from the latest render call. It stays null until then, so refreshes started by
     * events before the first render do nothing.
     */
    private var appContext: Context? = null

    override fun render(
        context: Context,
        manager: AppWidgetManager,
        options: WidgetOptions,
        config: WidgetConfig,
    ) {
        appContext = context
        refreshWidget()
    }

    private fun refreshWidget() {
        val context = appContext ?: return
        val contentView =
            LayoutInflater.from(context).inflate(R.layout.view_widget_xpanel_smart_42_1, null)


        // A null result from parseConfig yields the whole default config. defConfig is kept
        // separately for the per-field fallbacks below.
        val config: XPanelSmartConfig =
            widgetConfig.parseConfig(XPanelSmartConfig::class.java) ?: XPanelSmartConfig.defaultConfig()
        val defConfig: XPanelSmartConfig = XPanelSmartConfig.defaultConfig()

        val bgImageView = contentView.findViewById<ImageView>(com.nimble.ldbz.R.id.bg)
        // The trailing block shows the default config's background image in place of the
        // configured colour.
        unnamed.BackgroundColorApplier.apply(
            context,
            bgImageView,
            config.backgroundColor
        ) {
            bgImageView.setImageResource(defConfig.backgroundColor.resId)
        }
        unnamed.BackgroundAlphaSetter.setAlpha(bgImageView, config.alpha)



        val smartView = contentView.findViewById<XPanelSmartView>(R.id.smartView)

        val storage = NewAppWidgetManager.getWidgetRegistry()

        smartView.setAvatar(config.avatar.customAvatarBean)
        smartView.setBattery(storage.pageIndex)

        smartView.setText(config.text.text)
        // A disabled text colour still sets a colour, the default one, rather than keeping
        // whatever the layout defines.
        if (config.textColor.disable) {
            smartView.setTextColor(defConfig.textColor.color)
        } else {
            smartView.setTextColor(config.textColor.color)
        }

        val remoteViews =
            this.createRemoteViews(context, R.layout.layout_widget_custom_remote_temple_42)


        // The home screen only ever sees this bitmap of the inflated view, sized from
        // widgetConfig. Any change to the content therefore needs a full refreshWidget pass.
        remoteViews.setImageViewBitmap(
            com.nimble.ldbz.R.id.bg,
            unnamed.WidgetUtils.createSizedViewBitmap(contentView, widgetConfig)
        )

        remoteViews.setOnClickPendingIntent(
            com.nimble.ldbz.R.id.rootView,
            createPendingIntent(context, appWidgetId)
        )

        // The manager is looked up here rather than taken from render, because event-driven
        // refreshes have no manager at hand.
        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, remoteViews)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(event: unnamed.DeviceStatusEvent) {
        // Each matching key starts its own refresh, so an event listing several matching keys
        // redraws the widget several times.
        for (changedKey in event.changes) {
            when (changedKey) {
                unnamed.StringDecryptor.decrypt(""),
                unnamed.StringDecryptor.decrypt(""),
                unnamed.StringDecryptor.decrypt("") -> {
                    refreshWidget()

                }
            }
        }

    }
}
