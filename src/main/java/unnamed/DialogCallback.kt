/*
 * Widget edit page view: gets result and toast codes, a widget list, and ready or fetched configs.
 */
package unnamed

import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean

/**
 * 组件编辑页：组件详情、本地组件读取与保存、解锁结果
 */
interface DialogCallback : BaseView {
    fun onResult(from: Int)

    fun onWidgetListLoaded(list: List<WidgetInfoBean>)

    fun onItemReady(config: WidgetConfig)

    fun showToast(code: Int)

    fun onItemFetched(config: WidgetConfig, from: Int)
}
