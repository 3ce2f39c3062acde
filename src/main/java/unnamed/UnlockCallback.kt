/*
 * Callback interface through which an unlock flow reports its result, with success and dismissal
 * handled separately.
 */
package unnamed

/** 看广告解锁弹窗的结果：已解锁 / 未解锁就关闭 */
interface UnlockCallback {
    fun onUnlockSuccess()
    fun onDismissed()
}
