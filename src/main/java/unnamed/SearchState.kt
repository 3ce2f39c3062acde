/*
 * Two independent list states that start at -1; reset puts both back to -1 for a new search, and
 * the setters accept any int without checking its range.
 */
package unnamed

/**
 * 两个搜索结果列表的状态：-1 未返回，0 无数据，1 有数据
 */
class SearchState {

    private var firstListState = -1

    private var secondListState = -1

    fun getFirstListState(): Int = firstListState

    fun setFirstListState(state: Int) {
        firstListState = state
    }

    fun getSecondListState(): Int = secondListState

    fun setSecondListState(state: Int) {
        secondListState = state
    }

    fun reset() {
        firstListState = -1
        secondListState = -1
    }
}
