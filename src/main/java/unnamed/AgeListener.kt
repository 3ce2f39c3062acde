/*
 * Single-method callback, so implementers must handle a null description as well as a chosen one.
 */
package unnamed

/** 年龄选择弹窗的结果：选中的年龄描述，关闭未选时为 null */
interface AgeListener {
    fun onSelected(ageDescription: String?)
}
