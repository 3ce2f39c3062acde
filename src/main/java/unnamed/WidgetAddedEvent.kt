package unnamed

/**
 * 小组件已添加，widgetId 为桌面组件 id
 */
class WidgetAddedEvent(val widgetId: Int)
