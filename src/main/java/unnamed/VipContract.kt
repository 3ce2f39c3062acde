/*
 * Callback that receives an integer action code when the VIP flow ends.
 */
package unnamed

/** VIP 页面契约：开通流程结束（成功或退出）时回调 */
interface VipContract {
    fun onVipExit(vipActionCode: Int)
}
