package unnamed

/**
 * 广告开关变化，adOpen 为是否开启
 */
class MessageEvent(val adOpen: Boolean)
