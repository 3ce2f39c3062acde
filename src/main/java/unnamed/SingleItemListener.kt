package unnamed

/**
 * 单个组件页：组件保存后回调，解锁通过后回调来源
 */
interface SingleItemListener {
    fun onItemLoaded(config: WidgetConfig)

    fun onResult(from: Int)
}
