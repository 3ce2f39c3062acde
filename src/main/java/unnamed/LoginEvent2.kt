package unnamed

/**
 * 支付成功
 */
class LoginEvent2
