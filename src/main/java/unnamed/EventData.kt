/*
 * Three fields fixed at construction; the three string extras start empty and are set later.
 */
package unnamed

/** 元素（场景）壁纸的浏览/设置记录：素材 id、设备号、操作 token，附分类、首日标记与性别，经 [ReportSender.send] 上报 */
class EventData(val element_material_id: String, val device_id: String, val token: Token) {
    var category_code: String = ""
    var has_account: String = ""
    var right_now_status: String = ""
}
