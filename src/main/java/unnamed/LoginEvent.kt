package unnamed

/**
 * 登录状态变化，authParams 为登录后的用户信息
 */
class LoginEvent(val authParams: AuthParams? = null, val isLogin: Boolean)
