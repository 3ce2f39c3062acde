/*
 * Plugs the shake avatar edit provider into the widget base adapter and uses the _22 remote layout
 * for every code passed in.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import com.nimble.ldbz.R
import com.dalritro.pipi.wallpaper.widget_new.widget_view.PictureShakeAvatarEditProvider
import unnamed.EditViewWidgetAdapter
import unnamed.WidgetConfig

/**
 * 摇头像小组件的 RemoteViews 适配器：画出与编辑页相同的视图放进桌面部件（见 [EditViewWidgetAdapter]）
 */
class PictureShakeAvatarAdapter(appWidgetId: Int, config: WidgetConfig) : EditViewWidgetAdapter(appWidgetId, config) {

    override fun createProvider(config: WidgetConfig) = PictureShakeAvatarEditProvider(config)

    override fun getLayoutId(code: String) = R.layout.layout_widget_custom_remote_temple_22
}
