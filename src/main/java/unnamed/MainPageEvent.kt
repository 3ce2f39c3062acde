package unnamed

/**
 * 回到首页
 */
class MainPageEvent
