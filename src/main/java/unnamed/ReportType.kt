package unnamed

/** [ReportParams] 的壁纸类型：动态或静态 */
object ReportType {
    fun dynamicType(): String = StringDecryptor.decrypt("")

    fun staticType(): String = StringDecryptor.decrypt("")
}
