/*
 * Receives the widgets saved on the device.
 */
package unnamed

/**
 * 我的小组件列表：接收本地保存的组件
 */
interface ItemListener {
    fun onItemsLoaded(list: ArrayList<WidgetConfig>)
}
