package unnamed

/**
 * 列表小组件的一行文字
 */
data class ListItem(val text: String)
