package unnamed

/**
 * 文字锁状态变化，详情页刷新
 */
class RefreshEvent2
