package unnamed

/**
 * 会员状态已更新
 */
class VipDateEvent
