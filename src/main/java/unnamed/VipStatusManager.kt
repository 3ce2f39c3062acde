package unnamed

/** VIP 状态变化后重新拉取用户信息，成功后发出 UserInfoEvent 通知各页面 */
object VipStatusManager {
    fun notifyVipChanged() {
        AppStateManager.refreshUserInfo()
    }
}
