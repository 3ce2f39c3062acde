package unnamed

/**
 * 壁纸已生效，isLoggedIn 为发出时的登录状态
 */
class LoginEvent3(val isLoggedIn: Boolean = AppStateManager.isLoggedIn())
