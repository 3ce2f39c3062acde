package unnamed

/** 支付失败挽留弹窗的回调：[onConfirm] 重新支付，[close] 关闭 */
interface PayFailedCallback {
    fun onConfirm()

    fun close()
}
