package unnamed

/**
 * 首页切换页面，pageInfo 为页面标识
 */
class PopEvent(val pageInfo: String)
