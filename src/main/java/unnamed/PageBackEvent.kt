package unnamed

/**
 * 页面返回，pageInfo 为页面标识
 */
class PageBackEvent(val pageInfo: String)
