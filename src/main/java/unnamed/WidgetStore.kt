package unnamed

/** 旧版桌面小组件：已添加到桌面的小组件编号，存于 SP */
class WidgetStore {
    var widgetIds = ArrayList<Int>()
}
