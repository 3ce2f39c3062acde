package unnamed

/**
 * 小组件已添加到桌面
 */
class WidgetPinEvent(val widgetSize: Int, val appWidgetId: Int)
