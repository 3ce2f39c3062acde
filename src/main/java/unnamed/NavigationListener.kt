package unnamed

/** 网页经 [JsBridge] 发来的操作：去开通 VIP、上报 */
interface NavigationListener {
    fun onAction()

    fun onReport()
}
