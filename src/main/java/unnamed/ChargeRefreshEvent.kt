package unnamed

/**
 * 充电设置变化，刷新
 */
class ChargeRefreshEvent
