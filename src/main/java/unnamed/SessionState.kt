/*
 * Ready only when the main tab config exists and has both flags set.
 */
package unnamed

/**
 * 自然版会话状态：启动时拉取的主 tab 配置控制应用样式且要求走自然版时为真；未取得配置时为假。
 */
object SessionState {
    fun isReady(): Boolean {
        val mainTab = AppStateManager.mainTab ?: return false
        return mainTab.controlAppStyle && mainTab.naturalStatus
    }
}
