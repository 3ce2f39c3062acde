package unnamed

/**
 * 壁纸设置完成后展示广告，type 区分来源
 */
class MessageEvent2(val type: Int = 0)
