package unnamed

/** 壁纸浏览/操作记录：壁纸 id、类型、操作 token，附分类、首日标记与性别，经 [ReportSender.send] 上报 */
class ReportParams(val id: String, val type: String, val token: Token) {
    var categoryId: String = ""
    var firstDayFlag: String = ""
    var sex: String = ""
}
