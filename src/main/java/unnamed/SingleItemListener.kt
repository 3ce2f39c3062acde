/*
 * Callbacks a single-widget page receives: the saved config, the unlock source, the loaded detail,
 * or an error code.
 */
package unnamed

import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean

/**
 * 单个组件页：组件保存后回调，解锁通过后回调来源；组件详情加载成功或失败
 */
interface SingleItemListener {
    fun onItemLoaded(config: WidgetConfig)

    fun onResult(from: Int)

    fun onWidgetInfoLoaded(widgetInfo: WidgetInfoBean)

    fun onLoadFailed(errCode: Int)
}
