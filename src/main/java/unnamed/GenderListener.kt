/*
 * Callback of the gender picker, with null when it was closed without a choice.
 */
package unnamed

/** 性别选择弹窗的结果：选中的性别描述，关闭未选时为 null */
interface GenderListener {
    fun onSelected(gender: String?)
}
