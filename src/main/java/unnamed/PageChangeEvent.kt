package unnamed

/**
 * 页面返回，pageDes 为页面标识
 */
class PageChangeEvent(val pageDes: String)
