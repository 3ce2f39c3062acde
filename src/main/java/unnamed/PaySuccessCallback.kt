package unnamed

/** 支付成功弹窗关闭时的回调 */
interface PaySuccessCallback {
    fun close()
}
