/*
 * Event stating whether the search list at a given index has results.
 */
package unnamed

/**
 * 搜索结果列表是否有数据，listType 为列表序号
 */
class ModeChangeEvent(private val listType: Int, private val hasData: Boolean) {

    fun getListType(): Int = listType

    fun hasData(): Boolean = hasData
}
