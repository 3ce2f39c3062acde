/*
 * Gets the outcome of the grouping AB request as a code and an AB value that may be null.
 */
package unnamed

/**
 * 分组AB值请求完毕后的回调
 */
interface GroupingCallback {
    fun onResult(code: Int, abValue: String?)
}
