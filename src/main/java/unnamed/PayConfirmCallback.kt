package unnamed

/** 确认开通（自动续费）时的回调 */
interface PayConfirmCallback {
    fun onConfirm()
}
