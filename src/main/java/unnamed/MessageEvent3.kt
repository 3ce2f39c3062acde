package unnamed

/**
 * 网页通过 WebViewUtils.postEvent 发出的消息，type 区分消息类型，json 为其内容
 */
class MessageEvent3(val type: Int, val json: String)
