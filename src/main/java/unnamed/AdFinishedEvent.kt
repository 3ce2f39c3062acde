package unnamed

/**
 * 广告展示结束
 */
class AdFinishedEvent
